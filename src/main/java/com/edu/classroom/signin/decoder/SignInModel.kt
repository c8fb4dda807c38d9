/*
 * Turns the protobuf payload of a classroom message into a SignStatistic for the message decoding
 * pipeline.
 */
package com.edu.classroom.signin.decoder

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.signin.api.SignInReporter
import edu.drariza.signin.SignStatistic
import javax.inject.Inject

class SignInModel @Inject constructor() : MessageDecoder<SignStatistic> {

    /**
     * A decode failure is logged through SignInReporter and becomes null, so a malformed payload
     * never throws out of decode.
     */
    override fun decode(message: ClassroomMessage): SignStatistic? {
        return try {
            SignStatistic.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            SignInReporter.error("SignStatistic decode error", throwable)
            null
        }
    }


}
