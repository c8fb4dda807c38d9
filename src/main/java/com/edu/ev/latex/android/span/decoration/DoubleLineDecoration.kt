/*
 * Draws two parallel underlines, each 1.5 dip thick, with the second 2 dip below the first, across
 * each line's part of the range.
 */
package com.edu.ev.latex.android.span.decoration

import android.graphics.Canvas
import android.graphics.Paint
import com.edu.ev.latex.config.LaTeXtConfig
import com.edu.ev.latex.core.config.dip

/**
 * 双下划线
 */
class DoubleLineDecoration(start: Int, end: Int) : LineDecoration(start, end) {
    private val strokeWidth = dip(LaTeXtConfig.appContext, 1.5f) + 0f
    private val gap = dip(LaTeXtConfig.appContext, 2f) + 0f

    override fun draw(canvas: Canvas, x: Float, y: Int, width: Float, text: String, paint: Paint) {
        // This sets the stroke width on the paint passed in, so it also changes anything drawn
        // later with that same paint.
        paint.strokeWidth = strokeWidth
        canvas.drawLine(
            x,
            y + offset + strokeWidth / 2f,
            x + width,
            y + offset + strokeWidth / 2f,
            paint
        )
        // The gap is measured between line centres, so with 1.5 dip strokes only 0.5 dip of space
        // separates the two lines.
        canvas.drawLine(
            x,
            y + offset + strokeWidth / 2f + gap,
            x + width,
            y + offset + strokeWidth / 2f + gap,
            paint
        )
    }
}
