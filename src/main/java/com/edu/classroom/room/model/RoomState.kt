/*
 * Room lifecycle states with codes 0 to 5; only Closed carries a reason and optional info.
 */
package com.edu.classroom.room.model

sealed class RoomState(val code: Int) {
    object Idle : RoomState(0)
    object Entering : RoomState(1)
    object Entered : RoomState(2)
    object Leaving : RoomState(3)
    object Exited : RoomState(4)
    class Closed(val reason: CloseReason, val closeInfo: CloseInfo?) : RoomState(5)
}
