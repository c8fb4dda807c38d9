/*
 * Unwraps the second CDN request's packet list response into its plain list of packets.
 */
package com.edu.classroom.board.repo

import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import io.reactivex.functions.Function

internal object PacketListExtractorAlt: Function<PacketList, List<Packet>> {
    override fun apply(t: PacketList): List<Packet> {
        return t.packet_list
    }
}
