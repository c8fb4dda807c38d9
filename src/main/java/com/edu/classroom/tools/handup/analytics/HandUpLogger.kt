/*
 * Logs the three stages of a raise-hand request (attempt, success, failure) as info events through
 * BaseLogger, created with "handsup", each event carrying an empty Bundle.
 */
package com.edu.classroom.tools.handup.analytics

import android.os.Bundle
import com.edu.classroom.base.log.BaseLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object HandUpLogger : BaseLogger("handsup") {

    // Robust hot-patch redirect
    @JvmField
    var redirect: ChangeQuickRedirect? = null

    fun logHandUp() {
        // When a Robust patch reports it handled this call, the original body is skipped, so the
        // patched method decides what gets logged.
        if (PatchProxy.proxy(arrayOf(), this, redirect, false, 12562).isSupported) {
            return
        }
        this.info("hands_up", Bundle())
    }

    fun logHandUpSuccess() {
        if (PatchProxy.proxy(arrayOf(), this, redirect, false, 12563).isSupported) {
            return
        }
        this.info("hands_up_success", Bundle())
    }

    fun logHandUpFailed() {
        if (PatchProxy.proxy(arrayOf(), this, redirect, false, 12564).isSupported) {
            return
        }
        this.info("hands_up_failed", Bundle())
    }
}
