/*
 * Logs a debug line once all three enter-room log stages complete.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Action

internal object LogCompleteAction : Action {
    override fun run() {
        QualityMonitorLog.debug("onEnterRoomLogBegin.onComplete()")
    }
}
