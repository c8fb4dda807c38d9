/*
 * Gates touches to the children through onInterceptTouchEvent. Returning true there sends the
 * gesture to this layout's own onTouchEvent, and children receive no further events of that
 * gesture.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 可控制是否拦截事件的FrameLayout
 *
 * 1. 默认不拦截事件
 *  [touchable] = true
 *  布局内容事件正常消费
 * 2. 全部拦截
 *  [touchable] = false
 *  布局内容事件无法消费
 */
class TouchControlFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    var touchable = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(ev), this@TouchControlFrameLayout,
            quickRedirect, false, 5379
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // When touchable is true the decision is left to FrameLayout, so the layout behaves as a
        // plain FrameLayout.
        return if (touchable) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }
}
