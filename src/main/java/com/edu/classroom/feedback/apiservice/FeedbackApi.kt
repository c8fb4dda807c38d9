/*
 * Declares the feedback HTTP endpoints with Retrofit-style annotations: each method POSTs its
 * request object as the body to a fixed path and returns an RxJava Single of the matching
 * response. Submission has v1 and v2 paths, each with its own request and response types.
 */
package com.edu.classroom.feedback.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.feedback.GetProblemTypeListRequest
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.SubmitFeedbackRequest
import edu.drariza.feedback.SubmitFeedbackRequestV2
import edu.drariza.feedback.SubmitFeedbackResponse
import edu.drariza.feedback.SubmitFeedbackResponseV2
import io.reactivex.Single

interface FeedbackApi {
    @POST(a = "/classroom/tools/feedback/v1/problem_type_list/")
    fun getProblemListAsync(@Body request: GetProblemTypeListRequest): Single<GetProblemTypeListResponse>

    @POST(a = "/classroom/tools/feedback/v1/submit_feedback/")
    fun submitProblem(@Body request: SubmitFeedbackRequest): Single<SubmitFeedbackResponse>

    @POST(a = "/classroom/tools/feedback/v2/submit_feedback/")
    fun submitProblemV2(@Body request: SubmitFeedbackRequestV2): Single<SubmitFeedbackResponseV2>
}
