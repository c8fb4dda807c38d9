/*
 * Declares the POST endpoint that submits a sign-in and returns the result as an RxJava Single.
 * The companion creates the service from ClassroomConfig's network service.
 */
package com.edu.classroom.signin.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.signin.SubmitSignRequest
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Single

interface ISubmitSignApi {

    @POST("/classroom/tools/sign/v1/submit/")
    @Retry(retryCount = 2)
    fun submitSign(@Body body: SubmitSignRequest, @ExtraInfo extraInfo: Any): Single<SubmitSignResponse>

    companion object Holder {
        fun getSubmitSignApi(): ISubmitSignApi {
            return ClassroomConfig.instance.networkService.create(ISubmitSignApi::class.java)
        }

    }

}
