/*
 * A plain holder whose fields are filled by its users; nothing in it checks or links them. Both
 * maps start empty and are exposed mutable, so callers edit them in place. Fields default to empty
 * strings and 0, and toString leaves out roomId, rawData and type.
 */
package com.edu.classroom.doodle.model

/**
 * Which board a page shows and what it holds: the packets each operator had written to it
 * (operator to highest packet id), and, for a copied board, the board it copies and how much of
 * each operator's drawing it takes over.
 */
class BoardPacket {
    var roomId: Long = 0L
    var rawData: String = ""
    var boardId: String = ""
    var copyBoardId: String = ""
    var pageId: String = ""
    var type: Int = 0
    val operatorCurrentPacket: MutableMap<String, Int> = HashMap()
    val copyRange: MutableMap<String, Int> = HashMap()

    override fun toString(): String {
        return "BoardPacket(boardId=$boardId, pageId=$pageId, copyBoardId=$copyBoardId, " +
            "operatorCurrentPacket=$operatorCurrentPacket, copyRange=$copyRange)"
    }
}
