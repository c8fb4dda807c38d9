/*
 * Decodes a classroom message's protobuf payload into a StimulateMessageToOne. If decoding fails,
 * it logs the error and returns null instead of throwing.
 */
package com.edu.classroom.stimulate.session

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.stimulate.common.StimulateLogger

import edu.drariza.stimulate.StimulateMessageToOne

import javax.inject.Inject

class StimulateMessageDecoder @Inject constructor() : MessageDecoder<StimulateMessageToOne> {

    override fun decode(message: ClassroomMessage): StimulateMessageToOne? {
        return try {
            StimulateMessageToOne.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            StimulateLogger.formatStackTrace(e)
            null
        }
    }

}
