/*
 * Callbacks an RTC engine user implements to follow the engine: readiness and state, video and
 * network stats, users joining, leaving, changing state or raising events, speaker volumes, errors
 * and connection state. It also carries view hooks for the local and remote pictures, and a query
 * on whether a user is online.
 */
package com.edu.classroom.rtc.engine

import android.view.TextureView
import com.ss.video.rtc.oner.audio.AudioVolumeInfo
import com.ss.video.rtc.oner.stats.LocalVideoStats
import com.ss.video.rtc.oner.stats.RemoteVideoStats
import com.ss.video.rtc.oner.stats.RtcStats

interface EngineListener {
    /**
     * engine初始化就绪后的回调
     */
    fun onReady()

    /**
     * engine状态回调
     */
    fun onState(state: Int)

    /**
     * Passing a null textureView is allowed by the signature; zOrder comes with the view.
     */
    fun setLocalView(textureView: TextureView?, zOrder: Int)

    /**
     * [com.ss.video.rtc.oner.handler.OnerEngineHandler.onLocalVideoStats]
     */
    fun onLocalVideoStats(localVideoStats: LocalVideoStats?)

    /**
     * [com.ss.video.rtc.oner.handler.OnerEngineHandler.onRemoteVideoStats]
     */
    fun onRemoteVideoStats(remoteVideoStats: RemoteVideoStats?)

    /**
     * [com.ss.video.rtc.oner.handler.OnerEngineHandler.onRtcStats]
     */
    fun onRtcStats(rtcStats: RtcStats?)

    /**
     * [com.ss.video.rtc.oner.handler.OnerEngineHandler.onUserJoined]
     */
    fun onUserJoined(uid: String?, elapsed: Int)

    /**
     * Works like setLocalView but is keyed by the remote user's uid.
     */
    fun setRemoteView(uid: String?, textureView: TextureView?, zOrder: Int)

    fun onUserEvent(uid: String?, event: String?, info: Int)

    /**
     * Speakers may be null; totalVolume is reported next to the per-speaker list.
     */
    fun onAudioVolume(
        speakers: Array<out AudioVolumeInfo>?,
        totalVolume: Int
    )

    /**
     * This is a query answered by the listener rather than an event it receives.
     */
    fun isUserOnline(uid: String?): Boolean

    fun onStop()

    fun onUserLeft(uid: String?, info: Int)

    fun onUserStateChanged(uid: String?, state: String?, code: Int)

    fun onError(error: Int)

    fun onConnectionState(connectState: Int)

}
