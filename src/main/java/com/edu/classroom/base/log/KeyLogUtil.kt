/*
 * Sends each message to both ALog.c and Log.i under the same tag, and the one-argument form uses
 * classroom_key.
 */
package com.edu.classroom.base.log

import android.util.Log
import com.ss.android.agilelogger.ALog

/**
 * Key-path logs (channel, RTC): to the agile log and to Logcat.
 */
object KeyLogUtil {
    private const val TAG = "classroom_key"

    @JvmStatic
    fun log(tag: String, msg: String) {
        ALog.c(tag, msg)
        Log.i(tag, msg)
    }

    @JvmStatic
    fun log(msg: String) = log(TAG, msg)
}
