/*
 * Logs a warning and, in debug builds when a context is given, posts a toast to the main thread.
 */
package com.edu.classroom.base.device.report

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.ClassroomLog

/**
 * Reports a channel condition worth a developer's eye: always logged, and shown as a toast in
 * debug builds.
 */
object ErrorReporter {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun report(context: Context?, message: String) {
        ClassroomLog.warn(message)
        if (context != null && ClassroomConfig.obtain().appProperty.isDebug) {
            // The application context keeps the posted toast from holding an activity alive.
            val appContext = context.applicationContext
            // Posted to the main thread because a Toast needs a Looper, so report can be called
            // from any thread.
            mainHandler.post { Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show() }
        }
    }
}
