/*
 * Decodes the protobuf payload of a classroom message into an UploadPage.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.UploadPage
import javax.inject.Inject

class UploadPageDecoder @Inject constructor() : MessageDecoder<UploadPage> {

    override fun decode(message: ClassroomMessage): UploadPage? {
        return try {
            UploadPage.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            // Decode errors of any type become a silent null result for the caller to skip.
            null
        }
    }

}
