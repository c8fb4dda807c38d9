/*
 * Decodes a classroom message's protobuf payload into CallOneInfo; any Throwable during decoding
 * is printed and turned into a null result instead of propagating.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.chat.CallOneInfo
import javax.inject.Inject

/**
 * CallOneInfo 消息解码器。
 */
class CallOneInfoDecoder @Inject constructor() : MessageDecoder<CallOneInfo> {
    override fun decode(message: ClassroomMessage): CallOneInfo? = try {
        CallOneInfo.ADAPTER.decode(message.payloadPb)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}
