/*
 * Decides in onInterceptTouchEvent whether a move belongs to this ScrollView or to its child;
 * setRate_heght supplies the threshold, and setUserListFragment records which tab is shown in
 * userListShown for callers to read.
 */
package com.example.homework.teacher

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * The scroll view of the teacher's analysis screen. It scrolls the rate panel and the tabs away;
 * once they are gone (scrollY past the panel and tab height) it leaves touches to the shown tab's
 * list, which then scrolls by itself.
 */
class TeacherAnalysisScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    /** Height of the rate panel above the tabs (0 while it is hidden). */
    private var rateHeight = 0

    /** Whether the student list tab is shown (true) or the question details (false). */
    var userListShown = true
        private set

    fun setUserListFragment(shown: Boolean) {
        userListShown = shown
    }

    @Suppress("FunctionName")
    fun setRate_heght(height: Int) {
        // Zero turns the hand-off off, so every gesture goes to the ScrollView's own handling.
        rateHeight = height
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With the header scrolled away, the list below gets the gesture.
        if (rateHeight > 0 && scrollY >= rateHeight && ev.actionMasked == MotionEvent.ACTION_MOVE) {
            // Only moves are let through: with rateHeight 300 and scrollY 300 a drag passes to the
            // child, while down and up events still reach ScrollView's own check.
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
