/*
 * On room entry, converts the room's teacher and student VideoInfo records to EduVideoInfo and
 * asks the SyncVideoManager to prepare them from the last play position. It logs whether
 * preparation succeeded or failed. The injected manager must be set before enterRoom runs, and
 * leaving the room does nothing.
 */
package com.edu.classroom.playback

import android.content.Context
import com.edu.classroom.playback2.PlaybackLogCategory
import com.edu.classroom.room.RoomLifecycle
import com.edu.classroom.room.model.PlaybackRoomInfo
import com.edu.classroom.room.model.RoomInfoProvider
import edu.drariza.playback.VideoInfo
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class VideoPrepareController @Inject constructor(
        private val context: Context
) : RoomLifecycle {
    @Inject
    lateinit var syncVideoManager: SyncVideoManager

    override fun enterRoom(result: RoomInfoProvider): Completable {
        // The cast throws if the provider is not a PlaybackRoomInfo. A null prepare result becomes
        // an already completed Completable, so room entry does not wait on it.
        return buildPrepareCompletable(result as PlaybackRoomInfo) ?: Completable.complete()
    }

    override fun exitRoom(): Completable {
        return Completable.complete()
    }

    private fun buildPrepareCompletable(roomInfo: PlaybackRoomInfo): Completable? {
        return syncVideoManager.prepare(toEduVideoInfo(roomInfo.teacherVideoInfo),
                roomInfo.studentVideoInfos.map { toEduVideoInfo(it) }, roomInfo.lastPlayPosition)
                ?.doOnComplete(Action { PlaybackLogCategory.info("player prepared") })
                ?.doOnError(Consumer<Throwable> { PlaybackLogCategory.error("player prepare failed", it) })

    }

    private fun toEduVideoInfo(info: VideoInfo): EduVideoInfo {
        // A missing start time or duration becomes 0.
        return EduVideoInfo(info.user_id, info.vid, info.start_time ?: 0, info.duration?.toLong()
                ?: 0)
    }
}
