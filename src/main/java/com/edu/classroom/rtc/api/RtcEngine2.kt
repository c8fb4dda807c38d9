/*
 * Declares the engine contract callers drive: start, create a channel that returns a
 * VideoStateHolder, set a role-based profile or explicit resolution, switch local video and audio
 * mute, then leave.
 */
package com.edu.classroom.rtc.api

import com.edu.classroom.rtc.api.entity.ClientRole

interface RtcEngine2 {

    fun start()

    fun createChannel(channelId: String): VideoStateHolder

    fun setVideoProfile(clientRole: ClientRole)

    fun setVideoResolution(
        width: Int,
        height: Int,
        frameRate: Int,
        bitrate: Int,
        strategy: ResolutionStrategy? = null          // default null 生成 default 方法
    )

    fun enableLocalVideo(enable: Boolean)

    fun muteLocalAudio(mute: Boolean)

    fun leave()

}
