/*
 * Process-wide uncaught-exception handler. install makes it the default handler once and remembers
 * the previous one. Each uncaught exception is then either dropped, because some registered filter
 * ignores it, or forwarded to that previous handler.
 */
package com.edu.android.common.crash

import com.bytedance.common.utility.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.Thread.UncaughtExceptionHandler

/**
 * Catch the exception threw by all of the threads.
 * This can prevents some apps from crashing.
 */
object CrashHandler : UncaughtExceptionHandler {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val filters: ArrayList<CrashFilter> = ArrayList()
    private var defaultHandler: UncaughtExceptionHandler? = null
    private var installed = false

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        if (PatchProxy.proxy(arrayOf<Any?>(t, e), this, changeQuickRedirect, false, 848).isSupported) {
            return
        }
        // any stops at the first filter returning true, and an ignored exception never reaches the
        // previous handler.
        val filtered = filters.any { it.shouldIgnore(t, e) }
        if (!filtered) {
            if (Logger.debug() && e != null) {
                e.printStackTrace()
            }
            forwardToDefault(t, e)
        }
    }

    fun addFilter(filter: CrashFilter) {
        if (PatchProxy.proxy(arrayOf<Any?>(filter), this, changeQuickRedirect, false, 849).isSupported) {
            return
        }
        filters.add(filter)
    }

    fun install() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 851).isSupported) {
            return
        }
        // A second install returns here, so the handler chain and TimeoutFilter are set up only
        // once.
        if (installed) {
            return
        }
        installed = true

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (defaultHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this)
        } else {
            // Clearing it when this object is already the default keeps forwardToDefault from
            // calling back into itself.
            defaultHandler = null
        }
        addFilter(TimeoutFilter())
    }

    private fun forwardToDefault(t: Thread?, e: Throwable?) {
        if (PatchProxy.proxy(arrayOf<Any?>(t, e), this, changeQuickRedirect, false, 852).isSupported) {
            return
        }
        val h = defaultHandler
        // With no previous handler, the exception goes no further.
        if (h != null && h != this) {
            h.uncaughtException(t, e)
        }
    }
}
