/*
 * Decodes a classroom message's protobuf payload into a ClearHandUpTips message with the generated
 * ADAPTER. Any decode failure is logged and turned into null.
 */
package com.edu.classroom.tools.handup.decode

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.handup.ClearHandUpTips
import javax.inject.Inject

class HandsUpTipDecoder @Inject constructor() : MessageDecoder<ClearHandUpTips> {

    override fun decode(classroomMsg: ClassroomMessage): ClearHandUpTips? {
        return decodeClearHandUpTips(classroomMsg)
    }

    fun decodeClearHandUpTips(message: ClassroomMessage): ClearHandUpTips? {
        // Because Throwable is caught, a corrupt or mismatched payload never throws out of decode,
        // and callers must handle null.
        return try {
            ClearHandUpTips.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            UserInfoLogger.error("StudentHandsUpTipDecoder decode error", e)
            null
        }
    }
}
