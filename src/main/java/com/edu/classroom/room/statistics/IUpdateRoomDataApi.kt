/*
 * Declares the POST endpoint that uploads one room data request and emits its response as a
 * Single. getApi first lets PatchProxy supply a replacement result, and otherwise asks the
 * classroom network service to create the implementation.
 */
package com.edu.classroom.room.statistics

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.room.RoomDataUploadRequest
import edu.drariza.room.RoomDataUploadResponse
import io.reactivex.Single

interface IUpdateRoomDataApi {

    @POST("/classroom/tools/room_data/v1/upload/")
    @Retry(2)
    fun uploadRoomData(@Body request: RoomDataUploadRequest): Single<RoomDataUploadResponse>

    companion object ApiProvider {
        var patchRedirect: ChangeQuickRedirect? = null

        fun getApi(): IUpdateRoomDataApi {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10135)
            if (result.isSupported) {
                return result.result as IUpdateRoomDataApi
            }
            // Nothing here caches the service, and reportStatus calls getApi once per upload.
            return ClassroomConfig.instance.networkService.create(IUpdateRoomDataApi::class.java)
        }

    }
}
