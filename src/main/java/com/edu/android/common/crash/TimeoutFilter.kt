/*
 * Ignores only a TimeoutException, or a subclass of it, thrown on the thread named
 * FinalizerWatchdogDaemon. A null argument, any other thread or any other exception type is not
 * ignored.
 */
package com.edu.android.common.crash

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.TimeoutException

/**
 * To filter the TimeoutException that is unexpected to see.
 */
class TimeoutFilter : CrashFilter {

    override fun shouldIgnore(thread: Thread?, exception: Throwable?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(thread, exception), this, changeQuickRedirect, false, 853)
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            // Both null checks come first, so the name and type tests never see null.
            thread != null && exception != null && thread.name == "FinalizerWatchdogDaemon" && exception is TimeoutException
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
