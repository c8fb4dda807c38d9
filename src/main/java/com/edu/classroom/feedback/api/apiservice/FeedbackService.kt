/*
 * Declares two feedback endpoints with no @Retry annotation. Submission returns an RxJava Single
 * while the problem-type list returns a coroutine Deferred, so callers consume them in different
 * styles.
 */
package com.edu.classroom.feedback.api.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.feedback.GetProblemTypeListRequest
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.SubmitFeedbackRequest
import edu.drariza.feedback.SubmitFeedbackResponse
import io.reactivex.Single
import kotlinx.coroutines.Deferred

interface FeedbackService {
    @POST("/classroom/tools/feedback/v1/submit_feedback/")
    fun submitProblem(@Body request: SubmitFeedbackRequest): Single<SubmitFeedbackResponse>

    @POST("/classroom/tools/feedback/v1/problem_type_list/")
    fun getProblemListAsync(@Body request: GetProblemTypeListRequest): Deferred<GetProblemTypeListResponse>
}
