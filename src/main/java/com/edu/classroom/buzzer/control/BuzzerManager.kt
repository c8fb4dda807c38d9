/*
 * Declares the classroom buzzer feature, bound to room entry and exit through RoomLifecycle:
 * callers watch buzzer state as a stream and send an answer request whose result comes back
 * through optional callbacks.
 */
package com.edu.classroom.buzzer.control

import com.edu.classroom.room.RoomLifecycle
import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

interface BuzzerManager : RoomLifecycle {

    companion object

    /**
     * Whether late subscribers see earlier values depends on the implementation.
     */
    fun observeBuzzerInfo(): Observable<BuzzerInfo>

    val buzzerInterceptPublisher: PublishSubject<Int>

    // 抢答
    fun answerBuzzer(
            roomId: String,
            buzzerId: String,
            userId: String,
            onSuccess: ((AnswerBuzzerResponse) -> Unit)? = null,
            onError: ((t: Throwable) -> Unit)? = null
    ): Disposable
}
