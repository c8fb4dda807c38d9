/*
 * Declares the equipment endpoints for one user's microphone and camera: open, close, update
 * authorisation, query current equipment and set beauty mode. Each call POSTs its request object
 * as the body and returns an Observable of the matching response. getUserApi returns the
 * redirect's result when PatchProxy reports support, otherwise a client built by ClassroomConfig's
 * network service.
 */
package com.edu.classroom.user.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.user.CloseOneCameraRequest
import edu.drariza.user.CloseOneCameraResponse
import edu.drariza.user.CloseOneMicrophoneRequest
import edu.drariza.user.CloseOneMicrophoneResponse
import edu.drariza.user.GetUserEquipmentRequest
import edu.drariza.user.GetUserEquipmentResponse
import edu.drariza.user.OpenOneCameraRequest
import edu.drariza.user.OpenOneCameraResponse
import edu.drariza.user.OpenOneMicrophoneRequest
import edu.drariza.user.OpenOneMicrophoneResponse
import edu.drariza.user.UpdateBeautyModeRequest
import edu.drariza.user.UpdateBeautyModeResponse
import edu.drariza.user.UpdateCameraAuthRequest
import edu.drariza.user.UpdateCameraAuthResponse
import edu.drariza.user.UpdateMicrophoneAuthRequest
import edu.drariza.user.UpdateMicrophoneAuthResponse
import io.reactivex.Observable

interface IUserApi {

    companion object {
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * The cast assumes a supported redirect returns an IUserApi; any other type fails here
         * with a ClassCastException.
         */
        fun getUserApi(): IUserApi {
            val result = PatchProxy.proxy(
                arrayOf<Any>(),
                this, patchRedirect, false, 12707
            )
            return if (result.isSupported) result.result as IUserApi else ClassroomConfig.get().networkService.create(
                IUserApi::class.java
            )
        }
    }

    /**
     * The microphone calls are named openAudio, closeAudio and updateAudioAuth, while their paths
     * and request and response types say microphone.
     */
    @POST("/classroom/media/equipment/v2/open_one_microphone/")
    @Retry(2)
    fun openAudio(@Body request: OpenOneMicrophoneRequest): Observable<OpenOneMicrophoneResponse>

    @POST("/classroom/media/equipment/v2/close_one_microphone/")
    @Retry(2)
    fun closeAudio(@Body request: CloseOneMicrophoneRequest): Observable<CloseOneMicrophoneResponse>


    @POST("/classroom/media/equipment/v2/update_microphone_auth/")
    @Retry(2)
    fun updateAudioAuth(@Body request: UpdateMicrophoneAuthRequest): Observable<UpdateMicrophoneAuthResponse>

    /**
     * The camera calls mirror the microphone ones, using Video in their names.
     */
    @POST("/classroom/media/equipment/v2/open_one_camera/")
    @Retry(2)
    fun openVideo(@Body request: OpenOneCameraRequest): Observable<OpenOneCameraResponse>


    @POST("/classroom/media/equipment/v2/close_one_camera/")
    @Retry(2)
    fun closeVideo(@Body request: CloseOneCameraRequest): Observable<CloseOneCameraResponse>

    @POST("/classroom/media/equipment/v2/update_camera_auth/")
    @Retry(2)
    fun updateCameraAuth(@Body request: UpdateCameraAuthRequest): Observable<UpdateCameraAuthResponse>

    /**
     * queryEquipmentInfo is also a POST, so its request goes in the body rather than the query
     * string.
     */
    @POST("/classroom/media/equipment/v2/get_user_equipment/")
    @Retry(2)
    fun queryEquipmentInfo(@Body request: GetUserEquipmentRequest): Observable<GetUserEquipmentResponse>


    @POST("/classroom/media/equipment/v2/update_beauty_mode/")
    @Retry(2)
    fun updateBeautyMode(@Body request: UpdateBeautyModeRequest): Observable<UpdateBeautyModeResponse>
}
