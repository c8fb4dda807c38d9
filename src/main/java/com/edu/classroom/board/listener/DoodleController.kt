package com.edu.classroom.board.listener

import com.edu.classroom.doodle.model.BoardPacket

interface DoodleController {
    fun reset()

    fun attach(maker: BoardPacket?, callback: TaskCallback?)

    /**
     * Both protobuf buffers are nullable, so implementations must accept null input.
     */
    fun applyDoodle(protoBuffer: ByteArray?)

    fun applyIdentity(protoBuffer: ByteArray?)

    fun setDoodleEnable(booleanValue: Boolean)

    fun setIdentityEnable(booleanValue: Boolean)
}
