/* Stand-in for Anko's logging helpers (not served): AnkoLogger names the tag; messages go to android.util.Log. */
@file:JvmName("Logging")

package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() {
            val tag = javaClass.simpleName
            return if (tag.length <= 23) tag else tag.substring(0, 23)
        }
}

/** The logging helpers under their shortened names. */
object c_2 {
    /** Error. */
    @JvmStatic
    fun a(logger: AnkoLogger, message: Any?, thr: Throwable?) {
        // Logs unconditionally; Anko first checks Log.isLoggable for the tag.
        if (thr != null) {
            Log.e(logger.loggerTag, message?.toString() ?: "null", thr)
        } else {
            Log.e(logger.loggerTag, message?.toString() ?: "null")
        }
    }
}
