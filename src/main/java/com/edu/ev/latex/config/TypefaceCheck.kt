package com.edu.ev.latex.config

import android.graphics.Paint
import android.graphics.Rect
import com.edu.ev.latex.core.Theme

object TypefaceCheck {
    // The theme typeface counts as usable only if it measures the glyph differently from the default one.
    fun checkTypefaceSupport(): Boolean {

        val paint = Paint()
        val bounds = Rect()
        paint.getTextBounds("¡", 0, 1, bounds)
        val unsupportedHeight = bounds.height()
        paint.typeface = Theme.current().fontFamily().regular().typeface()
        paint.getTextBounds("¡", 0, 1, bounds)
        val supportedHeight = bounds.height()
        return unsupportedHeight != supportedHeight
    }

    /**
     * Pixels per point at 72 points per inch. Reading this before init sets the context throws.
     */
    val pointScale = LaTeXtConfig.context.xdpi() / 72.0
}
