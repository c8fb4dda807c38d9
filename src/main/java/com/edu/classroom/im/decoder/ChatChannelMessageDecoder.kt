/*
 * Decodes a classroom message's protobuf payload into ChatChannelMessage, printing any Throwable
 * and returning null; the class is open so subclasses can override members such as getDispatcher.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.chat.ChatChannelMessage
import javax.inject.Inject

open class ChatChannelMessageDecoder @Inject constructor() : MessageDecoder<ChatChannelMessage> {
    override fun decode(message: ClassroomMessage): ChatChannelMessage? =
        try {
            ChatChannelMessage.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
}
