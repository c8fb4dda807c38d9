/*
 * Turns a classroom message's protobuf payload into an Fsm.
 */
package com.edu.classroom.message.module

import com.edu.classroom.channel.core.ChannelErrorLog
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.Fsm
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class FsmDecoder @Inject constructor() : MessageDecoder<Any> {
    override fun getDispatcher(): CoroutineDispatcher {
        return super.getDispatcher()
    }

    /**
     * Returns the result of decodeFsm, so a payload that fails to decode yields null instead of an
     * exception.
     */
    override fun decode(message: ClassroomMessage): Any? = decodeFsm(message)

    fun decodeFsm(message: ClassroomMessage): Fsm? {
        return try {
            Fsm.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            ChannelErrorLog.error("fsm decode error", e)
            null
        }
    }
}
