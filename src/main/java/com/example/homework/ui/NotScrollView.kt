/*
 * Acts as a ScrollView that never intercepts or handles touch events, so user gestures neither
 * scroll it nor get consumed by it.
 */
package com.example.homework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NotScrollView(context: Context, attributeSet: AttributeSet?) : ScrollView(context, attributeSet) {
    override fun onInterceptTouchEvent(motionEvent: MotionEvent?): Boolean = false

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean = false
}
