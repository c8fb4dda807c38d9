/*
 * When a playback room is entered, loads its teacher video start time and a copy of each of its
 * marks into memory; other room types change neither. enterRoom and exitRoom return Completables,
 * so their actions run only when a caller subscribes.
 */
package com.edu.classroom.tools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.room.model.PlaybackRoomInfo
import com.edu.classroom.room.model.RoomInfoProvider
import com.edu.classroom.tools.api.provider.MarkProviderApi
import edu.drariza.mark.MarkInfo
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@ClassroomScope
class MarkProvider @Inject constructor() : MarkProviderApi {

    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Marks only accumulate here, because enterRoom appends without clearing. Two enterRoom
     * subscriptions on the same instance with three marks leave six entries.
     */
    private var marks = mutableListOf<MarkInfo>()

    private var startTime: Long = 0L

    private val marksSource = MutableLiveData<Any>()
    val marksLive: LiveData<Any> = marksSource

    private val stateSource = MutableLiveData<Any>()
    val stateLive: LiveData<Any> = stateSource

    override fun enterRoom(result: RoomInfoProvider): Completable {
        return Completable.fromAction {
            // Only playback rooms carry a teacher video start time and marks
            val playbackRoomInfo = result as? PlaybackRoomInfo
            playbackRoomInfo?.let { info ->
                startTime = info.teacherVideoInfo.start_time
                // Each mark is rebuilt with only its id, image URL, mark time and
                // playback-relative time.
                marks.addAll(info.markList.map {
                    MarkInfo.Builder()
                        .mark_id(it.mark_id)
                        .img_url(it.img_url)
                        .mark_time(it.mark_time)
                        .playback_relative_time(it.playback_relative_time)
                        .build()
                })
            }
        }
    }

    override fun exitRoom(): Completable {
        return Completable.fromAction {
            // Clears the disposables but leaves marks and startTime as they are.
            disposable.clear()
        }
    }
}
