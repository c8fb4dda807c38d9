/*
 * Returns each message's payloadPb bytes unchanged, the same as PayloadPbBytesParser, and
 * getDispatcher only defers to the MessageDecoder default.
 */
package com.edu.classroom.board.payload

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class PayloadPbParser @Inject constructor():MessageDecoder<ByteArray> {
    override fun getDispatcher(): CoroutineDispatcher = super.getDispatcher()

    override fun decode(message: ClassroomMessage): ByteArray {
        return message.payloadPb
    }
}
