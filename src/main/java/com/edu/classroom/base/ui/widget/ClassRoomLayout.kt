/*
 * Sizes the classroom content to a fixed aspect ratio and reports touch events to an optional
 * listener. onMeasure trims one side of the parent's size, then measures the children with exact
 * specs. dispatchTouchEvent runs normal dispatch first and then notifies
 * dispatchTouchEventListener. Each override first hands its call to PatchProxy and returns early
 * when the proxy reports it handled the call.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ClassRoomLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Optional observer of touches; while it is null, dispatch works like a plain
     * ConstraintLayout.
     */
    var dispatchTouchEventListener: TouchEventListener? = null

    interface TouchEventListener {
        fun shouldConsumeTouch(): Boolean

        @Suppress("UNUSED_PARAMETER")
        fun notifyTouchEvent(ev: MotionEvent?)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val CONTENT_WIDTH_HEIGHT_RATIO = 1.7333333F
        const val SCREEN_WIDTH_HEIGHT_RATIO = 16 / 9F
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this,
                        ClassRoomLayout.changeQuickRedirect, false, 4965).isSupported) {
            return
        }
        var wSize = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        var hSize = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        // A layout wider than 1.7333 gets a narrower width, so 2000x1000 becomes 1733x1000. Any
        // ratio at or below 1.7333 is also below 16/9 (about 1.778), so the height is reset
        // instead: 1500x1000 becomes 1500x843. A zero height gives an infinite ratio and a width
        // of 0.
        val ratio = wSize / hSize
        if (ratio > CONTENT_WIDTH_HEIGHT_RATIO) {
            wSize = hSize * CONTENT_WIDTH_HEIGHT_RATIO
        } else if (ratio < SCREEN_WIDTH_HEIGHT_RATIO) {
            hSize = wSize / SCREEN_WIDTH_HEIGHT_RATIO
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(wSize.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(hSize.toInt(), MeasureSpec.EXACTLY))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(ev), this, ClassRoomLayout.changeQuickRedirect, false, 4966)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val superRet = super.dispatchTouchEvent(ev)

        if (ev?.action == MotionEvent.ACTION_DOWN) {
            //the view consumed touch event, do nothing.
            //or the subscriber should consume.
            if (superRet) {
                // The listener is asked only about a down event that a child already consumed; if
                // it answers true, it is notified as well. Other actions always reach it, and the
                // return value is always superRet.
                if (dispatchTouchEventListener?.shouldConsumeTouch() != true) {
                    return superRet
                }
            }

            //the view did not consume the touch event,
            // or dispatchTouchEventListener.shouldConsumeTouch() is true,
            //should notifyTouchEvent to the listener.
            dispatchTouchEventListener?.notifyTouchEvent(ev)
        } else {
            dispatchTouchEventListener?.notifyTouchEvent(ev)
        }
        return superRet
    }
}
