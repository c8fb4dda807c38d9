/*
 * Declares the two evaluation endpoints as RxJava Singles: one reads a user's evaluation from
 * form-encoded ids, and the other submits an evaluation as a request body.
 */
package com.edu.classroom.comment.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.Headers
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.ApiResponse
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.edu.classroom.comment.api.provider.CommentInfoResponse
import com.edu.classroom.comment.api.provider.SubmitCommentRequest
import io.reactivex.Single

interface CommentApiService {

    @FormUrlEncoded
    @Retry(2)
    @POST("/ev/evaluation/v1/get_user_evaluation/")
    fun getCommentInfo(@Field("keshi_id")keshiId: String, @Field("banke_id")bankeId: String,
                       @Field("keci_id")keciId: String, @Field("after_class")afterClass: Boolean)
            : Single<CommentInfoResponse>

    @Retry(2)
    @Headers("ReqFormat: 1")
    @POST("/ev/evaluation/v1/submit_keshi_evaluation/")
    fun submitComment(@Body submitRequest: SubmitCommentRequest): Single<ApiResponse>
}
