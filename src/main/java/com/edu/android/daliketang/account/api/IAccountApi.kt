/*
 * Declares the student account endpoints as a Retrofit service whose calls return RxJava
 * Observables: a GET that reads student info and a POST that sends an update request. create
 * builds the service against the EDU base URL, and nothing is sent until a caller subscribes.
 */
package com.edu.android.daliketang.account.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcStudentV1InfoResponse
import belbevio.EcStudentV1UpdateRequest
import belbevio.EcStudentV1UpdateResponse
import io.reactivex.Observable

interface IAccountApi {
    @GET("/ec/dl_student/v1/info/")
    @Retry(count = 3)
    fun queryMyAsync(): Observable<EcStudentV1InfoResponse>

    /**
     * Changes the fields the request sets; the reply carries the student as the server now holds it.
     */
    @POST("/ec/dl_student/v1/update/")
    fun updateInfo(@Body request: EcStudentV1UpdateRequest): Observable<EcStudentV1UpdateResponse>

    companion object {
        // JvmStatic lets Java callers write IAccountApi.create() without going through Companion.
        @JvmStatic
        fun create(): IAccountApi {
            return RetrofitServiceFactory.createService(UrlConstants.getEDUUrl(), IAccountApi::class.java)
        }
    }
}
