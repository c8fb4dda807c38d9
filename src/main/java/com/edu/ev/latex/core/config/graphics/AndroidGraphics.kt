/*
 * Implements the drawing interface on an Android canvas, sharing one Paint and one Path across
 * every call. Each draw call sets the paint's fill or stroke style itself before drawing, so calls
 * may come in any order. Colour, anti-aliasing and cap style stay on the paint until changed.
 * Doubles are narrowed to floats at the canvas boundary, and save, restore, translate and scale
 * pass straight to the canvas matrix stack.
 */
package com.edu.ev.latex.core.config.graphics

import android.graphics.Paint
import android.graphics.Path
import com.edu.ev.latex.core.FontFace
import com.edu.ev.latex.core.ShapeStyle
import com.edu.ev.latex.core.config.geom.Rule

/** Draws boxes on an android.graphics.Canvas with one paint in the colour given. */
class AndroidGraphics(private val canvas: android.graphics.Canvas) : Canvas {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused by drawCurve, which resets it first so earlier curves are not drawn again.
     */
    private val path = Path()

    fun setColor(color: AndroidColor) {
        paint.color = color.argb
    }

    override fun setStyle(style: ShapeStyle) {
        paint.isAntiAlias = style.antiAlias
        // Butt caps end a stroke exactly at its endpoints; round caps extend it by half the
        // thickness.
        paint.strokeCap = if (style.roundCaps) Paint.Cap.ROUND else Paint.Cap.BUTT
    }

    override fun color(): Int = paint.color

    override fun setColor(argb: Int) {
        paint.color = argb
    }

    override fun draw(rule: Rule) {
        paint.style = Paint.Style.FILL
        // Rule gives width and height, while drawRect wants the right and bottom edges, hence x +
        // width and y + height.
        canvas.drawRect(rule.x.toFloat(), rule.y.toFloat(), (rule.x + rule.width).toFloat(), (rule.y + rule.height).toFloat(), paint)
    }

    override fun drawLine(x1: Double, y1: Double, x2: Double, y2: Double, thickness: Double) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = thickness.toFloat()
        canvas.drawLine(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(), paint)
    }

    override fun drawCurve(x1: Double, y1: Double, cx: Double, cy: Double, x2: Double, y2: Double, thickness: Double) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = thickness.toFloat()
        path.reset()
        path.moveTo(x1.toFloat(), y1.toFloat())
        path.quadTo(cx.toFloat(), cy.toFloat(), x2.toFloat(), y2.toFloat())
        canvas.drawPath(path, paint)
    }

    override fun drawText(text: String, x: Double, y: Double, size: Double, face: FontFace) {
        paint.style = Paint.Style.FILL
        paint.typeface = face.typeface()
        paint.textSize = size.toFloat()
        canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
    }

    override fun save() {
        canvas.save()
    }

    override fun restore() {
        canvas.restore()
    }

    override fun translate(dx: Double, dy: Double) {
        canvas.translate(dx.toFloat(), dy.toFloat())
    }

    override fun scale(factor: Double) {
        canvas.scale(factor.toFloat(), factor.toFloat())
    }
}
