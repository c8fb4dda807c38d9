/*
 * Bundles a playback room's base RoomInfo with its teacher and student video sources, message
 * URLs, chat replay, last play position and marks.
 */
package com.edu.classroom.room.model

import com.meituan.robust.ChangeQuickRedirect
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.MarkInfo
import edu.drariza.playback.VideoInfo
import edu.drariza.room.RoomInfo

/**
 * Exposes roomInfo through RoomInfoProvider, so RoomLifecycle.enterRoom can take it;
 * selfMessageUrl may be null, unlike roomMessageUrl.
 */
data class PlaybackRoomInfo(override val roomInfo: RoomInfo,
                            val teacherVideoInfo: VideoInfo,
                            val studentVideoInfos: List<VideoInfo>,
                            val roomMessageUrl: String,
                            val selfMessageUrl: String?,
                            val chatInfo: ChatPlayback,
                            val lastPlayPosition: Int,
                            val markList: List<MarkInfo>) : RoomInfoProvider {
    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
