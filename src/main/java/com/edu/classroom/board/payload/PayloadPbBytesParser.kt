/*
 * Hands a classroom message's raw payloadPb bytes to the message layer untouched, doing no
 * protobuf parsing, and keeps the interface's default dispatcher.
 */
package com.edu.classroom.board.payload

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * 白板的PayloadPb解析器
 */
class PayloadPbBytesParser @Inject constructor(): MessageDecoder<ByteArray> {
    override fun getDispatcher(): CoroutineDispatcher = super.getDispatcher()

    override fun decode(message: ClassroomMessage): ByteArray {
        return message.payloadPb
    }

}
