/*
 * Declares a second pair of feedback endpoints: a GET for the problem types, tagged @Retry(1), and
 * a multipart submission. Both replies are untyped Any, so callers must interpret them.
 */
package com.edu.classroom.feedback.api.provider

import com.bytedance.retrofit2.c.e
import com.bytedance.retrofit2.c.i
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Multipart
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Part
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import io.reactivex.Single

interface ClassRoomFeedbackService {
    @Retry(1)
    @GET("/eplatform/elephant/v1/problem_type_list")
    fun getFeedbackProblemList(): Single<Any>

    @Multipart
    @POST("/eplatform/elephant/v1/feedback_submit")
    fun submitFeedbackProblem(@Part("room_id") roomId: i,
                              @Part("problem_desc") problemDesc: i,
                              @Part("problem_type_id_list") problemIdList: i,
                              @Part("img1") img1: e?,
                              @Part("img2") img2: e?,
                              @Part("img3") img3: e?,
                              @Part("log1") log1: e?,
                              @Part("log2") log2: e?,
                              @Part("log3") log3: e?): Single<Any>
}
