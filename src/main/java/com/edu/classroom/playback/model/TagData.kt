/*
 * Holds one playback mark mapped by Gson, whose equality and hashing use the id alone.
 */
package com.edu.classroom.playback.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * 打点
 * @param tagId 打点id
 * @param tagImgUrl 打点text图片url
 */
data class TagData(
    @SerializedName("id") val tagId: String,
    @SerializedName("name") val name: String,
    @SerializedName("img_url") val tagImgUrl: String,
    @SerializedName("mark_time") val tagTime: Long,
    @SerializedName("playback_relative_time") val playbackStartTime: Long
) {
    /**
     * Two marks with the same tagId are equal even when name, image or times differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TagData) {
            return false
        }
        return TextUtils.equals(tagId, other.tagId)
    }

    /**
     * Hashes tagId only, matching equals, so sets and maps keep one mark per id.
     */
    override fun hashCode(): Int {
        return tagId.hashCode()
    }
}
