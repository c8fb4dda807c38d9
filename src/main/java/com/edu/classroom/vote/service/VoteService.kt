/*
 * Declares the two vote operations, submitting a user's chosen options and fetching that user's
 * vote record, each reporting through optional callbacks and returning a Disposable.
 */
package com.edu.classroom.vote.service

import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse

import io.reactivex.disposables.Disposable

interface VoteService {
    fun submitVote(
        roomId: String,
        voteId: String,
        selection: List<Int>,
        scene: InteractiveScene,
        onSuccess: ((SubmitVoteResponse) -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    ): Disposable

    fun getVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    ): Disposable
}
