/*
 * A view pager whose finger paging can be switched off with a public flag. While the flag is
 * false, both touch hooks return false without calling SSViewPager, so drags are neither
 * intercepted nor handled. While it is true, both hooks defer to the superclass, and a patch can
 * replace either result first.
 */
package com.edu.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class NonSwipeableViewPager constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SSViewPager(context, attrs) {
    /**
     * Defaults to true, so paging works until an owner turns it off.
     */
    var swipeable = true
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            patchRedirect,
            false,
            4060
        )
        // Returning false here leaves touch events with the child views instead of the pager.
        return if (result.isSupported) result.result as Boolean else if (swipeable) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            patchRedirect,
            false,
            4061
        )
        // Returning false means the pager does not consume the gesture, so a drag cannot change
        // pages.
        return if (result.isSupported) result.result as Boolean else if (swipeable) {
            super.onTouchEvent(event)
        } else false
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
