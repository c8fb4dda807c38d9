/*
 * Keeps a playback clock from player callbacks and looks up interactive courseware status messages
 * at that moment of the recording. The clock is the current video's start time plus the playback
 * position. clear() registers the player listener and the page observer, and stop() unregisters
 * both and resets the stored page and sequence state. The page observer and the two fetch paths
 * share lastSequenceId to decide when a new status lookup is needed.
 */
package com.edu.classroom.courseware

import androidx.lifecycle.Observer
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.courseware.api.events.FileTypeChecks
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.message.MessageSource
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import edu.drariza.page.InteractiveStatusInfo
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@ClassroomScope
class PlaybackCoursewareManager @Inject constructor(
    @Named("roomId") roomId: String, private val playStatusHandler: StimulateListener
) : BaseCoursewareManager(roomId), CoroutineScope {

    @Inject lateinit var messageProvider: MessageSource
    // 暂存老师的开始时间
    private var teacherStartTime: Long = 0
    // 暂存播放的时间
    private var playTime: Long = 0
    // 当前交互课件的属性
    private var currentPage: KeynotePage? = null
    // 当前最新的交互课件状态的序列号
    private var lastSequenceId: Long? = null
    /**
     * Main-thread scope; coroutineContext delegates to it, so every launch below runs on the main
     * dispatcher.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val playStatusListener = object : PlayerListenerAdapter() {
        override fun onVideoChanged(teacherId: String, index: Int, startTime: Long) {
            teacherStartTime = startTime
            // A new video restarts the clock at that video's start time.
            playTime = 0
        }

        override fun onPositionChanged(position: Int) {
            super.onPositionChanged(position)
            playTime = position.toLong()
        }

        override fun onPlayStateChanged(isPlaying: Boolean, position: Long) {
            super.onPlayStateChanged(isPlaying, position)
            playTime = position
            // 清空最近序列号
            lastSequenceId = null
        }

        override fun onPause() {
            super.onPause()
            // While paused, the lookup keeps the last playback position.
        }
    }

    override fun dispatchInteractiveStatus(info: InteractiveStatusInfo?) {
        super.dispatchInteractiveStatus(info)
        // A null info resets lastSequenceId to null.
        lastSequenceId = info?.seq_id
    }

    override fun fetchInteractiveStatus(
        courseId: String, pageId: String, sequenceId: Long,
        onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit
    ) {
        // onLoad gets either the status (possibly null) with no error, or null with the exception.
        launch {
            try {
                val ret = getLatestInteractiveStatus()
                // A null result leaves lastSequenceId as it was.
                if (ret != null) {
                    lastSequenceId = ret.seq_id
                }
                onLoad.invoke(ret, null)
            } catch (it: Exception) {
                it.printStackTrace()
                onLoad.invoke(null, it)
            }
        }
    }

    private suspend fun getLatestInteractiveStatus(): InteractiveStatusInfo? {
        // Example: startTime 1000 and position 2500 give a lookup at 3500.
        val currentTime = playTime + teacherStartTime
        CoursewareLogger.debug("PlaybackCoursewareManager getLatestInteractiveStatusMessageAsync currentTime:$currentTime")
        return messageProvider.fetch<InteractiveStatusInfo>("interactive_status", currentTime)
    }

    private fun syncCurrentStatusMessage() {
        CoursewareLogger.debug("PlaybackCoursewareManager syncCurrentStatusMessage teacherStartTime:$teacherStartTime")
        launch {
            try {
                val ret = getLatestInteractiveStatus()
                // Dispatching also records the result's seq_id, or null when nothing was found.
                dispatchInteractiveStatus(ret)
            } catch (it: Exception) {
                it.printStackTrace()
            }
        }
    }

    override fun clear() {
        super.clear()
        // Listener and observer are attached here; stop() detaches them.
        playStatusHandler.onStimulateStart(playStatusListener)
        keynotePage.observeForever(pageObserver)
    }

    override fun stop() {
        super.stop()
        lastSequenceId = null
        // 清空课件页信息
        currentPage = null
        playStatusHandler.onStimulateEnd(playStatusListener)
        keynotePage.removeObserver(pageObserver)
    }

    private val pageObserver = Observer<KeynotePage?> {
        Logger.d(
            "PlaybackCoursewareManager",
            "init lastSequenceId:${lastSequenceId} it?.interactiveStatusSeqID:${it?.interactiveStatusSeqID}"
        )
        // 交互课件页未变、序列号大于0且与最近序列号不同时，主动拉取交互状态
        if (FileTypeChecks.isInteractiveType(it?.fileType) && it == currentPage && (it?.interactiveStatusSeqID
                ?: 0L) > 0 && it?.interactiveStatusSeqID != lastSequenceId
        ) {
            syncCurrentStatusMessage()
        }
        // Stored after the check so the comparison uses the previous page.
        currentPage = it
    }

}
