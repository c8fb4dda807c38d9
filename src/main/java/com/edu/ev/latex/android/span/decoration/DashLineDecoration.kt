/*
 * Underlines a range with a dashed stroke 1.5 dip thick. Each draw rebuilds one reused path along
 * the segment and strokes it with a paint copied from the first paint passed in. Colour changes on
 * later paints are therefore not picked up.
 */
package com.edu.ev.latex.android.span.decoration

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import com.edu.ev.latex.config.LaTeXtConfig
import com.edu.ev.latex.core.config.dip

/**
 * 虚线
 */
open class DashLineDecoration(start: Int, end: Int) : LineDecoration(start, end) {

    private var strokeWidth = dip(LaTeXtConfig.appContext, 1.5f).toFloat()
    protected var dashOn = dip(LaTeXtConfig.appContext, 6).toFloat()
    protected var dashOff = dip(LaTeXtConfig.appContext, 3).toFloat()
    private val path = Path()
    private var dashPaint: Paint? = null

    override fun draw(canvas: Canvas, x: Float, y: Int, width: Float, text: String, paint: Paint) {
        path.reset()
        // The path is shifted down by half the stroke width, so the stroke's top edge sits at
        // offset below y.
        path.moveTo(x, y + offset + strokeWidth / 2f)
        path.lineTo(x + width, y + offset + strokeWidth / 2f)
        canvas.drawPath(path, getDashPaint(paint))
    }

    private fun getDashPaint(paint: Paint): Paint {
        // The dash lengths are read only here, on first use, so a subclass must set dashOn and
        // dashOff before the first draw.
        if (dashPaint == null) {
            dashPaint = TextPaint(paint)
            dashPaint!!.style = Paint.Style.STROKE
            dashPaint!!.pathEffect = DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
            dashPaint!!.strokeWidth = strokeWidth
        }
        return dashPaint!!
    }
}
