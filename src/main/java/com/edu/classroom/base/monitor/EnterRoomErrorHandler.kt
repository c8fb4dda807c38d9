/*
 * Handles the first failure of the merged enter-room stream by reporting a RoomEnterException's
 * code as the result; any other throwable is not reported.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Consumer
import org.json.JSONObject

internal object EnterRoomErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        handleEnterRoomError(e)
    }

    fun handleEnterRoomError(e: Throwable?) {
        when (e) {
            is RoomEnterException -> {
                QualityMonitorLog.debug("onEnterRoomBegin.doOnError=${e.code}")
                val category = JSONObject().put("enter_room_result", e.code)
                ServiceReporter.reportLog("classroom_room_service", category, null)
            }
        }
        // Disposes the enter-room subscription for every throwable, whether or not it was
        // reported.
        RoomTimingTracker.enterRoomDisposable?.dispose()
    }

}
