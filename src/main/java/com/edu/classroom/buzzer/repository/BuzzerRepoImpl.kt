/*
 * Sends a student's buzzer answer to the server and routes the result to optional callbacks.
 * answerBuzzer builds the request from the room, buzzer and student ids, runs the network call on
 * the IO scheduler and delivers the result on the Android main thread. Success goes to
 * AnswerResponseConsumer and failure goes to AnswerErrorConsumer. Each consumer tolerates a null
 * callback.
 */
package com.edu.classroom.buzzer.repository

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.buzzer.api.BuzzerApi
import edu.drariza.buzzer.AnswerBuzzerRequest
import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class BuzzerRepoImpl @Inject constructor() : BuzzerRepo {
    /**
     * Created once, when the repository is constructed, from the network service in
     * ClassroomConfig.instance.
     */
    private val buzzerApi = ClassroomConfig.instance.networkService.create(BuzzerApi::class.java)

    override fun answerBuzzer(
        roomId: String,
        buzzerId: String,
        userId: String,
        consumeResponse: ((AnswerBuzzerResponse) -> Unit)?,
        consumeError: ((Throwable) -> Unit)?
    ): Disposable {

        // The request maps userId to student_id. An error consumer is always supplied, so RxJava
        // does not send a failure to its global error handler even when consumeError is null.
        return buzzerApi.submitBuzzer(
            AnswerBuzzerRequest.Builder().room_id(roomId).buzzer_id(buzzerId)
                .student_id(userId).build()
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(AnswerResponseConsumer(consumeResponse), AnswerErrorConsumer(consumeError))
    }

    /**
     * Adapts the nullable success lambda to an RxJava Consumer; with a null lambda the response is
     * dropped.
     */
    private class AnswerResponseConsumer(private val consumeResponse: ((AnswerBuzzerResponse) -> Unit)?) :
        Consumer<AnswerBuzzerResponse> {
        override fun accept(response: AnswerBuzzerResponse) {
            dispatchResponse(response)
        }

        private fun dispatchResponse(response: AnswerBuzzerResponse) {
            consumeResponse?.invoke(response)
        }
    }

    /**
     * Adapts the nullable error lambda to an RxJava Consumer so that failures are always handled.
     */
    private class AnswerErrorConsumer(private val consumeError: ((Throwable) -> Unit)?) :
        Consumer<Throwable> {
        override fun accept(e: Throwable) {
            dispatchError(e)
        }

        private fun dispatchError(e: Throwable) {
            // The stack trace is printed before the callback and also when consumeError is null,
            // so a failure leaves a trace in either case.
            e.printStackTrace()
            consumeError?.invoke(e)
        }
    }
}
