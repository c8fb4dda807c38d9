/*
 * Declares the POST endpoint that fetches a room's player data and returns it as a Deferred, which
 * callers await from a coroutine.
 */
package com.edu.classroom.classvideo.api.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.classvideo.GetRoomPlayerDataRequest
import edu.drariza.classvideo.GetRoomPlayerDataResponse

import kotlinx.coroutines.Deferred

interface ClassVideoApi {

    @POST("/classroom/courseware/player/v1/room_player_data")
    @Retry(2)
    fun getRoomVideoAsync(@Body request: GetRoomPlayerDataRequest): Deferred<GetRoomPlayerDataResponse>
}
