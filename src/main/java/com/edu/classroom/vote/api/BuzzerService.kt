/*
 * Declares one POST endpoint that sends a buzzer answer request as the JSON body and returns the
 * server's answer response as an RxJava Single.
 */
package com.edu.classroom.vote.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.buzzer.AnswerBuzzerRequest
import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.Single

interface BuzzerService {
    @POST(a = "/classroom/tools/buzzer/v1/answer_buzzer/")
    @Retry(a = 1)
    fun submitBuzzer(@Body request: AnswerBuzzerRequest): Single<AnswerBuzzerResponse>
}
