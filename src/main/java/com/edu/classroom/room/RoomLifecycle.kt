/*
 * Contract for entering and exiting a room with given room info; the foreground and background
 * hooks default to doing nothing.
 */
package com.edu.classroom.room

import com.edu.classroom.room.model.RoomInfoProvider
import io.reactivex.Completable

interface RoomLifecycle {

    fun enterRoom(roomInfo: RoomInfoProvider): Completable

    fun exitRoom(): Completable

    fun onEnterForeground() {}

    fun onEnterBackground() {}
}
