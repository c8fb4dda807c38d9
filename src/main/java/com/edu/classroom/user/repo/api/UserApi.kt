/*
 * Declares the Retrofit endpoint that posts a GetUserListRequest body and emits one
 * GetUserListResponse as an RxJava Single.
 */
package com.edu.classroom.user.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.student.list.GetUserListRequest
import edu.drariza.student.list.GetUserListResponse

import io.reactivex.Single

interface UserApi {

    /**
     * Carries a retry count of 2.
     */
    @POST("/classroom/tools/student_list/v2/get_user_list/")
    @Retry(2)
    fun getUserList(@Body request: GetUserListRequest): Single<GetUserListResponse>
}
