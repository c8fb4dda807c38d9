/*
 * Declares the Retrofit vote endpoints: fetch a user's full vote record, submit a vote, and fetch
 * one vote record. Each posts its request as the body and returns an RxJava Single of the matching
 * response.
 */
package com.edu.classroom.vote.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.vote.GetUserFullVoteRecordRequest
import edu.drariza.vote.GetUserFullVoteRecordResponse
import edu.drariza.vote.GetUserVoteRecordRequest
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteRequest
import edu.drariza.vote.SubmitVoteResponse

import io.reactivex.Single

interface VoteApi {
    @Retry(1)
    @POST("/classroom/tools/vote/v1/user_full_vote_record")
    fun getFullVoteRecord(@Body request: GetUserFullVoteRecordRequest): Single<GetUserFullVoteRecordResponse>

    /**
     * Submitting carries a retry count of 3, while the two record reads carry only 1.
     */
    @Retry(3)
    @POST("/classroom/tools/vote/v1/submit_vote")
    fun submitVote(@Body request: SubmitVoteRequest): Single<SubmitVoteResponse>

    @Retry(1)
    @POST("/classroom/tools/vote/v1/user_vote_record")
    fun getVoteRecord(@Body request: GetUserVoteRecordRequest): Single<GetUserVoteRecordResponse>
}
