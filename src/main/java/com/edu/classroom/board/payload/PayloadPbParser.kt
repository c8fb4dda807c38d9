package com.edu.classroom.board.payload

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import javax.inject.Inject

class PayloadPbParser @Inject constructor():MessageDecoder<ByteArray> {
    override val dispatcher
        get() = super.dispatcher

    /**
     * Returns the message's payloadPb bytes unchanged; no decoding happens here.
     */
    override fun decode(message: ClassroomMessage): ByteArray {
        return message.payloadPb
    }
}
