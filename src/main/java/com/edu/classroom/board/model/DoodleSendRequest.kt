/*
 * Plain data for outgoing drawing packets. A request groups packets under one room, page, board
 * and operator. Each packet also carries its own board and operator ids and a mutable submit
 * counter.
 */
package com.edu.classroom.board.model

import edu.drariza.board.Action

/**
 * Packets one operator sends for one board of one page, in one request.
 */
class DoodleSendRequest(
    val roomId: String,
    val pageId: String,
    val boardId: String,
    val operatorId: String,
    val packetList: List<DoodlePacket>
)

/**
 * One packet before encoding: its id (counting up from 1 per operator and board) and its actions
 * in wire form.
 */
class DoodlePacket(
    val packetId: Int,
    val boardId: String,
    val operatorId: String,
    val operatorName: String,
    val actions: List<Action>,
    val version: Int = 1
) {
    /** How many times the packet has been force-submitted. */
    @Volatile
    var submitCount: Int = 0
        internal set
}
