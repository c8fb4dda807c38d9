/*
 * Declares one endpoint that posts a GetRoomPlayerDataRequest as the body and returns the reply as
 * a coroutine Deferred for callers to await; it carries @Retry(2).
 */
package com.edu.classroom.courseware.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.classvideo.GetRoomPlayerDataRequest
import edu.drariza.classvideo.GetRoomPlayerDataResponse
import kotlinx.coroutines.Deferred

interface ClassVideoApi {
    @Retry(2)
    @POST("/classroom/courseware/player/v1/room_player_data")
    fun getRoomVideoAsync(@Body request: GetRoomPlayerDataRequest): Deferred<GetRoomPlayerDataResponse>
}
