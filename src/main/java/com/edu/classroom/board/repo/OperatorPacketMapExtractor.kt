/*
 * Takes the operator-keyed packet list map out of a filtered packet response, ready for
 * flattening.
 */
package com.edu.classroom.board.repo

import edu.drariza.board.GetPacketResponse
import edu.drariza.board.PacketList
import io.reactivex.functions.Function

internal object OperatorPacketMapExtractor : Function<GetPacketResponse, Map<String, PacketList>> {
    override fun apply(t: GetPacketResponse): Map<String, PacketList> = t.operator_packet_map
}
