/*
 * Declares the drawing operations formula boxes use; AndroidGraphics carries them out on an
 * android.graphics.Canvas.
 */
package com.edu.ev.latex.core.config.graphics

import com.edu.ev.latex.core.FontFace
import com.edu.ev.latex.core.ShapeStyle
import com.edu.ev.latex.core.config.geom.Rule

/**
 * What boxes draw on. Coordinates are pixels with y growing downward; text is drawn on its
 * baseline.
 */
interface Canvas {
    /** Fills the rectangle. */
    fun draw(rule: Rule)

    /**
     * A straight stroke between the two points, thickness pixels wide.
     */
    fun drawLine(x1: Double, y1: Double, x2: Double, y2: Double, thickness: Double)

    /** A quadratic curve from (x1, y1) through control (cx, cy) to (x2, y2). */
    fun drawCurve(x1: Double, y1: Double, cx: Double, cy: Double, x2: Double, y2: Double, thickness: Double)

    fun drawText(text: String, x: Double, y: Double, size: Double, face: FontFace)

    fun setStyle(style: ShapeStyle)

    /** Current ARGB colour of glyphs and strokes. */
    fun color(): Int

    fun setColor(argb: Int)

    /**
     * In AndroidGraphics, restore undoes any translate and scale made since the matching save.
     */
    fun save()

    fun restore()

    fun translate(dx: Double, dy: Double)

    fun scale(factor: Double)
}
