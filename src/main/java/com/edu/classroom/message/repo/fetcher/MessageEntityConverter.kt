/*
 * Maps stored rows back to ClassroomMessage for replay delivery.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.repo.database.entity.MessageEntity

/**
 * Turns a stored message back into the channel's ClassroomMessage, as the live channel delivers
 * it.
 */
object MessageEntityConverter {
    @JvmStatic
    fun convert(entity: MessageEntity): ClassroomMessage = ClassroomMessage().apply {
        msgId = entity.msgId
        msgType = entity.msgType
        sendTimestamp = entity.timestamp
        // A room id that is empty or not a number becomes 0; userId and the row id are not carried
        // over.
        roomId = entity.roomId.toLongOrNull() ?: 0L
        rawBytes = entity.payload
    }
}

fun MessageEntity.toClassroomMessage(): ClassroomMessage = MessageEntityConverter.convert(this)
