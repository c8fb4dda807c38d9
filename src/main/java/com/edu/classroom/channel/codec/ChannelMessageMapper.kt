/*
 * Converts a decoded protobuf ChannelMessage into a ClassroomMessage by copying its fields,
 * turning msg_id and room_id into Long values. ProtobufCodec uses it for single messages and for
 * each poll entry.
 */
package com.edu.classroom.channel.codec

import com.edu.classroom.channel.message.ClassroomMessage
import edu.drariza.channel.ChannelMessage

/**
 * 专门用于将ChannelMessage转换成ClassroomMessage
 */
fun ChannelMessage.transform(): ClassroomMessage {
    val classroomMessage = ClassroomMessage()
    classroomMessage.msgId = msg_id.toLong()
    classroomMessage.msgType = msg_type
    classroomMessage.rawBytes = payload.toByteArray()
    classroomMessage.roomId = room_id.toLong()
    classroomMessage.sendTimestamp = send_timestamp
    return classroomMessage
}
