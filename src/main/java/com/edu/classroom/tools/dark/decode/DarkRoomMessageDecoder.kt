/*
 * Decodes a classroom message's protobuf payload into the DarkRoomMessage type that
 * DarkStatusManager observes, and logs failures and returns null instead.
 */
package com.edu.classroom.tools.dark.decode

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.dark.DarkRoomMessage
import javax.inject.Inject

/**
 * 暗房消息解码
 */
class DarkRoomMessageDecoder @Inject constructor() : MessageDecoder<DarkRoomMessage> {

    /**
     * Hands off to decodeDarkRoomMessage, so both entry points share the same failure handling.
     */
    override fun decode(classroomMsg: ClassroomMessage): DarkRoomMessage? {
        return decodeDarkRoomMessage(classroomMsg)
    }

    fun decodeDarkRoomMessage(message: ClassroomMessage): DarkRoomMessage? {
        // Catching Throwable means bad bytes give the caller null, and DarkStatusManager's
        // observer skips null messages.
        return try {
            DarkRoomMessage.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            UserInfoLogger.error("Darkroom msg decode error", e)
            null
        }
    }
}
