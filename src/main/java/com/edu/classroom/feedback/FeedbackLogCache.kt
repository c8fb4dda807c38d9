/*
 * Keeps one in-memory text snapshot and writes it on demand to logFile.txt in the provider's log
 * directory. appendLog replaces the snapshot, and flushLog deletes any old file, writes the
 * snapshot out and empties it. getLogFile returns that same path, so callers can read or remove
 * the file.
 */
package com.edu.classroom.feedback

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.device.LogFileProvider
import java.io.File
import java.io.FileOutputStream

object FeedbackLogCache {
    // Log cache, which can then be written to a file
    @get:JvmName("cacheLogHolder")
    private val cacheLog by lazy {
        StringBuilder()
    }

    private fun getContext(): Context {
        return ClassroomConfig.obtain().context
    }

    fun appendLog(content: String) {
        getCacheLog().run {
            // clean old info
            clear()
            append(content)
        }
    }

    fun flushLog() {
        val logFile = getLogFile(getContext())
        if (logFile.exists()) {
            logFile.delete()
        }
        val logContent = getCacheLog().run {
            // An empty snapshot returns here after the old file was already deleted, so no file is
            // left behind.
            if (length > 0) {
                toString().toByteArray()
            } else {
                return
            }
        }

        try {
            // flush log
            val fop = FileOutputStream(logFile)
            fop.write(logContent)
            fop.close()
            getCacheLog().clear()
        } catch (e: Throwable) {
        }
    }

    fun getLogFile(context: Context): File {
        return File(LogFileProvider.getLogDir(context), "logFile.txt")
    }

    private fun getCacheLog(): StringBuilder {
        return cacheLog
    }
}
