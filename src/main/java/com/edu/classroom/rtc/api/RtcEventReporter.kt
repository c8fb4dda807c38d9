/*
 * Turns RTC engine and classroom events into named log entries. Each report method packs its
 * arguments into an Android Bundle under fixed keys and passes the event name and Bundle to
 * RtcLogger. Most go at info level; engine errors and exception errors go through error and engine
 * warnings through warn. The object keeps no state between calls.
 */
package com.edu.classroom.rtc.api

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig
import com.ss.android.common.applog.AppLog

object RtcEventReporter {

    /**
     * Empty body, so calling it writes no log entry.
     */
    fun reserved() {}

    /**
     * Empty body; the code is ignored and nothing is logged.
     */
    fun reservedWithCode(code: Int) {}

    /**
     * The user id comes from ClassroomConfig's account info and the device id from AppLog, so
     * neither has to be passed in.
     */
    fun reportInit(roomId: String?, token: String?) {
        val extras = Bundle()
        extras.putString("userId", ClassroomConfig.instance.accountInfo.userId())
        extras.putString("roomId", roomId)
        // the token is a credential, so only whether one was given is logged
        extras.putString("token", if (token.isNullOrEmpty()) token else "***")
        extras.putString("deviceId", AppLog.getServerDeviceId())
        RtcLogger.info("init", extras)
    }

    /**
     * Resolution arrives as a preformatted string, while fps, bitrate, role and interval stay
     * ints, so each is logged exactly as given.
     */
    fun reportStreamConfig(role: Int, volumeCallbackInterval: Int, resolution: String, fps: Int, bitrate: Int) {
        val extras = Bundle()
        extras.putString("resolution", resolution)
        extras.putInt("fps", fps)
        extras.putInt("bitrate", bitrate)
        extras.putInt("role", role)
        extras.putInt("volumeCallbackInterval", volumeCallbackInterval)
        RtcLogger.info("stream_config", extras)
    }

    fun reportEnableEffect(enable: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("enable", enable)
        RtcLogger.info("enable_effect", bundle)
    }

    /**
     * Carries only the event name, with no Bundle.
     */
    fun reportJoinChannelSuccess() {
        RtcLogger.info("join_channel_success")
    }

    fun reportRejoinChannelSuccess() {
        RtcLogger.info("rejoin_channel_success")
    }

    fun reportStartPublish(isMuteVideo: Boolean, isMuteAudio: Boolean) {
        val extras = Bundle()
        extras.putBoolean("isMuteVideo", isMuteVideo)
        extras.putBoolean("isMuteAudio", isMuteAudio)
        RtcLogger.info("start_publish", extras)
    }

    fun reportPublishSuccess() {
        RtcLogger.info("publish_success")
    }

    /**
     * A null uid is stored as a null string under "uid" rather than being skipped.
     */
    fun reportFirstRemoteVideo(uid: String?) {
        val extras = Bundle()
        extras.putString("uid", uid)
        RtcLogger.info("first_remote_video", extras)
    }

    fun reportFirstRemoteAudio(uid: String?) {
        val extras = Bundle()
        extras.putString("uid", uid)
        RtcLogger.info("first_remote_audio", extras)
    }


    fun reportFirstLocalVideo() {
        RtcLogger.info("first_local_video")
    }

    fun reportFirstLocalAudio() {
        RtcLogger.info("first_local_audio")
    }

    /**
     * Logged at error level, with null passed as RtcLogger.error's second argument and the code in
     * the Bundle.
     */
    fun reportEngineError(code: Int) {
        val extras = Bundle()
        extras.putInt("code", code)
        RtcLogger.error("engine_error", null, extras)
    }

    /**
     * Warning level, unlike most report methods here.
     */
    fun reportEngineWarning(code: Int) {
        val extras = Bundle()
        extras.putInt("code", code)
        RtcLogger.warn("engine_warning", extras)
    }

    fun reportAudioRouteChanged(routing: Int) {
        val extras = Bundle()
        extras.putInt("routing", routing)
        RtcLogger.info("audio_route_changed", extras)
    }

    fun reportUserJoin(uid: String?) {
        val extras = Bundle()
        extras.putString("uid", uid)
        RtcLogger.info("user_join", extras)
    }

    /**
     * The reason is logged as the raw int the caller supplies.
     */
    fun reportUserOffline(uid: String?, reason: Int) {
        val extras = Bundle()
        extras.putString("uid", uid)
        extras.putInt("reason", reason)
        RtcLogger.info("user_offline", extras)
    }

    fun reportConnectionInterrupt() {
        RtcLogger.info("connection_interrupt")
    }

    fun reportConnectionLost() {
        RtcLogger.info("connection_lost")
    }

    fun reportStopPublish() {
        RtcLogger.info("stop_publish")
    }

    fun reportLeaveChannel() {
        RtcLogger.info("leave_channel")
    }

    /**
     * Carries no uid, unlike reportUserAudioMute below.
     */
    fun reportMuteAudio(mute: Boolean) {
        val extras = Bundle()
        extras.putBoolean("mute", mute)
        RtcLogger.info("mute_audio", extras)
    }

    fun reportMuteVideo(mute: Boolean) {
        val extras = Bundle()
        extras.putBoolean("mute", mute)
        RtcLogger.info("mute_video", extras)
    }

    fun reportUserVideoMute(uid: String?, muted: Boolean) {
        val extras = Bundle()
        extras.putString("uid", uid)
        extras.putBoolean("muted", muted)
        RtcLogger.info("user_video_mute", extras)
    }

    fun reportUserAudioMute(uid: String?, muted: Boolean) {
        val extras = Bundle()
        extras.putString("uid", uid)
        extras.putBoolean("muted", muted)
        RtcLogger.info("user_audio_mute", extras)
    }


