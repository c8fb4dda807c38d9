/*
 * Declares a Retrofit service that posts a hand-up request, plus a companion that builds it from
 * the service locator's Retrofit.
 */
package com.edu.classroom.user.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.ClassroomServiceLocator
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.handup.HandupRequest
import edu.drariza.handup.HandupResponse
import io.reactivex.Observable

interface IHandupApi {

    @Retry(times = 2)
    @POST("/classroom/tools/handup/v1/handup")
    fun toHandup(@Body request: HandupRequest): Observable<HandupResponse>

    companion object HandupApiHolder {
        fun getApi() = ClassroomServiceLocator.instance
            .provideRetrofit().create(IHandupApi::class.java)
    }
}
