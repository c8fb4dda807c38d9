/*
 * Draws a laid-out LaTeX node inline in text at a fixed scale. Width, height and depth are scaled
 * and truncated once, at construction. getSize reports these values as line metrics, and draw
 * positions the node from the same values.
 */
package com.edu.ev.latex.android.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.edu.ev.latex.core.LatexNode
import com.edu.ev.latex.core.config.graphics.AndroidColor
import com.edu.ev.latex.core.config.graphics.AndroidGraphics

/**
 *  tex span
 */
open class TeXIconSpan(private val teXIcon: LatexNode, private val scale: Float) : ReplacementSpan() {

    private val width: Int = (teXIcon.iconWidth() * scale).toInt()
    private val ascent: Int = (teXIcon.iconHeight() * scale).toInt()
    private val descent: Int = (teXIcon.iconDepth() * scale).toInt()

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The top passed to the node lies ascent - descent above the baseline, matching the ascent
        // reported by getSize. Example: a scaled height of 30 and depth of 8 give a top of y - 22
        // and 8 reserved below.
        val adjustTop = y - ascent + descent
        teXIcon.draw(AndroidColor(paint.color), AndroidGraphics(canvas), x.toInt(), adjustTop, scale)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            // The node's height minus its depth lies above the baseline, and its depth lies below.
            fm.ascent = -(ascent - descent)
            fm.top = -(ascent - descent)
            fm.bottom = descent
            fm.descent = descent
        }
        return width
    }
}
