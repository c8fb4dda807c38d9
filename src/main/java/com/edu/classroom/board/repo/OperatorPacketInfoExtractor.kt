/*
 * Takes the per-operator packet info map out of a board packet response, keeping the server's
 * operator keys.
 */
package com.edu.classroom.board.repo

import edu.drariza.board.GetBoardPacketResponse
import edu.drariza.board.OperatorPacketInfo
import io.reactivex.functions.Function

internal object OperatorPacketInfoExtractor : Function<GetBoardPacketResponse, Map<String, OperatorPacketInfo>> {
    override fun apply(t: GetBoardPacketResponse): Map<String, OperatorPacketInfo> = t.operator_packet_info_map
}
