/*
 * Gson maps one JSON object onto these properties, using the snake_case keys in each annotation;
 * for example linkmic_list_id fills callId, and xiaoban_name fills className.
 */
package com.edu.classroom.playback.model

import com.google.gson.annotations.SerializedName

/**
 * userRole is the only var, so it can be changed after parsing; the constructor default gives it
 * 3.
 */
data class LinkMicPlaybackInfo(
    @field:SerializedName("user_id") val userId: String,
    @field:SerializedName("video_uri") val videoUri: String,
    @field:SerializedName("start_time") val startTime: Long,
    @field:SerializedName("duration") val duration: Long,
    @field:SerializedName("linkmic_type") val linkMicType: Int,
    @field:SerializedName("linkmic_list_id") val callId: Long,
    @field:SerializedName("disable_video_reason") val disableVideoReason: Int,
    @field:SerializedName("name") val userName: String,
    @field:SerializedName("xiaoban_name") val className: String,
    @field:SerializedName("user_role") var userRole: Int = 3
)
