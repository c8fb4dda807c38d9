/*
 * Wraps SSViewPager so both touch callbacks can be turned off together by one flag, leaving page
 * changes made in code working.
 */
package com.example.homework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.edu.android.widget.SSViewPager

/**
 * The question pager of the paper screen. setSwipeable(false) stops drags from turning pages
 * (the answer-sheet page does this); pages still change through setCurrentItem.
 */
class PaperViewPager(context: Context, attrs: AttributeSet? = null) : SSViewPager(context, attrs) {

    private var swipeable = true

    fun setSwipeable(swipeable: Boolean) {
        this.swipeable = swipeable
    }

    /**
     * Short-circuits: while not swipeable the parent's gesture tracking is never reached and the
     * pager reports it did not take the event.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return swipeable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        return swipeable && super.onTouchEvent(motionEvent)
    }
}
