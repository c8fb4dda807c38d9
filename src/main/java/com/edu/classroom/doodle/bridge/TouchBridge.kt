/*
 * Extends BaseBridge with touch and scroll input, single and batched action sending, flushing,
 * dirty notification and access to a table mapping each doodle to its operators' packet ids.
 */
package com.edu.classroom.doodle.bridge

import android.view.MotionEvent
import com.edu.classroom.doodle.model.actions.DoodleAction
import edu.drariza.board.ActionType
import java.util.LinkedList

interface TouchBridge : BaseBridge {
    fun getPacketIdMap(): HashMap<String, MutableMap<String, LinkedList<Int>>>
    fun flushPending()
    fun onTouchEvent(event: MotionEvent)
    fun sendAction(type: ActionType, isMine: Boolean)
    fun sendActions(actions: List<DoodleAction>)
    fun onScroll(dx: Int, dy: Int)
    fun notifyDirty()
}
