package com.edu.android.daliketang.account.api

import com.bytedance.retrofit2.http.GET
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcStudentV1InfoResponse
import io.reactivex.Observable

interface IAccountApi {
    /**
     * Takes no parameters; the Retry count is read by the RxJava2 adapter when a call fails.
     */
    @GET("/ec/dl_student/v1/info/")
    @Retry(count = 3)
    fun queryMyAsync(): Observable<EcStudentV1InfoResponse>

    companion object
}
