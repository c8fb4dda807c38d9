/*
 * Retrofit interface for the ballot backend, with one POST endpoint for submitting a ballot and
 * one for fetching a user's ballot detail. Both methods return RxJava Singles and carry a Retry(3)
 * annotation.
 */
package com.edu.classroom.tools.ballot

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.ballot.GetUserBallotDetailRequest
import edu.drariza.ballot.GetUserBallotDetailResponse
import edu.drariza.ballot.SubmitBallotRequest
import edu.drariza.ballot.SubmitBallotResponse
import io.reactivex.Single

interface BallotApi {
    @POST("/classroom/tools/ballot/v1/submit_ballot")
    @Retry(3)
    fun submitBallot(@Body request: SubmitBallotRequest): Single<SubmitBallotResponse>

    @POST("/classroom/tools/ballot/v1/user_ballot_detail")
    @Retry(3)
    fun getUserBallotDetail(@Body request: GetUserBallotDetailRequest): Single<GetUserBallotDetailResponse>
}
