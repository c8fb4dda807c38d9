/*
 * Declares the POST call that fetches a user's dark-room state for a room, plus a factory that
 * builds the client from the network service held by ClassroomConfig.
 */
package com.edu.classroom.tools.dark.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.dark.GetUserDarkRoomRequest
import edu.drariza.dark.GetUserDarkRoomResponse
import io.reactivex.Single

interface IDarkApi {

    @POST("/classroom/tools/dark_room/v1/get_user_dark_room/")
    @Retry(2)
    fun requestDarkState(@Body param: GetUserDarkRoomRequest): Single<GetUserDarkRoomResponse>

    companion object {

        fun get(): IDarkApi {
            return ClassroomConfig.instance.networkService.create(IDarkApi::class.java)
        }
    }
}
