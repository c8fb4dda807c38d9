/*
 * Turns camera and microphone equipment changes into structured log events. Every method packs its
 * arguments into a Bundle under fixed keys and hands it to EquipmentLogger.info under its own
 * event name. First, each method passes its arguments to PatchProxy.proxy, with each Boolean sent
 * as byte 1 for true and 0 for false, and returns without logging when the result is supported. No
 * method returns a value or checks its inputs.
 */
package com.edu.classroom.user.api

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.user.UserCameraState
import edu.drariza.user.UserMicrophoneState

object EquipmentStateReporter {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * The four ints go into the bundle unchanged and their meanings are not checked here, so any
     * value, negative ones included, is logged as given.
     */
    fun reportTeacherEquipmentState(
        audioStatus: Int,
        videoStatus: Int,
        streamMode: Int,
        teacherRoomStatus: Int,
        globalEnablePushAudio: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf(audioStatus, videoStatus, streamMode, teacherRoomStatus, (if (globalEnablePushAudio) 1 else 0).toByte()),
                this,
                patchRedirect,
                false,
                12697
            ).isSupported) {
            return
        }
        // Each call builds a new Bundle, so nothing carries over from one report to the next.
        val state = Bundle()
        state.putInt("audioStatus", audioStatus)
        state.putInt("videoStatus", videoStatus)
        state.putInt("streamMode", streamMode)
        state.putInt("teacherRoomStatus", teacherRoomStatus)
        state.putBoolean("globalEnablePushAudio", globalEnablePushAudio)
        EquipmentLogger.info("teacher_equipment_state_change", state)
    }

    /**
     * Either state may be null. A null state leaves all four of its keys out, and if both are null
     * an empty bundle is still logged. Each device carries its own version, stored under
     * cameraVersion and microVersion so the two keys do not collide.
     */
    fun reportEquipmentState(
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?
    ) {
        if (PatchProxy.proxy(
                arrayOf(microphoneState, cameraState),
                this,
                patchRedirect,
                false,
                12698
            ).isSupported) {
            return
        }
        val state = Bundle()
        if (cameraState != null) {
            state.putBoolean("cameraOpen", cameraState.camera_open)
            state.putBoolean("enablePushVideo", cameraState.enable_push_video)
            state.putBoolean("hasCameraAuth", cameraState.has_auth)
            state.putInt("cameraVersion", cameraState.version)
        }
        if (microphoneState != null) {
            state.putBoolean("microphoneOpen", microphoneState.microphone_open)
            state.putBoolean("enablePushAudio", microphoneState.enable_push_audio)
            state.putBoolean("hasMicrophoneAuth", microphoneState.has_auth)
            state.putInt("microVersion", microphoneState.version)
        }
        EquipmentLogger.info("equipment_state_change", state)
    }

    /**
     * Builds the same keys as reportEquipmentState and adds success. That key is always present,
     * even when both states are null and it is the only entry.
     */
    fun reportEquipmentStateIdl(
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?,
        success: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf(microphoneState, cameraState, (if (success) 1 else 0).toByte()),
                this,
                patchRedirect,
                false,
                12699
            ).isSupported) {
            return
        }
        val state = Bundle()
        if (cameraState != null) {
            state.putBoolean("cameraOpen", cameraState.camera_open)
            state.putBoolean("enablePushVideo", cameraState.enable_push_video)
            state.putBoolean("hasCameraAuth", cameraState.has_auth)
            state.putInt("cameraVersion", cameraState.version)
        }
        if (microphoneState != null) {
            state.putBoolean("microphoneOpen", microphoneState.microphone_open)
            state.putBoolean("enablePushAudio", microphoneState.enable_push_audio)
            state.putBoolean("hasMicrophoneAuth", microphoneState.has_auth)
            state.putInt("microVersion", microphoneState.version)
        }
        state.putBoolean("success", success)
        EquipmentLogger.info("equipment_state_idl", state)
    }

    /**
     * Logs a camera authorisation result under hasCameraAuth, the same key reportEquipmentState
     * uses for the camera's has_auth field.
     */
    fun reportCameraAuth(
        hasCameraAuth: Boolean,
        success: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf((if (hasCameraAuth) 1 else 0).toByte(), (if (success) 1 else 0).toByte()),
                this,
                patchRedirect,
                false,
                12700
            ).isSupported) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("hasCameraAuth", hasCameraAuth)
        bundle.putBoolean("success", success)
        EquipmentLogger.info("equipment_camera_auth_report", bundle)
    }

    /**
     * Microphone counterpart of reportCameraAuth. It shares the hasMicrophoneAuth key with
     * reportEquipmentState.
     */
    fun reportMicrophoneAuth(
        hasMicrophoneAuth: Boolean,
        success: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf((if (hasMicrophoneAuth) 1 else 0).toByte(), (if (success) 1 else 0).toByte()),
                this,
                patchRedirect,
                false,
                12701
            ).isSupported) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("hasMicrophoneAuth", hasMicrophoneAuth)
        bundle.putBoolean("success", success)
        EquipmentLogger.info("equipment_mic_auth_report", bundle)
    }

    /**
     * reportMuteAudio and reportMuteVideo write the same two keys, mute and success. Only the
     * event name tells audio from video.
     */
    fun reportMuteAudio(
        mute: Boolean,
        success: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf((if (mute) 1 else 0).toByte(), (if (success) 1 else 0).toByte()),
                this,
                patchRedirect,
                false,
                12702
            ).isSupported) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("mute", mute)
        bundle.putBoolean("success", success)
        EquipmentLogger.info("equipment_mute_audio_request", bundle)
    }

    fun reportMuteVideo(
        mute: Boolean,
        success: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf((if (mute) 1 else 0).toByte(), (if (success) 1 else 0).toByte()),
                this,
                patchRedirect,
                false,
                12703
            ).isSupported) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("mute", mute)
        bundle.putBoolean("success", success)
        EquipmentLogger.info("equipment_mute_video_request", bundle)
    }

    /**
     * status is logged as an int without being mapped, so any value the caller passes appears in
     * the log as given.
     */
    fun reportBeautyChange(
        status: Int,
        success: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf(status, (if (success) 1 else 0).toByte()),
                this,
                patchRedirect,
                false,
                12704
            ).isSupported) {
            return
        }
        val bundle = Bundle()
        bundle.putInt("status", status)
        bundle.putBoolean("success", success)
        EquipmentLogger.info("equipment_change_beauty_request", bundle)
    }
}
