/*
 * Turns a failure into a toast through the toaster held by UiConfig, so UiConfig must be inited
 * before showError runs or get() throws.
 */
package com.edu.classroom.base.ui

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.ApiServerException
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ErrorHandler {
    @JvmStatic
    fun showError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(throwable), null, changeRedirect, true, 4829).isSupported) {
            return
        }
        val context = ClassroomConfig.instance.context
        // Only an ApiServerException with non-empty errTips shows the server's own text; every
        // other case, including an empty errTips, shows the same fixed fallback message.
        if (throwable is ApiServerException) {
            if (throwable.errTips.length > 0) {
                UiConfig.get().toast.showToastText(context, throwable.errTips)
            } else {
                UiConfig.get().toast.showToastText(context, "接口异常请重试")
            }
        } else {
            UiConfig.get().toast.showToastText(context, "接口异常请重试")
        }
    }

    @JvmField
    var changeRedirect: ChangeQuickRedirect? = null
}
