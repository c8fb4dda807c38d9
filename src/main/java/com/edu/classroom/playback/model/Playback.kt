/*
 * Room entity keyed by roomId. It stores the playback's identifiers and its progress fields, and
 * also holds in-memory lists that are not stored. updateBy copies the saved progress from another
 * Playback into this one.
 */
package com.edu.classroom.playback.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Playback(
    @PrimaryKey
    @ColumnInfo
    val roomId: String,
    @ColumnInfo
    val xiaobanId: String,
    @ColumnInfo
    val keshiId: String,
    @ColumnInfo
    val keshiName: String,
    @ColumnInfo
    val vId: String,
    @ColumnInfo
    val courseWareId: String,
    @ColumnInfo
    val msgKey: String,
    @ColumnInfo
    val coverUrl: String,
    @ColumnInfo
    val linkPrefix: String,
    @ColumnInfo
    val recordStartTime: Long
) {
    @Ignore
    var tagList: List<TagData>? = null
    @Ignore
    var linkMicInfoList: List<LinkMicPlaybackInfo>? = null
    @Ignore
    var ringTimestamps = listOf<Long>()

    @ColumnInfo
    var messageDownloaded = false

    @ColumnInfo
    var lastAccessTime: Long = 0

    @ColumnInfo
    var lastPlayPosition = 0

    fun updateBy(playback: Playback): Playback {
        lastPlayPosition = playback.lastPlayPosition
        // The download flag carries over only when both msgKey values match; a changed msgKey sets
        // it to false.
        messageDownloaded = playback.messageDownloaded && playback.msgKey == msgKey
        lastAccessTime = playback.lastAccessTime
        return this
    }
}
