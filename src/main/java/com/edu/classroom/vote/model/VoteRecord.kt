/*
 * Mutable holder of one vote's id, chosen options and submission status, starting UnCommitted.
 */
package com.edu.classroom.vote.model

import com.edu.classroom.vote.presenter.SubmitStatus

/**
 * ClassName  VoteRecord
 */
class VoteRecord {
    var voteId: String? = null
    var selection: List<Int>? = null
    var status: SubmitStatus = SubmitStatus.UnCommitted
}
