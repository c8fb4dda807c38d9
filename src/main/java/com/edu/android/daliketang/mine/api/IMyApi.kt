/*
 * Declares the student profile endpoints as Observable calls, each annotated Retry with count 3.
 * Callers get an instance from create, which binds the interface to the base URL from
 * UrlConstants. The GET calls fetch profile info, config and an image token, while
 * postModifyInfoAsync sends an update request as the body.
 */
package com.edu.android.daliketang.mine.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry

import belbevio.EcImageXV1TokenResponse
import belbevio.EcStudentV1ConfigResponse
import belbevio.EcStudentV1InfoResponse
import belbevio.EcStudentV1UpdateRequest
import belbevio.EcStudentV1UpdateResponse

import io.reactivex.Observable

interface IMyApi {
    @GET("/ec/dl_student/v1/info/")
    @Retry(count = 3)
    fun queryMyAsync(): Observable<EcStudentV1InfoResponse>

    @GET("/ec/dl_student/v1/config/")
    @Retry(count = 3)
    fun queryConfigInfo(): Observable<EcStudentV1ConfigResponse>

    @GET("/ec/dl_arch/imagex/v1/token/")
    @Retry(count = 3)
    fun queryImageToken(): Observable<EcImageXV1TokenResponse>

    @POST("/ec/dl_student/v1/update/")
    @Retry(count = 3)
    fun postModifyInfoAsync(@Body request: EcStudentV1UpdateRequest): Observable<EcStudentV1UpdateResponse>

    companion object {
        fun create(): IMyApi {
            // Read on every create call, so a changed base URL reaches only services created
            // afterwards.
            val baseUrl: String = UrlConstants.getEDUUrl()
            return RetrofitServiceFactory.createService(baseUrl, IMyApi::class.java)
        }
    }
}
