/*
 * Marks a range with one filled dot of radius 2 dip, centred under the part of the range on each
 * line.
 */
package com.edu.ev.latex.android.span.decoration

import android.graphics.Canvas
import android.graphics.Paint
import com.edu.ev.latex.config.LaTeXtConfig
import com.edu.ev.latex.core.config.dip

/**
 * 圈点
 */
class CircleDecoration(start: Int, end: Int) : LineDecoration(start,end) {

    private val radius = dip(LaTeXtConfig.appContext, 2).toFloat()

    override fun draw(canvas: Canvas, x: Float, y: Int, width: Float, text: String, paint: Paint) {
        // The dot's top edge sits offset below y.
        canvas.drawCircle(x + width / 2, y + offset + radius, radius, paint)
    }
}
