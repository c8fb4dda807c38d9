/*
 * Board callbacks; onAction defaults to a no-op, so implementers only need onStateChanged.
 */
package com.edu.classroom.board.listener

import edu.drariza.board.ActionType

interface BoardActionListener {
    fun onAction(actionType: ActionType, isRemote: Boolean) {}

    fun onStateChanged(interceptTouchEvent: Boolean)
}
