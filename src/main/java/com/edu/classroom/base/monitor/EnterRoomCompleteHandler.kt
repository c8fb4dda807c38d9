/*
 * Runs when all three enter-room stages have completed, reporting a result of 0 and the time
 * elapsed since the recorded enter-room begin time.
 */
package com.edu.classroom.base.monitor

import com.edu.classroom.base.time.TimeUtils
import io.reactivex.functions.Action
import org.json.JSONObject

internal object EnterRoomCompleteHandler : Action {
    override fun run() {
        // Returns without reporting if the begin time is already gone.
        val enterRoomBeginTime = RoomTimingTracker.timestamps["enter_room_begin_time"] ?: return

        QualityMonitorLog.debug("onEnterRoomBegin.doOnComplete enterTime=$enterRoomBeginTime")

        // E.g. begun at 1000 and completed at 3500 gives a duration of 2500.
        val enterTime = TimeUtils.now() - enterRoomBeginTime
        val category = JSONObject().put("enter_room_result", 0)
        val metric = JSONObject().put("enter_room_duration", enterTime)
        ServiceReporter.reportLog("classroom_room_service", category, metric)
    }
}
