/*
 * Turns a classroom message into a typed value; decoding runs on getDispatcher, which is Default
 * unless overridden.
 */
package com.edu.classroom.message

import com.edu.classroom.channel.message.ClassroomMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface MessageDecoder<T> {
    fun decode(message: ClassroomMessage): T?
    fun getDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
