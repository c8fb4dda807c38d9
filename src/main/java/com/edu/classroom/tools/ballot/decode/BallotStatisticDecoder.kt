/*
 * Turns a classroom message's protobuf payload into a BallotStatistic through its generated
 * ADAPTER, and returns null instead of throwing when decoding fails.
 */
package com.edu.classroom.tools.ballot.decode

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.tools.ballot.BallotLogger
import edu.drariza.ballot.BallotStatistic
import javax.inject.Inject

class BallotStatisticDecoder @Inject constructor() : MessageDecoder<BallotStatistic> {

    override fun decode(classroomMsg: ClassroomMessage): BallotStatistic? {
        return decodeBallotStatistic(classroomMsg)
    }

    fun decodeBallotStatistic(message: ClassroomMessage): BallotStatistic? {
        // Any Throwable is caught and logged through BallotLogger, so a malformed payload gives
        // the caller null rather than an exception.
        return try {
            BallotStatistic.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            BallotLogger.error("BallotStatistic msg decode error", e)
            null
        }
    }
}
