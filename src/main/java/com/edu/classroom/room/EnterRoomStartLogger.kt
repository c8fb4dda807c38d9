/*
 * Logs the start of entering a room when the Completable is subscribed.
 */
package com.edu.classroom.room

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object EnterRoomStartLogger : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        RoomLogger.logEnterBegin()
    }
}
