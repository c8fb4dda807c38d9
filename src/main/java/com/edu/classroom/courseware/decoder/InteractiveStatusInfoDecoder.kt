/*
 * Decodes a classroom message's protobuf payload into InteractiveStatusInfo, mapping failure to
 * null.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.InteractiveStatusInfo
import javax.inject.Inject

class InteractiveStatusInfoDecoder @Inject constructor() : MessageDecoder<InteractiveStatusInfo> {
    override fun decode(message: ClassroomMessage): InteractiveStatusInfo? {
        return try {
            InteractiveStatusInfo.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            // Catching Throwable keeps a bad payload from throwing into the caller; the error
            // itself is discarded.
            null
        }
    }
}
