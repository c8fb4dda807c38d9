package com.edu.classroom.vote.presenter

import edu.drariza.vote.VoteData

/**
 * ClassName  VoteSnapshot
 */
class VoteSnapshot(val voteData: VoteData, val voteSwitch:VoteState, val voteStatus: SubmitStatus)
