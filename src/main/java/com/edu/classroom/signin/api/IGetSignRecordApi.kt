/*
 * Declares the POST endpoint that returns a user's sign-in record as an RxJava Single. The
 * companion creates the service from the shared network service in ClassroomConfig.
 */
package com.edu.classroom.signin.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.signin.GetUserSignRecordRequest
import edu.drariza.signin.GetUserSignRecordResponse
import io.reactivex.Single

interface IGetSignRecordApi {

    @POST("/classroom/tools/sign/v1/user_sign_record/")
    @Retry(retryCount = 2)
    fun getSignRecord(@Body body: GetUserSignRecordRequest): Single<GetUserSignRecordResponse>

    companion object Holder {
        // Calls create each time it runs, so ClassroomConfig.instance must already hold a network
        // service.
        fun getSignRecordApi(): IGetSignRecordApi {
            return ClassroomConfig.instance.networkService.create(IGetSignRecordApi::class.java)
        }

    }
}
