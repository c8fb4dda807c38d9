package com.edu.classroom.board

/**
 * Notified when the board is switched or closed.
 */
interface BoardStateListener {
    fun onBoardSwitched(boardId: String)

    fun onBoardClosed()
}
