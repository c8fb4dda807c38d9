/*
 * Keeps a ConstraintLayout's width-to-height ratio within limits read from XML attributes by
 * shrinking one side of the size the parent offers, then measures with exact specs. Touch events
 * go through normal dispatch first and are then passed to an optional listener.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.android.daliketang.R

class AspectRatioLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var minRatio = 0f
    private var maxRatio = 0f

    init {
        var restrainTypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLayout)
        // An absent attribute reads as 0, which onMeasure treats as unset.
        maxRatio = restrainTypedArray.getFloat(R.styleable.AspectRatioLayout_maxAspectRatio, 0f)
        minRatio = restrainTypedArray.getFloat(R.styleable.AspectRatioLayout_minAspectRatio, 0f)
        restrainTypedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Unset limits fall back to about 1.733 for max and 1.778 for min.
        if (maxRatio == 0f) {
            maxRatio = 208f / 120f
        }
        if (minRatio == 0f) {
            minRatio = 16f / 9f
        }
        var width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        var height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        // Example: 1000×500 gives 2.0 > 1.733, so width becomes 866.7. Height 0 gives Infinity, so
        // width becomes 0.
        val aspectRatio = width / height
        if (aspectRatio > maxRatio) {
            width = height * maxRatio
        } else if (aspectRatio < minRatio) {
            height = width / minRatio
        }
        // Both sides are forced to EXACTLY whatever the incoming modes; toInt truncates the
        // fractional pixels.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
        )
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val dispatch = super.dispatchTouchEvent(event)
        // 按下事件只在子 View 未消费或监听者要求时转发，其余事件总是转发
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // consumesTouch lets the listener receive a DOWN that a child already handled.
            if (!dispatch || dispatchTouchEventListener?.consumesTouch() == true) {
                dispatchTouchEventListener?.onTouch(event)
            }
        } else {
            dispatchTouchEventListener?.onTouch(event)
        }
        return dispatch
    }

    interface TouchEventListener {
        fun consumesTouch(): Boolean

        fun onTouch(event: MotionEvent?)
    }

    var dispatchTouchEventListener: TouchEventListener? = null
}
