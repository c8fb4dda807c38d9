/*
 * A text view that dims while a finger is down and returns to full opacity when the touch ends or
 * is cancelled, with the fade run by ClickAlphaAnimController.
 */
package com.edu.android.daliketang.teach.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class ClickAnimTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Lazy creation builds the controller on the first touch, after the view is fully constructed.
     */
    private val mAnimController: ClickAlphaAnimController by lazy { ClickAlphaAnimController(this) }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isEnabled) mAnimController.press()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isEnabled) mAnimController.release()
            }
            else -> {
            }
        }

        // The event still goes to the superclass, so click handling is unchanged by the animation.
        return super.onTouchEvent(event)
    }
}
