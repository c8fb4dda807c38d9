/*
 * Gives the formula font's size, axis height and rule thickness for each style from one text size,
 * and measures text with a shared Paint. Example: textSize 40 gives 40 in display and text style
 * and 28 in script, where the axis is 7 and the rule is 1.4.
 */
package com.edu.ev.latex.core

import android.graphics.Paint
import android.graphics.Rect

/**
 * Sizes of the formula font for one text size, per style index (0 display, 1 text, 2 script,
 * 3 scriptscript), and glyph measuring. LEFT, CENTER and JUSTIFY are the alignment flags for
 * formulas of several lines.
 */
class FontMetrics(val textSize: Float) {
    /**
     * measure reuses paint and bounds across calls, which is why it is synchronized.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = Rect()

    /** Font size in pixels of the style. */
    fun size(styleIndex: Int): Double = textSize * SCALES[styleIndex.coerceIn(0, 3)]

    /** Height of the math axis (the fraction bar line) above the baseline. */
    fun axis(styleIndex: Int): Double = size(styleIndex) * 0.25

    /** Baseline offset of drawn bond lines: the axis. */
    fun height(styleIndex: Int): Double = axis(styleIndex)

    /** Default rule thickness, also the thickness of bond lines. */
    fun depth(styleIndex: Int): Double = Math.max(1.0, size(styleIndex) * 0.05)

    /** Width, height above the baseline and depth below it of [text] drawn at [size] in [face]. */
    @Synchronized
    fun measure(text: String, size: Double, face: FontFace): DoubleArray {
        paint.typeface = face.typeface()
        paint.textSize = size.toFloat()
        val width = paint.measureText(text).toDouble()
        paint.getTextBounds(text, 0, text.length, bounds)
        // A Rect's top is negative above the baseline, hence the sign change.
        var height = (-bounds.top).toDouble()
        var depth = bounds.bottom.toDouble()
        if (bounds.isEmpty) {
            // Blank glyphs, or a canvas that cannot measure: use the typical letter height.
            height = if (text.isBlank()) 0.0 else size * 0.7
            depth = 0.0
        }
        return doubleArrayOf(width, Math.max(0.0, height), Math.max(0.0, depth))
    }

    companion object {
        const val LEFT = 1
        const val CENTER = 2
        const val JUSTIFY = 4
        /**
         * size() clamps the style index to 0..3, so out-of-range styles use the display or
         * scriptscript scale.
         */
        private val SCALES = doubleArrayOf(1.0, 1.0, 0.7, 0.5)
    }
}
