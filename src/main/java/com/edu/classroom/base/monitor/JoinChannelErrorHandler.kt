/*
 * Handles the join-channel timeout: fails the enter-room joinChannel stage with code 2, completes
 * its log stage and reports join result 1.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Consumer
import org.json.JSONObject

internal object JoinChannelErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        handleJoinChannelError(e)
    }

    fun handleJoinChannelError(e: Throwable?) {
        QualityMonitorLog.debug("onJoinChannel.exception")

        // This error ends the merged enter-room stream, and EnterRoomErrorHandler then reports
        // code 2.
        RoomTimingTracker.enterRoomSubjects["joinChannel"]?.onError(
                RoomEnterException(2))
        RoomTimingTracker.logSubjects["joinChannel"]?.onComplete()

        val category = JSONObject().put("join_channel_result", 1)
        ServiceReporter.reportLog("classroom_rtc_service", category, null)
    }
}
