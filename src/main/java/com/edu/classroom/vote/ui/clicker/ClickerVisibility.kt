/*
 * Shows or hides a view by setting it to VISIBLE or GONE. The public show and hide delegate to
 * private setters. Each of the four functions first calls PatchProxy with no receiver and the
 * static flag set, and returns early when the call is reported as supported.
 */
package com.edu.classroom.vote.ui.clicker

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ClickerVisibility {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun show(view: View) {
        if (PatchProxy.proxy(
                arrayOf(view),
                null,
                changeQuickRedirect,
                true,
                13142
            ).isSupported
        ) {
            return
        }
        setVisible(view)
    }

    @JvmStatic
    fun hide(view: View) {
        if (PatchProxy.proxy(
                arrayOf(view),
                null,
                changeQuickRedirect,
                true,
                13143
            ).isSupported
        ) {
            return
        }
        setGone(view)
    }

    @JvmStatic
    private fun setVisible(view: View) {
        if (PatchProxy.proxy(
                arrayOf(view),
                null,
                changeQuickRedirect,
                true,
                13140
            ).isSupported
        ) {
            return
        }
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    private fun setGone(view: View) {
        if (PatchProxy.proxy(
                arrayOf(view),
                null,
                changeQuickRedirect,
                true,
                13141
            ).isSupported
        ) {
            return
        }
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        view.visibility = View.GONE
    }
}
