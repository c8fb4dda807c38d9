/*
 * Takes the packets out of a decoded PacketList so they can be flattened.
 */
package com.edu.classroom.board

import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import io.reactivex.functions.Function

object PacketListExtractor : Function<PacketList, List<Packet>> {
    override fun apply(t: PacketList): List<Packet> {
        return t.packet_list
    }
}
