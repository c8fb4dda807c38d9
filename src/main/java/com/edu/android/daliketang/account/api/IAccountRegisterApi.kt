/*
 * Declares the student registration endpoint as a Retrofit service that returns an RxJava Single,
 * so each subscription ends in one response or one error. getApi builds it against the same EDU
 * base URL as the account API, and the retry annotation gives a count of 2.
 */
package com.edu.android.daliketang.account.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcStudentV1RegisterRequest
import belbevio.EcStudentV1RegisterResponse
import io.reactivex.Single

interface IAccountRegisterApi {
    @POST("/ec/dl_student/v1/register/")
    @Retry(count = 2)
    fun register(@Body registerReq: EcStudentV1RegisterRequest): Single<EcStudentV1RegisterResponse>

    companion object {
        // Unlike IAccountApi.create, this has no JvmStatic, so Java callers reach it through
        // Companion.
        fun getApi(): IAccountRegisterApi {
            return RetrofitServiceFactory.createService(UrlConstants.getEDUUrl(), IAccountRegisterApi::class.java)
        }
    }
}
