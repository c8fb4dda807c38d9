/*
 * Session contract that enters and exits a room without arguments, accepts listeners and exposes
 * room info as observable LiveData.
 */
package com.edu.classroom.room

import androidx.lifecycle.LiveData
import edu.drariza.room.RoomInfo
import io.reactivex.Completable

interface RoomSession2 {

    fun enterRoom(): Completable

    fun exitRoom(): Completable

    fun onEnterForeground()

    fun onEnterBackground()

    fun addListener(listener: RoomEventListener)

    val roomInfo: LiveData<RoomInfo>
}
