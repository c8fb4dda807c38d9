/*
 * A ViewPager whose drag paging can be switched off. When swipeable is false, both touch hooks
 * return false, so the pager neither takes touches from its children nor scrolls on drags.
 * setCurrentItem is not overridden, so code can still change pages.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

open class NonSwipeableViewPager : ViewPager {

    /**
     * Starts as true, so the pager behaves like a plain ViewPager until this is set to false.
     */
    var swipeable = true

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {}

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipeable) {
            super.onInterceptTouchEvent(event)
        } else false

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipeable) {
            super.onTouchEvent(event)
        } else false

    }
}
