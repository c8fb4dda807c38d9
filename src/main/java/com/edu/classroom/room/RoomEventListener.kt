/*
 * Callback interface that receives a room's state changes, errors and untyped events.
 */
package com.edu.classroom.room

import com.edu.classroom.room.model.RoomState

interface RoomEventListener {

    fun onStateChanged(state: RoomState)

    fun onError(t: Any)

    fun onEvent(event: Any)
}
