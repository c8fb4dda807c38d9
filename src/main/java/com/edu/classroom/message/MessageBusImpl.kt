/*
 * Decodes incoming classroom messages and hands each one to the observers of its type, in dispatch
 * order. dispatch launches one coroutine per message, decodes on the decoder's dispatcher, waits
 * for the previous delivery, then applies the type's filter and calls observers. subscribe and
 * unsubscribe edit the type-to-observers map that deliveries read, and close clears it and cancels
 * all pending deliveries.
 */
package com.edu.classroom.message

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.channel.core.ChannelErrorLog
import com.edu.classroom.channel.message.ClassroomMessage
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ClassroomScope
class MessageBusImpl @Inject constructor(
        val decoders: Map<String, @JvmSuppressWildcards MessageDecoder<*>>,
        val filters: Map<String, @JvmSuppressWildcards MessageFilter<*>>
) : MessageBus, CoroutineScope {

    /**
     * MainScope delivers on the main dispatcher under a supervisor job, so one failed delivery
     * does not cancel the others.
     */
    private val scope = MainScope()
    private val mapper = HashMap<String, MutableList<MessageObserver<Any?>>>()
    /**
     * The delivery of the message dispatched last. Decodes run side by side, but each delivery
     * waits for this one, so observers see messages in the order they were dispatched.
     */
    private var lastDelivery: Job? = null

    @Synchronized
    override fun dispatch(message: ClassroomMessage) {
        ChannelErrorLog.debug("dispatch: $message")
        val type = message.msgType
        val decoder = decoders[type]
        val previous = lastDelivery
        // With this key the logger becomes the exception handler, so a throwing decoder, filter or
        // observer is logged and only that message is lost.
        lastDelivery = launch(ExceptionLogger(CoroutineExceptionHandler)) {
            // Messages without a registered decoder are delivered as raw payload
            val value = if (decoder != null) {
                withContext(decoder.getDispatcher()) {
                    decoder.decode(message)
                }
            } else {
                message.rawBytes
            }
            // join returns even when the previous delivery failed or was cancelled, so one bad
            // message does not stall later ones.
            previous?.join()
            if (accepts(type, value)) {
                mapper[type]?.forEach {
                    it.onMessage(value)
                }
            }
        }
    }

    private fun accepts(type: String, value: Any?): Boolean {
        val filter = filters[type]
        if (filter != null) {
            // The filter gets the decoded value, the raw bytes when no decoder exists, or null
            // when decode returned null.
            return (filter as MessageFilter<Any?>).accept(value)
        }
        return true
    }

    override fun <T> unsubscribe(observer: MessageObserver<T>) {
        observer as MessageObserver<Any?>
        // Removes the observer from every type it subscribed to.
        mapper.values.forEach {
            it.remove(observer)
        }
    }

    override fun <T> subscribe(type: String, observer: MessageObserver<T>) {
        observer as MessageObserver<Any?>
        mapper[type]?.let {
            if (!it.contains(observer)) {
                it.add(observer)
            }
        } ?: kotlin.run {
            mapper[type] = mutableListOf(observer)
        }
    }

    fun clearObservers() {
        mapper.clear()
    }

    override fun close() {
        clearObservers()
        coroutineContext.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
