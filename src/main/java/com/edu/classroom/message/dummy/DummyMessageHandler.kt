/*
 * Returns the message's rawBytes as the decoded value without parsing, so observers get the same
 * bytes the message holds.
 */
package com.edu.classroom.message.dummy

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import javax.inject.Inject

/**
 * Decoder of the "dummy" message type: observers get the raw payload.
 */
class DummyMessageHandler @Inject constructor() : MessageDecoder<Any> {
    override fun decode(message: ClassroomMessage): Any? = message.rawBytes
}
