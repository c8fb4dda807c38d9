package com.edu.classroom.playback.model

import com.google.gson.annotations.SerializedName

/**
 * 回放数据
 */
data class PlaybackInfo(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("msg_key") val msgKey: String,
    @SerializedName("playback_uri") val playbackUri: String,
    @SerializedName("cover_url") val coverUrl: String,
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("last_watch_time") val lastWatchTime: Long,
    @SerializedName("link_prefix") val linkPrefix: String,
    @SerializedName("linkmic") var linkMicInfoList: List<LinkMicPlaybackInfo>,
    @SerializedName("mark") var tagList: List<TagData>
)
