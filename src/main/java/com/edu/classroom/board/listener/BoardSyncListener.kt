package com.edu.classroom.board.listener

import com.edu.classroom.doodle.model.BoardPacket

interface BoardSyncListener {
    fun onReset()

    /**
     * maker and the callback may be null; scene is always supplied.
     */
    fun onSync(maker: BoardPacket?, scene: BoardPacket, dataFromCache: TaskCallback?)
}