    fun reportAudioMixingFinished() {
        RtcLogger.info("audio_mixing_finished")
    }

    // builds the extras but does not log them
    fun reportNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        val extras = Bundle()
        extras.putString("uid", uid)
        extras.putInt("txQuality", txQuality)
        extras.putInt("rxQuality", rxQuality)
    }

    fun reportEngineDestroy() {
        RtcLogger.info("engine_destory")
    }

    fun reportStartCapture() {
        RtcLogger.info("start_capture")
    }

    fun reportStopCapture() {
        RtcLogger.info("stop_capture")
    }

    fun reportAddUserStream(uid: String?) {
        val extras = Bundle()
        extras.putString("uid", uid)
        RtcLogger.info("add_user_stream", extras)
    }

    fun reportRemoveUserStream(uid: String?) {
        val extras = Bundle()
        extras.putString("uid", uid)
        RtcLogger.info("remove_user_stream", extras)
    }

    fun reportStartPlayUser(uid: String?) {
        val extras = Bundle()
        extras.putString("uid", uid)
        RtcLogger.info("start_play_user", extras)
    }

    /**
     * Free-text info at error level, with null as error's second argument, as in
     * reportEngineError.
     */
    fun reportExceptionError(info: String) {
        val extras = Bundle()
        extras.putString("info", info)
        RtcLogger.error("exception_error", null, extras)
    }

    /**
     * The three flags are always written. Each non-null ResolutionParams becomes a HashMap with
     * keys width, height, frame_rate and bitrate, stored with putSerializable under its own key. A
     * null stream leaves its key absent instead of recording null.
     */
    fun reportServerRtcParams(
            dualStream: Boolean,
            enableFallback: Boolean,
            bigStream: ResolutionParams?,
            smallStream: ResolutionParams?,
            enableSwitch: Boolean,
            hdStream: ResolutionParams?,
            ldStream: ResolutionParams?
    ) {
        val extras = Bundle()
        extras.putBoolean("dual_stream", dualStream)
        extras.putBoolean("enable_fallback", enableFallback)
        extras.putBoolean("enable_switch", enableSwitch)
        // Example: a 1280×720, 15 fps, bitrate 1000 big stream logs big_stream = {width=1280,
        // height=720, frame_rate=15, bitrate=1000}. HashMap is Serializable, which putSerializable
        // needs.
        if (bigStream != null) {
            val big = HashMap<String, Int>()
            big["width"] = bigStream.width
            big["height"] = bigStream.height
            big["frame_rate"] = bigStream.frameRate
            big["bitrate"] = bigStream.bitrate
            extras.putSerializable("big_stream", big)
        }
        if (smallStream != null) {
            val big = HashMap<String, Int>()
            big["width"] = smallStream.width
            big["height"] = smallStream.height
            big["frame_rate"] = smallStream.frameRate
            big["bitrate"] = smallStream.bitrate
            extras.putSerializable("small_stream", big)
        }
        if (hdStream != null) {
            val big = HashMap<String, Int>()
            big["width"] = hdStream.width
            big["height"] = hdStream.height
            big["frame_rate"] = hdStream.frameRate
            big["bitrate"] = hdStream.bitrate
            extras.putSerializable("hd_stream", big)
        }
        if (ldStream != null) {
            val big = HashMap<String, Int>()
            big["width"] = ldStream.width
            big["height"] = ldStream.height
            big["frame_rate"] = ldStream.frameRate
            big["bitrate"] = ldStream.bitrate
            extras.putSerializable("ld_stream", big)
        }
        RtcLogger.info("server_rtc_prams", extras)
    }

    /**
     * Writes the four values as flat int keys rather than a nested map, but with the same key
     * names as the stream maps above.
     */
    fun reportLowResolutionParams(bigStream: ResolutionParams) {
        val extras = Bundle()
        extras.putInt("width", bigStream.width)
        extras.putInt("height", bigStream.height)
        extras.putInt("frame_rate", bigStream.frameRate)
        extras.putInt("bitrate", bigStream.bitrate)
        RtcLogger.info("rtc_low_resolution_prams", extras)
    }

    /**
     * Records only the flag; nothing here changes the engine.
     */
    fun reportEnableSendDual(enable: Boolean) {
        val extras = Bundle()
        extras.putBoolean("enable", enable)
        RtcLogger.info("rtc_enable_send_dual", extras)
    }

    /**
     * Same Bundle shape as reportEnableSendDual, under its own event name.
     */
    fun reportEnableReceiveDual(enable: Boolean) {
        val extras = Bundle()
        extras.putBoolean("enable", enable)
        RtcLogger.info("rtc_enable_recieve_dual", extras)
    }

    /**
     * Logs the arguments that RtcEngine2.setVideoResolution takes, with the strategy stored as a
     * string name.
     */
    fun reportResolutionParams(
            width: Int, height: Int,
            frameRate: Int,
            bitrate: Int,
            strategy: ResolutionStrategy?) {
        val extras = Bundle()
        extras.putInt("width", width)
        extras.putInt("height", height)
        extras.putInt("frame_rate", frameRate)
        extras.putInt("bitrate", bitrate)
        // Only MAINTAIN_QUALITY logs its own name. Both MAINTAIN_FRAMERATE and null log
        // "MAINTAIN_FRAMERATE", so an entry cannot tell an explicit choice from the default null.
        val strategyName = if (strategy == ResolutionStrategy.MAINTAIN_QUALITY) {
            "MAINTAIN_QUALITY"
        } else {
            "MAINTAIN_FRAMERATE"
        }
        extras.putString("strategy", strategyName)
        RtcLogger.info("rtc_resolution_prams", extras)
    }
}
