/*
 * Declares two POST endpoints for classroom voting: one submits a vote, the other fetches a user's
 * vote record, each returning its response as an RxJava Single.
 */
package com.edu.classroom.vote.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.vote.GetUserVoteRecordRequest
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteRequest
import edu.drariza.vote.SubmitVoteResponse
import io.reactivex.Single

interface VoteServiceM {
    /**
     * Vote submission carries a Retry value of 3, while the record lookup below carries 1.
     */
    @POST(a = "/classroom/tools/vote/v1/submit_vote")
    @Retry(a = 3)
    fun submitVote(@Body request: SubmitVoteRequest): Single<SubmitVoteResponse>

    @POST(a = "/classroom/tools/vote/v1/user_vote_record")
    @Retry(a = 1)
    fun getVoteRecord(@Body request: GetUserVoteRecordRequest): Single<GetUserVoteRecordResponse>
}
