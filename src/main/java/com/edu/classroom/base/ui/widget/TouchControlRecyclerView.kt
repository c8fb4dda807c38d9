/*
 * RecyclerView whose own touch handling stays off until touchable is set to true; unlike
 * TouchControlFrameLayout, the default is false.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TouchControlRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    var touchable = false

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(e), this@TouchControlRecyclerView,
            quickRedirect, false, 5382
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // Returning false skips RecyclerView's drag and fling handling, and on ACTION_DOWN leaves
        // the rest of the gesture to the parent. onInterceptTouchEvent is not overridden.
        return if (touchable) {
            super.onTouchEvent(e)
        } else {
            false
        }
    }
}
