/*
 * Default Toaster that UiConfig.Builder.build() installs when none is set; both methods pass their
 * arguments on to p.a after first offering the call to PatchProxy and returning early if it is
 * supported.
 */
package com.edu.classroom.base.ui

import android.content.Context
import com.bytedance.common.utility.p
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ToasterImpl : Toaster {
    override fun showToastResId(context: Context, resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(context, Integer.valueOf(resId)), this, changeRedirect, false, 4827).isSupported) {
            return
        }
        p.a(context, resId)
    }

    override fun showToastText(context: Context, text: String) {
        if (PatchProxy.proxy(arrayOf<Any>(context, text), this, changeRedirect, false, 4828).isSupported) {
            return
        }
        p.a(context, text)
    }

    companion object {

        /**
         * Starts null and is passed to the PatchProxy call in each method.
         */
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
