/*
 * Logs a room exit when the exit Completable is subscribed to.
 */
package com.edu.classroom.room

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object ExitRoomLogger : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        RoomLogger.logExitRoom()
    }
}
