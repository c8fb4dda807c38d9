/*
 * Forwards completion of an enter-room Completable to the room logger.
 */
package com.edu.classroom.room

import io.reactivex.functions.Action

object EnterRoomEndLogger : Action {
    override fun run() {
        RoomLogger.onEnterRoomEnd()
    }
}
