/*
 * Playback detail response mapped by Gson, bundling playback data, KeShiInfo, xiaoban info and a
 * courseware id under one ApiResponse.
 */
package com.edu.classroom.playback.model

import com.edu.classroom.base.network.ApiResponse
import com.edu.classroom.teach.api.model.KeShiInfo
import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key named in its SerializedName annotation, not its Kotlin name.
 */
data class PlaybackDetail(
    @SerializedName("playback_info") val playbackInfo: PlaybackInfo,
    @SerializedName("keshi_detail") val keshi: KeShiInfo,
    @SerializedName("xiaoban_info") val xiaobanInfo: XiaobanInfo,
    @SerializedName("course_ware_id") val courseWareId: String
) : ApiResponse()
