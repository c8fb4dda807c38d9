/*
 * Formats a count of seconds through DateUtils, so 75 becomes 01:15 and 3725 becomes 1:02:05.
 */
package com.edu.android.animation

import android.text.format.DateUtils

/**
 * 将经过的秒数格式化为 MM:SS 或 H:MM:SS。
 */
object DurationFormatter {
    fun formatElapsed(elapsed: Long): String {
        return DateUtils.formatElapsedTime(elapsed)
    }
}
