/*
 * A seek bar that asks its ancestors not to intercept touches on every event it receives, so a
 * scrolling parent such as a pager does not take a drag meant for the thumb.
 */
package com.example.homework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class SeekBarInViewPager(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 阻止父布局拦截触摸事件
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
