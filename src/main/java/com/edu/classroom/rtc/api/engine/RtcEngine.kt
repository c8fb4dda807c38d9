package com.edu.classroom.rtc.api.engine

import com.edu.classroom.rtc.api.ResolutionStrategy
import com.edu.classroom.rtc.api.entity.ClientRole

/**
 * One RTC engine of the classroom, over the Oner engine: ClassroomRtcManager holds one of its
 * implementations (RtcEngineController for students, LiveRtcEngine for supervisors, and the plain
 * engine.RtcEngineImpl and engine2.RtcEngineImpl when the engine-2 switch is off).
 */
interface RtcEngine {

    /** Configures the Oner engine for roomId and uid with token, then joins; false when it could not be tried. */
    fun joinChannel(appId: String?, roomId: String?, token: String?, uid: String?): Boolean

    /** Starts publishing the media in publishMediaMask (bit 0 audio, bit 1 video), as a broadcaster if asked. */
    fun updatePublishState(publishMediaMask: Int, broadcaster: Boolean): Boolean

    /** Stops publishing; with toAudience the client also becomes a silent audience. */
    fun resetPublish(toAudience: Boolean)

    fun leaveChannel()

    /** Mutes or unmutes every remote user's audio (playback). */
    fun muteRemoteAudio(mute: Boolean)

    fun muteLocalAudio(mute: Boolean)

    fun muteLocalVideo(mute: Boolean)

    fun setVideoResolution(width: Int, height: Int, frameRate: Int, bitrate: Int, strategy: ResolutionStrategy?)

    /** Gives the engine back to EngineManager. */
    fun releaseResources()

    /** Turns the video effect (beauty filter) on or off. */
    fun setVideoEnabled(enabled: Boolean)

    fun setClientRole(role: ClientRole)

    fun getSdkVersion(): String?

    /** Restarts (recreate) or hides the local preview; false when there is none. */
    fun toggleLocalPreview(recreate: Boolean): Boolean

    fun setSendDualStream(enabled: Boolean)

    fun setRecvDualStream(enabled: Boolean)

    fun setLowStreamResolution(width: Int, height: Int, frameRate: Int, bitrate: Int)

    fun enableLocalAudio(enabled: Boolean)

    /** The room joined last, or null. */
    fun getChannelId(): String?
}
