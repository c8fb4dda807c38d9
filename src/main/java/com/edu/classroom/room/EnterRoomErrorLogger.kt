/*
 * Reports an enter-room failure, passing the throwable to the room logger.
 */
package com.edu.classroom.room

import io.reactivex.functions.Consumer

object EnterRoomErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        RoomLogger.onEnterRoomEnd(t)
    }
}
