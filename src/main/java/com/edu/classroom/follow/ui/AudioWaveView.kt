/*
 * Draws a row of 16 rounded bars centred on the view's vertical midline, each bar's height scaled
 * from one amplitude value. Callers pass a full array through setData on the main thread, which
 * stores it and asks for a redraw. onDraw then turns each value into a half-height held between
 * the minimum and maximum bar sizes. The measured size comes only from bar geometry plus padding
 * and ignores the parent's measure specs.
 */
package com.edu.classroom.follow.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.MainThread
import org.jetbrains.anko.b_2
import kotlin.math.max
import kotlin.math.min

class AudioWaveView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0) : View(context, set, defStyleAttr) {

    private val barWidth = b_2.a(context, 2)
    private val barGap = b_2.a(context, 3)
    private val barCount = 16
    private val maxBarHeight = b_2.a(context, 20)
    private val minBarHeight = b_2.a(context, 4)
    private val cornerRadius = b_2.a(context, 1)// 圆角
    private val barColor = 0xFF10A4FF.toInt()

    private val barRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private var amplitudes = DoubleArray(barCount)

    init {
        paint.color = barColor
        paint.pathEffect = CornerPathEffect(cornerRadius.toFloat())
        paint.style = Paint.Style.FILL
    }

    @MainThread
    fun setData(data: DoubleArray) {
        // Exactly one value per bar is accepted; any other length throws IllegalArgumentException.
        require(data.size == barCount) { "data length must be equals to $barCount" }
        // The array is kept by reference, so later changes the caller makes to it show on the next
        // draw.
        this.amplitudes = data
        invalidate()
    }

    /**
     * Clears the values but does not call invalidate, so the old bars stay on screen until
     * something else triggers a draw.
     */
    fun reset() {
        this.amplitudes = DoubleArray(barCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is 16 bars plus the 15 gaps between them, plus horizontal padding.
        val width = (barWidth * barCount) + (barGap * (barCount - 1)) + paddingLeft + paddingRight
        val height = maxBarHeight + paddingTop + paddingBottom
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val centerY = (0.5f * height)
        val maxHalfHeight = 0.5f * maxBarHeight
        val minHalfHeight = 0.5f * minBarHeight

        var amplitude: Double
        var height: Float
        var top: Float
        var left: Float
        var right: Float
        amplitudes.forEachIndexed { index, d ->
            amplitude = d
            // Bars are placed left to right from the left padding, each step one bar width plus
            // one gap.
            left = index * (barWidth + barGap) + paddingLeft.toFloat()
            right = left + barWidth

            // 按音量算出柱子的半高，并限制在最小和最大半高之间
            height = min(max(amplitude.toFloat() * centerY * 0.08f, minHalfHeight), maxHalfHeight)
            top = centerY - height
            val bottom = centerY + height

            barRect.set(left, top, right, bottom)
            canvas?.drawRoundRect(barRect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }
    }
}
