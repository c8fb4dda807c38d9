/*
 * Formats a millisecond duration as [h:]mm:ss, adding the hour field only when it is nonzero. For
 * example, 3725000 ms gives hour 1, minute 2 and second 5, so "1:02:05", while 65000 ms gives
 * "01:05".
 */
package com.edu.android.common.utils

object TimeUtils {
    @JvmStatic
    fun formatDuration(mediaTime: Long): String {
        val hour = mediaTime / (1000 * 60 * 60)
        val minute = (mediaTime - hour * 3600 * 1000) / (60 * 1000)
        val second = (mediaTime - hour * 3600 * 1000 - minute * 60 * 1000) / 1000
        val s = StringBuilder()
        if (hour > 0) {
            s.append("$hour:")
        }
        s.append(String.format("%02d:", minute)).append(String.format("%02d", second))
        return s.toString()
    }
}
