/*
 * Error consumer for the sign-status subscription in SignInViewModel. accept forwards to logError,
 * which prints the throwable's stack trace and then writes an error log line.
 */
package com.edu.classroom.signin.viewmodel

import com.bytedance.common.utility.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Consumer

object SignStatusErrorLogger : Consumer<Throwable> {

    @JvmField var quickRedirect: ChangeQuickRedirect? = null

    override fun accept(t: Throwable) {
        logError(t)
    }

    fun logError(e: Throwable) {
        // When the proxy reports isSupported, nothing is printed or logged.
        if (PatchProxy.proxy(arrayOf(e), this, quickRedirect, false, 10973).isSupported) {
            return
        }
        // The stack trace goes to standard error. The message logged next contains no details of
        // the throwable.
        e.printStackTrace()
        Logger.e(Unit.toString())
    }
}
