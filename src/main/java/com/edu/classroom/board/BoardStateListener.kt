package com.edu.classroom.board

/**
 * Notified when the paint color is set or the board is closed.
 */
interface BoardStateListener {
    fun onPaintColorChanged(color: String)

    fun onBoardClosed()
}
