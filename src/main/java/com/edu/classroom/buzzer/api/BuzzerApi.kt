/*
 * Network endpoint for submitting a buzzer answer. It POSTs the request body and returns a Single
 * that emits one response or an error, and the Retry annotation passes the adapter a value of 1.
 */
package com.edu.classroom.buzzer.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.buzzer.AnswerBuzzerRequest
import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.Single

interface BuzzerApi {
    @Retry(1)
    @POST("/classroom/tools/buzzer/v1/answer_buzzer/")
    fun submitBuzzer(@Body request: AnswerBuzzerRequest): Single<AnswerBuzzerResponse>
}
