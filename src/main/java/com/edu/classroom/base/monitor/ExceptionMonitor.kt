/*
 * Logs an exception report and then hands it to a replaceable callback set through
 * setMonitorProxy.
 */
package com.edu.classroom.base.monitor

import com.edu.classroom.base.log.BaseLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ExceptionMonitor {

    fun setMonitorProxy(proxy: (t: Throwable?, msg: String?, extra: Map<String, String?>?) -> Unit) {
        if (PatchProxy.proxy(arrayOf(proxy), this, patchRedirect, false, 4705).isSupported) {
            return
        }
        // Replaces any earlier callback. Until the first call, reports are only logged.
        this.monitorProxy = proxy
    }

    @JvmStatic
    @JvmOverloads
    fun reportException(
        t: Throwable?,
        msg: String?,
        extra: Map<String, String?>? = null
    ) {
        if (PatchProxy.proxy(arrayOf(t, msg, extra), this, patchRedirect, false, 4706).isSupported) {
            return
        }
        // Logging needs a throwable or a non-empty msg and uses tag classroom_ExceptionMonitor.
        // Once set, the callback below gets every call, even all-null ones.
        if (t != null || !msg.isNullOrEmpty()) {
            BaseLogger("ExceptionMonitor").error(msg ?: "", t)
        }
        monitorProxy?.invoke(t, msg, extra)
    }

    private var monitorProxy: ((t: Throwable?, msg: String?, extra: Map<String, String?>?) -> Unit)? =
        null

    private var patchRedirect: ChangeQuickRedirect? = null
}
