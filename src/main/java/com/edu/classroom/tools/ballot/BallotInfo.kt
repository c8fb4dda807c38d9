/*
 * Pairs decoded ballot FSM data with the status mapped from it.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.ballot.BallotFsmData

data class BallotInfo(val data: BallotFsmData, val status: BallotStatus)
