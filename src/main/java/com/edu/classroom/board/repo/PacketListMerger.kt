/*
 * Returns a new list with the second packet list appended to the first; fetchPackets reduces all
 * lists with it.
 */
package com.edu.classroom.board.repo

import edu.drariza.board.Packet
import io.reactivex.functions.BiFunction

internal object PacketListMerger : BiFunction<List<Packet>, List<Packet>, List<Packet>> {
    override fun apply(t1: List<Packet>, t2: List<Packet>): List<Packet> {
        return t1 + t2
    }
}
