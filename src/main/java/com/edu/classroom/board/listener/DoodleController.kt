/*
 * Contract for a doodle surface: reset it, attach a nullable BoardPacket with an optional
 * TaskCallback, apply raw protobuf buffers, and toggle doodles and identities separately.
 */
package com.edu.classroom.board.listener

import com.edu.classroom.doodle.model.BoardPacket

interface DoodleController {
    fun reset()

    fun attach(boardPacket: BoardPacket?, callback: TaskCallback?)

    fun applyDoodle(protoBuffer: ByteArray?)

    fun applyIdentity(protoBuffer: ByteArray?)

    fun setDoodleEnable(enable: Boolean)

    fun setIdentityEnable(enable: Boolean)
}
