/*
 * Contract for entering and leaving a classroom: entering emits the room's RoomInfoProvider once,
 * and exiting signals only completion or error.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.room.model.RoomInfoProvider
import edu.drariza.room.ClientType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * 进入 & 退出教室
 */
interface RoomRepository {

    fun enterRoom(roomId: String, clientType: ClientType?): Single<RoomInfoProvider>

    fun exitRoom(room: String, client: ClientType?): Completable

}
