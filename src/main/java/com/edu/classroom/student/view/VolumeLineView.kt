/*
 * Draws a horizontal volume bar as a rounded rectangle whose right edge is the level divided by
 * 180, times the view width. Levels of 5 or less are drawn as empty. The bar is as tall as the
 * 3-pixel stroke width, and measurement keeps the view height at or under that. setEnable switches
 * drawing on or off and swaps the background drawable.
 */
package com.edu.classroom.student.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.edu.android.daliketang.R
import kotlin.math.min

/**
 * 声纹
 */
@SuppressLint("AppCompatCustomView")
class VolumeLineView : View {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?):super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var paint: Paint? = Paint()
    private var bounds: RectF? = null
    private var volumeValue = 0
    private val strokeWidth = 3f
    private var enabled = true
    /**
     * The level that fills the full width. Larger levels push the rectangle past the right edge.
     */
    private val maxVolume = 180

    init {
        paint?.color = context.resources.getColor(R.color.color_primary_3)
        paint?.style = Paint.Style.FILL
        paint?.isAntiAlias = true
        paint?.strokeWidth = strokeWidth
        bounds = RectF(0f, 0f, 0f, strokeWidth)
    }

    private fun setMVolumeValue(value: Int) {
        // Small and negative levels collapse to zero, so only noise-free input shows a bar.
        if (value <= 5) {
            volumeValue = 0
        } else {
            volumeValue = value
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // When disabled, only the background drawn by super remains visible.
        if (!enabled || canvas == null) {
            return
        }
        canvas.drawRoundRect(bounds, 1.5f, 1.5f, paint)
    }


    fun setVolumeValue(value: Int) {
        setMVolumeValue(value)
        if (bounds != null) {
            // Example: level 90 on a 200-pixel-wide view gives right = 90 / 180 * 200 = 100. Width
            // is read at this call, so a resize only takes effect on the next call.
            bounds?.right = volumeValue * 1f / maxVolume * width
        }
        invalidate()
    }

    @SuppressLint("NewApi")
    fun setEnable(enable: Boolean) {
        enabled = enable
        setBackgroundResource(
            if (enable) {
                R.drawable.bg_volume_line_enable
            } else {
                R.drawable.bg_volume_line_unable
            }
        )
        invalidate()
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.EXACTLY -> {
            }
            MeasureSpec.AT_MOST -> {
                // Taking the min with Int.MAX_VALUE leaves the size unchanged, so AT_MOST uses all
                // the offered width.
                specSize = min(Int.MAX_VALUE, specSize)
            }
            MeasureSpec.UNSPECIFIED -> {
                // With no constraint, the width falls back to the suggested minimum.
                specSize = suggestedMinimumWidth
            }
        }
        return specSize
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.EXACTLY -> {
            }
            MeasureSpec.AT_MOST -> {
                // The height is capped at the stroke width, truncated to 3 pixels.
                specSize = min(specSize, strokeWidth.toInt())
            }
            MeasureSpec.UNSPECIFIED -> {
                specSize = strokeWidth.toInt()
            }
        }
        return specSize
    }
}
