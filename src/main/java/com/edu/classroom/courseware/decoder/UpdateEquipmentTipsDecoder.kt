/*
 * Decodes a classroom message's protobuf payload into UpdateEquipmentTips, logging and returning
 * null when decoding fails.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.message.MessageDecoder
import edu.drariza.user.UpdateEquipmentTips
import javax.inject.Inject

class UpdateEquipmentTipsDecoder @Inject constructor() : MessageDecoder<UpdateEquipmentTips> {
    override fun decode(message: ClassroomMessage): UpdateEquipmentTips? {
        return try {
            UpdateEquipmentTips.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            // Failures are logged with their Throwable before null is returned, leaving a trace of
            // bad payloads.
            CoursewareLogger.error("StudentHandsUpTipDecoder decode error", t)
            null
        }
    }
}
