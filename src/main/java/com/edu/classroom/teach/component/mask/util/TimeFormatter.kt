/*
 * Formats a count of seconds as elapsed-time text through DateUtils and trims one leading zero, so
 * 0 seconds becomes "0:00".
 */
package com.edu.classroom.teach.component.mask.util

import android.text.format.DateUtils

object TimeFormatter {
    fun formatDuration(duration: Long): String {
        var res = DateUtils.formatElapsedTime(duration)
        // Drop a single leading zero, e.g. "05:30" becomes "5:30"
        if (res.startsWith("0")) {
            res = res.substring(1, res.length)
        }
        return res
    }
}
