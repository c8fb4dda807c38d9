/*
 * A horizontal scroll view that passes scroll-position changes to a single registered listener,
 * after the superclass has handled them. Both methods first ask PatchProxy whether a patch takes
 * the call, and they return early if it does.
 */
package com.edu.android.indicator

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TabScrollView(context: Context) : HorizontalScrollView(context) {

    interface ScrollListener {
        fun onScrolled(view: View, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int)
    }

    private var listener: ScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // When PatchProxy reports the call as supported, neither the super call nor the listener
        // runs.
        if (PatchProxy.proxy(
                arrayOf(l, t, oldl, oldt),
                this,
                patchRedirect,
                false,
                3323
            ).isSupported
        ) {
            return
        }
        super.onScrollChanged(l, t, oldl, oldt)
        // Nothing is notified until a listener has been set. The view itself is passed as the
        // source.
        listener?.onScrolled(this, l, t, oldl, oldt)
    }

    fun setOnTabScrollChangeListener(li: ScrollListener) {
        if (PatchProxy.proxy(
                arrayOf(li),
                this,
                patchRedirect,
                false,
                3324
            ).isSupported
        ) {
            return
        }
        // Only one listener is held, so a later call replaces the earlier one.
        listener = li
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
