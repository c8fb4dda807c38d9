/*
 * Board view controls; applyAction gives the view a BoardActionListener to report actions to.
 */
package com.edu.classroom.board.listener

interface BoardViewListener {
    fun setScale(scale: Float)
    fun setPaintColor(color: Int)
    fun applyAction(callback: BoardActionListener)
    fun setEraserMode(eraser: Boolean):Boolean
}
