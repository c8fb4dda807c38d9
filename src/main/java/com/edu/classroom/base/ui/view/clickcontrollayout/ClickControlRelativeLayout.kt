/*
 * RelativeLayout that takes over all touch events from its children while its intercept flag is
 * set. Otherwise it falls back to the default RelativeLayout interception.
 */
package com.edu.classroom.base.ui.view.clickcontrollayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class ClickControlRelativeLayout : RelativeLayout, ClickInterceptable {
    private var interceptTouch: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun setInterceptTouch(intercept: Boolean) {
        this.interceptTouch = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (interceptTouch) true else super.onInterceptTouchEvent(ev)
    }
}
