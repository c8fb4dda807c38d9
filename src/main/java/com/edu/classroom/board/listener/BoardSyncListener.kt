package com.edu.classroom.board.listener

import com.edu.classroom.doodle.model.BoardPacket

interface BoardSyncListener {
    fun onReset()

    /**
     * previous and the callback may be null; current is always supplied.
     */
    fun onSync(previous: BoardPacket?, current: BoardPacket, taskCallback: TaskCallback?)
}
