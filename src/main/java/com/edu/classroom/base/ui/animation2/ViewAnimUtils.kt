package com.edu.classroom.base.ui.animation2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Small view animations shared by classroom widgets.
 */
object ViewAnimUtils {

    private const val PRESSED_ALPHA = 0.6f
    private const val DURATION = 80L

    /** Dims the view while it is pressed; the view's own click handling is kept. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun attachTouchEffect(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().alpha(PRESSED_ALPHA).setDuration(DURATION).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().alpha(1f).setDuration(DURATION).start()
            }
            false
        }
    }
}
