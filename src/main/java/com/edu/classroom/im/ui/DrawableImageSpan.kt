/*
 * Sizes and draws the drawable so that its vertical centre sits on the centre of the text's
 * ascent-to-descent band. getSize widens the line metrics when the drawable is taller than the
 * text, and draw uses the same centre.
 */
package com.edu.classroom.im.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Draws a drawable (with its bounds already set) in place of the spanned text, centred on the text
 * line, so an icon or a blank gap lines up with the characters around it.
 */
class DrawableImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val textFm = paint.fontMetricsInt
            val textHeight = textFm.descent - textFm.ascent
            // Example: ascent -20 and descent 6 give height 26 and centre -7; a 30 px drawable
            // (half 15) makes ascent -22 and descent 8, while a shorter one leaves the text
            // metrics as they are.
            val centre = textFm.ascent + textHeight / 2
            val half = bounds.height() / 2
            fm.ascent = minOf(textFm.ascent, centre - half)
            fm.descent = maxOf(textFm.descent, centre + half)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // The width is bounds.right, so a left inset in the bounds adds space before the drawable.
        return bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val textFm = paint.fontMetricsInt
        // y is the baseline: centre the drawable on the middle of ascent..descent.
        val transY = y + (textFm.ascent + textFm.descent) / 2 - d.bounds.height() / 2
        // With the metrics above and baseline y 100, transY is 100 - 7 - 15 = 78; save and restore
        // keep the translation from reaching later drawing on this canvas.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
