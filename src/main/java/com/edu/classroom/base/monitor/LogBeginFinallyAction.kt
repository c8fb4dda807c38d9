/*
 * Runs when the enter-room log stream ends, removing the action id timestamp and clearing the log
 * subjects.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Action

internal object LogBeginFinallyAction : Action {
    override fun run() {
        QualityMonitorLog.debug("onEnterRoomLogBegin.doFinally")

        RoomTimingTracker.timestamps.remove("enter_room_action_id")
        RoomTimingTracker.logSubjects.clear()
    }
}
