/*
 * Coroutine exception handler that writes any uncaught failure from message dispatch coroutines to
 * the channel error log.
 */
package com.edu.classroom.message

import com.edu.classroom.channel.core.ChannelErrorLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is chosen by the caller; passing CoroutineExceptionHandler's key installs this element
 * as the context's exception handler.
 */
class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ChannelErrorLog.error("message dispatch error", exception)
    }
}
