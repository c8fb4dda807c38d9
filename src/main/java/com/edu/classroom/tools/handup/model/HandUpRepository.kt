/*
 * Declares the two hand-up network calls for a user in a room. Each reports through optional
 * callbacks and returns a Disposable that the caller can dispose to stop delivery.
 */
package com.edu.classroom.tools.handup.model

import edu.drariza.handup.GetUserHandupResponse
import edu.drariza.handup.HandupResponse

import io.reactivex.disposables.Disposable

interface HandUpRepository {
    fun handUp(
        roomId: String,
        userId: String,
        onSuccess: ((HandupResponse) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ): Disposable

    fun getHandUpStatus(
        roomId: String,
        userId: String,
        onSuccess: ((GetUserHandupResponse) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ): Disposable
}
