/*
 * Logs uncaught room status coroutine failures; registered under the key its caller supplies.
 */
package com.edu.classroom.room

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RoomStatusErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        RoomLogger.error("handle room status error", exception)
    }
}
