/*
 * Decodes a classroom message's protobuf payload into a UserHandUpAttr with the generated ADAPTER,
 * and returns null after logging when decoding fails.
 */
package com.edu.classroom.tools.handup.decode

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.user.UserHandUpAttr
import javax.inject.Inject

class StudentHandUpAttrDecoder @Inject constructor() : MessageDecoder<UserHandUpAttr> {

    override fun decode(classroomMsg: ClassroomMessage): UserHandUpAttr? {
        return decodeHandUpAttr(classroomMsg)
    }

    fun decodeHandUpAttr(message: ClassroomMessage): UserHandUpAttr? {
        // The catch covers every Throwable, so decode never throws and a bad payload shows up only
        // as null and a log line.
        return try {
            UserHandUpAttr.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            UserInfoLogger.error("StudentHandUpAttrDecoder decode error", e)
            null
        }
    }
}
