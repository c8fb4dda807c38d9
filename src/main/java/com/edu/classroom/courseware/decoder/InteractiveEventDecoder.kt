/*
 * Decodes the protobuf payload of a classroom message into an InteractiveEvent.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.InteractiveEvent
import javax.inject.Inject

class InteractiveEventDecoder @Inject constructor() : MessageDecoder<InteractiveEvent> {

    override fun decode(message: ClassroomMessage): InteractiveEvent? {
        return try {
            InteractiveEvent.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            // Any decode failure is dropped unlogged and returned as null for callers to check.
            null
        }
    }
}
