/*
 * Drops the operator keys from a packet map and keeps each operator's packet list, in the map's
 * value order.
 */
package com.edu.classroom.board.repo

import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import io.reactivex.functions.Function

internal object PacketListFlattener: Function<Map<String, PacketList>, List<List<Packet>>> {
    override fun apply(t: Map<String, PacketList>): List<List<Packet>> {
        return t.values.map { it.packet_list }
    }
}
