/*
 * Tracks whether the app is shown and throttles taps. Foreground state comes from ActivityStack
 * callbacks once the object is first touched. Until the first callback arrives, it is judged from
 * the top activity's window. All click checks share one timestamp under the object's lock.
 */
package com.edu.android.animation

import android.os.SystemClock
import com.edu.android.common.activity2.ActivityStack

/**
 * App state for the screens: whether the app is in the foreground, and one app-wide guard against
 * repeated taps (a second tap within [CLICK_INTERVAL_MS] of an accepted one is refused).
 */
object AppStateUtils {

    const val CLICK_INTERVAL_MS = 500L

    /** Null until ActivityStack has reported a change after this object was first used. */
    @Volatile
    private var foreground: Boolean? = null

    private var lastClickTime = 0L

    /** Held here: ActivityStack keeps its listeners weakly. */
    private val listener = object : ActivityStack.ForegroundListener {
        override fun onForeground() {
            foreground = true
        }

        override fun onBackground() {
            foreground = false
        }
    }

    /**
     * Registration happens on first access to the object, so changes before that are never
     * reported here.
     */
    init {
        ActivityStack.addListener(listener)
    }

    /** True while at least one activity of the app is started. */
    @JvmStatic
    fun isForeground(): Boolean =
        foreground ?: (ActivityStack.getTopActivity()?.window?.decorView?.isShown == true)

    @JvmStatic
    fun isAppForeground(): Boolean = isForeground()

    /** The app is active while it is in the foreground; taps are then handled. */
    @JvmStatic
    fun isAppActive(): Boolean = isForeground()

    /** Accepts a tap unless another one was accepted less than [CLICK_INTERVAL_MS] ago. */
    @JvmStatic
    @Synchronized
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime ignores wall-clock changes. If a tap was accepted at 1000 ms, a tap at
        // 1400 is refused and one at 1500 is accepted; refused taps do not restart the window.
        if (lastClickTime != 0L && now - lastClickTime < CLICK_INTERVAL_MS) {
            return false
        }
        lastClickTime = now
        return true
    }

    /**
     * canHandleClick and isClickValid share canClick's timestamp, so a call to any of the three
     * consumes the window.
     */
    @JvmStatic
    fun canHandleClick(): Boolean = canClick()

    @JvmStatic
    fun isClickValid(): Boolean = canClick()
}
