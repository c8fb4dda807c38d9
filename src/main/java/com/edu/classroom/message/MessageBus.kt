/*
 * Contract for routing classroom messages to observers subscribed per message type, with a close
 * step.
 */
package com.edu.classroom.message

import com.edu.classroom.channel.message.ClassroomMessage

/**
 * 消息总线
 */
interface MessageBus {
    fun dispatch(message: ClassroomMessage)

    fun <T> unsubscribe(observer: MessageObserver<T>)

    fun <T> subscribe(type: String, observer: MessageObserver<T>)

    fun close()
}
