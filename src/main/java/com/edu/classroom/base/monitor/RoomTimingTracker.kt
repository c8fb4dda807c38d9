/*
 * Tracks the progress of entering a classroom through three stages, interface, joinChannel and
 * coursewareRender, each backed by a PublishSubject. startEnterRoom must run first: it builds a
 * reporting stream that completes only when every stage completes and fails on the first stage
 * error, plus a parallel log stream whose stages only ever complete. Stage callbacks terminate the
 * matching subjects, and the handler objects report results and clear the shared maps.
 * Join-channel timing and photo results are tracked separately in the same timestamps map.
 */
package com.edu.classroom.base.monitor

import com.edu.classroom.base.time.TimeUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object RoomTimingTracker {
    internal var enterRoomDisposable: Disposable? = null
    private var enterRoomLogDisposable: Disposable? = null
    private var joinChannelDisposable: Disposable? = null

    /**
     * Keyed by stage name and emptied by EnterRoomFinallyAction, after which stage callbacks find
     * no subject and do nothing.
     */
    internal val enterRoomSubjects = mutableMapOf<String, PublishSubject<Int>>()
    internal val logSubjects = mutableMapOf<String, PublishSubject<Int>>()
    /**
     * Holds begin times keyed by event name; each entry is removed when its event is reported or
     * its stream ends.
     */
    internal val timestamps = mutableMapOf<String, Long>()

    fun startEnterRoom() {
        QualityMonitorLog.debug("onEnterRoomBegin")
        // Sets up the log stream first; its begin time doubles as the action id that
        // getEnterRoomActionId returns.
        startEnterRoomLog()

        timestamps["enter_room_begin_time"] = TimeUtils.now()
        enterRoomSubjects["interface"] = PublishSubject.create()
        enterRoomSubjects["joinChannel"] = PublishSubject.create()
        enterRoomSubjects["coursewareRender"] = PublishSubject.create()
        // Merge completes only after all three subjects complete, in any order; the first onError
        // ends it at once with that stage's code.
        enterRoomDisposable = Observable
            .merge(
                enterRoomSubjects["interface"]!!,
                enterRoomSubjects["joinChannel"]!!,
                enterRoomSubjects["coursewareRender"]!!)
            .doFinally(EnterRoomFinallyAction)
            .subscribe(
                InterfaceResultIgnorer,
                EnterRoomErrorHandler,
                EnterRoomCompleteHandler)
    }

    private fun startEnterRoomLog() {
        timestamps["enter_room_action_id"] = TimeUtils.now()
        logSubjects["interface"] = PublishSubject.create()
        logSubjects["joinChannel"] = PublishSubject.create()
        logSubjects["coursewareRender"] = PublishSubject.create()
        enterRoomLogDisposable = Observable
            .merge(logSubjects["interface"]!!,
                logSubjects["joinChannel"]!!,
                logSubjects["coursewareRender"]!!)
            .doFinally(LogBeginFinallyAction)
            .subscribe(
                LogInterfaceIgnorer,
                LogErrorIgnorer,
                LogCompleteAction)
    }

    /**
     * Returns an empty string before any enter-room start and after LogBeginFinallyAction has
     * removed the entry.
     */
    fun getEnterRoomActionId() = timestamps["enter_room_action_id"]?.toString() ?: ""

    /**
     * Maps zero to an empty string and any other value to its decimal text, e.g. 1234 becomes
     * "1234".
     */
    fun formatActionId(actionId: Long) = if (actionId == 0L) "" else actionId.toString()

    fun onEnterRoomInterface(isSuccess: Boolean, exception: Throwable? = null) {
        QualityMonitorLog.debug("onEnterRoomInterface isSuccess=$isSuccess")
        // The log stage completes whether the call succeeded or failed.
        logSubjects["interface"]?.onComplete()
        if (isSuccess) {
            enterRoomSubjects["interface"]?.onComplete()
        } else {
            // Code 1 marks an interface failure; it terminates the merged stream and reaches
            // EnterRoomErrorHandler.
            enterRoomSubjects["interface"]?.onError(RoomEnterException(1))
        }
    }

    fun onJoinChannel() {
        QualityMonitorLog.debug("onJoinChannel")
        timestamps["join_channel_begin_time"] = TimeUtils.now()
        // The subject is never kept, so it never emits: after 15 seconds the timeout errors into
        // JoinChannelErrorHandler unless onJoinChannelSuccess disposes this first.
        joinChannelDisposable = PublishSubject
            .create<Int>()
            .timeout(15L, TimeUnit.SECONDS)
            .subscribe(
                JoinChannelIgnorer,
                JoinChannelErrorHandler)
    }

    fun onJoinChannelSuccess() {
        enterRoomSubjects["joinChannel"]?.onComplete()
        logSubjects["joinChannel"]?.onComplete()
        // Disposing cancels the pending timeout, so success within 15 seconds prevents the failure
        // report.
        joinChannelDisposable?.dispose()

        // Without a prior onJoinChannel there is no begin time, so the stages complete but nothing
        // is reported.
        val joinBeginTime = timestamps["join_channel_begin_time"] ?: return

        QualityMonitorLog.debug("onJoinChannelSuccess joinTime=$joinBeginTime")

        // E.g. begun at 2000 and succeeding at 2600 reports a duration of 600.
        val joinTime = TimeUtils.now() - joinBeginTime
        val category = JSONObject().put("join_channel_result", 0)
        val metric = JSONObject().put("join_channel_duration", joinTime)
        ServiceReporter.reportLog("classroom_rtc_service", category, metric)

        // Removal means a repeated success call completes nothing new and reports nothing.
        timestamps.remove("join_channel_begin_time")
    }

    fun onCoursewareRender(isSuccess: Boolean, exception: Throwable? = null) {
        QualityMonitorLog.debug("onCoursewareRender isSuccess=$isSuccess")
        logSubjects["coursewareRender"]?.onComplete()
        if (isSuccess) {
            enterRoomSubjects["coursewareRender"]?.onComplete()
        } else {
            // Code 3 marks a courseware render failure and ends the merged enter-room stream.
            enterRoomSubjects["coursewareRender"]?.onError(RoomEnterException(3))
        }
    }

    /**
     * Disposing runs each stream's doFinally action, so the stage maps and their timestamps are
     * cleared too.
     */
    fun disposeAll() {
        enterRoomDisposable?.dispose()
        enterRoomLogDisposable?.dispose()
        joinChannelDisposable?.dispose()
    }

    /** Records when taking a picture began; the success, failure or abort report ends it. */
    fun onTakePhotoStart() {
        timestamps["take_picture_begin_time"] = TimeUtils.now()
    }

    fun onTakePhotoSuccess() {
        // Reports only after onTakePhotoStart; the removal below makes the first of success,
        // failure or abort the only report.
        timestamps["take_picture_begin_time"] ?: return

        val category = JSONObject().put("take_photo_result", 1)
        ServiceReporter.reportLog("classroom_courseware_service", category, null)

        timestamps.remove("take_picture_begin_time")
    }

    fun onTakePhotoFailed() {
        timestamps["take_picture_begin_time"] ?: return

        // Result 2 marks failure, against 1 for success and 3 for abort.
        val category = JSONObject().put("take_photo_result", 2)
        ServiceReporter.reportLog("classroom_courseware_service", category, null)

        timestamps.remove("take_picture_begin_time")
    }

    fun onTakePhotoAborted() {
        timestamps["take_picture_begin_time"] ?: return

        // Result 3 marks an abort; a call without a pending start is ignored.
        val category = JSONObject().put("take_photo_result", 3)
        ServiceReporter.reportLog("classroom_courseware_service", category, null)

        timestamps.remove("take_picture_begin_time")
    }
}
