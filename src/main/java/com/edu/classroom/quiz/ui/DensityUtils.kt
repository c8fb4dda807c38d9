/*
 * Converts density-independent pixels to whole pixels for a context, unless a PatchProxy result
 * marked isSupported supplies the value instead.
 */
package com.edu.classroom.quiz.ui

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object DensityUtils {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun dpToPx(context: Context, dp: Float): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, dp), this, changeQuickRedirect, false, 9253)
        if (result.isSupported) {
            return result.result as Int
        }
        val resources = context.getResources()
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dp * resources.getDisplayMetrics().density + 0.5f).toInt()
    }
}
