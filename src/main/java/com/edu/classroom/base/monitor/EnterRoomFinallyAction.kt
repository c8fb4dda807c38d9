/*
 * Runs once the enter-room stream ends by completion, error or disposal, so later stage callbacks
 * find no subjects.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Action

internal object EnterRoomFinallyAction : Action {
    override fun run() {
        QualityMonitorLog.debug("onEnterRoomBegin.doFinally")

        RoomTimingTracker.timestamps.remove("enter_room_begin_time")
        RoomTimingTracker.enterRoomSubjects.clear()
    }
}
