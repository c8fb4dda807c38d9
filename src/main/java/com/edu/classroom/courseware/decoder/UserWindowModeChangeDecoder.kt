/*
 * Decodes a classroom message's protobuf payload into a UserWindowModeChange, logging failures
 * through CoursewareLogger.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.message.MessageDecoder
import edu.drariza.user.UserWindowModeChange
import javax.inject.Inject

class UserWindowModeChangeDecoder @Inject constructor() : MessageDecoder<UserWindowModeChange> {

    override fun decode(message: ClassroomMessage): UserWindowModeChange? {
        return try {
            UserWindowModeChange.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            // The caught Throwable is logged, then null is returned, so callers see a missing
            // result rather than the decode error.
            CoursewareLogger.error("StudentHandsUpTipDecoder decode error", t)
            null
        }
    }

}
