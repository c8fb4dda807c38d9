/*
 * Turns a DoodlePacket into the wire Packet and counts forced submissions. @JvmStatic lets Java
 * callers reach both functions as plain static methods.
 */
package com.edu.classroom.board.model

import edu.drariza.board.Action
import edu.drariza.board.Packet
import okio.ByteString.Companion.toByteString

/**
 * Encoding of outgoing board packets.
 */
object DoodleUtils {

    /** The wire packet: each action is encoded on its own, as receivers decode them one by one. */
    @JvmStatic
    fun toPacket(packet: DoodlePacket): Packet {
        // Every field is copied one to one; a packet built with the default version goes out as
        // version 1, and an empty action list gives an empty actions field.
        return Packet.Builder()
            .board_id(packet.boardId)
            .packet_id(packet.packetId)
            .operator_id(packet.operatorId)
            .operator_name(packet.operatorName)
            .version(packet.version)
            .actions(packet.actions.map { Action.ADAPTER.encode(it).toByteString() })
            .build()
    }

    /** Records one forced submission of the packet. */
    @JvmStatic
    fun markSubmitted(packet: DoodlePacket) {
        // The count is read and then written back one higher, e.g. from 0 to 1 on the first forced
        // submit.
        packet.submitCount = packet.submitCount + 1
    }
}
