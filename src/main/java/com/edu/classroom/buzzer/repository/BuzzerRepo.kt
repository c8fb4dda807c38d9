/*
 * Contract for answering a buzzer, with nullable callbacks and a Disposable the caller can dispose
 * to cancel the request.
 */
package com.edu.classroom.buzzer.repository

import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.disposables.Disposable

interface BuzzerRepo {
    fun answerBuzzer(
        roomId: String,
        buzzerId: String,
        userId: String,
        consumeResponse: ((AnswerBuzzerResponse) -> Unit)?,
        consumeError: ((Throwable) -> Unit)?
    ): Disposable
}
