package com.edu.classroom.base.ui.animation2

import android.os.SystemClock

/**
 * Drops clicks that follow the last accepted one too closely (double taps while an animation
 * runs).
 */
object ClickGuard {

    private const val MIN_INTERVAL_MS = 300L
    private var lastClick = 0L

    @JvmStatic
    @JvmOverloads
    fun canClick(interval: Long = MIN_INTERVAL_MS): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) {
            return false
        }
        lastClick = now
        return true
    }
}
