/*
 * Draws a round colour swatch, a white disc with a smaller mPaintColor disc on top, sized by the
 * view's height. Int.MIN_VALUE means unset and draws nothing; setPaintColor stores the colour and
 * redraws.
 */
package com.edu.classroom.base.ui.view.board

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PaintTagView : View {
    private val strokeWidth = 1f
    var mPaintColor = Int.MIN_VALUE
    private val paint = Paint().apply {
        isAntiAlias = true
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i)

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mPaintColor == Int.MIN_VALUE) {
            return
        }
        canvas?.run {
            val centerX = ((right - left) / 2).toFloat()
            val centerY = ((bottom - top) / 2).toFloat()
            // Radius is half the height, so a view 40 px tall gives a radius of 20.
            val radius = (bottom - top) / 2f
            paint.color = Color.WHITE
            drawCircle(centerX, centerY, radius, paint)
            // A white colour gets a dark ring 0.5 dp in, so the swatch stays visible against the
            // white border.
            if (mPaintColor == Color.WHITE) {
                paint.color = Color.parseColor("#FF2E3039")
                drawCircle(centerX, centerY, radius - dpToPx(0.5f), paint)
            }
            paint.color = mPaintColor
            // The 1 dp inset leaves a white border; at density 2, a radius of 20 px becomes 18.
            drawCircle(centerX, centerY, radius - dpToPx(strokeWidth), paint)
        }
    }

    private fun dpToPx(dp: Float): Float {
        val scale = context.resources.displayMetrics.density

        return dp * scale
    }


    fun setPaintColor(color: Int) {
        this.mPaintColor = color
        invalidate()
    }
}
