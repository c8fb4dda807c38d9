/*
 * Defines the box tree a formula is laid out into, and how that tree is painted. Leaf boxes
 * (space, glyph, rule) set their sizes once in init. HBox sums its children's widths and takes the
 * largest height and depth after each child's shift. CompositeBox holds boxes at fixed offsets
 * plus stroke callbacks. Drawing is a recursive walk in which each container passes every child
 * its own x and baseline.
 */
package com.edu.ev.latex.core

import com.edu.ev.latex.core.config.geom.Rule
import com.edu.ev.latex.core.config.graphics.Canvas

/**
 * A laid-out piece of a formula, in pixels: width, height above the baseline and depth below it.
 * draw() paints it with its left edge at x and its baseline at y.
 */
abstract class Box {
    var width: Double = 0.0
    var height: Double = 0.0
    var depth: Double = 0.0

    /** Vertical shift (down positive) this box gets inside a horizontal list. */
    var shift: Double = 0.0

    /** Atom class of the node this box came from, used when a list is split for line breaks. */
    var atomType: AtomType = AtomType.ORD

    /**
     * The default paint style comes from the current Theme; HBox sets each child's style on the
     * canvas right before drawing that child.
     */
    open fun style(): ShapeStyle = Theme.current().shapeStyle()

    abstract fun draw(g2: Canvas, x: Double, y: Double)
}

/** Empty space of the given size. */
class SpacerBox(width: Double, height: Double, depth: Double, shift: Double) : Box() {
    init {
        this.width = width
        this.height = height
        this.depth = depth
        this.shift = shift
    }

    override fun draw(g2: Canvas, x: Double, y: Double) {
    }
}

/** Text in one face and size, drawn on the baseline. */
class GlyphBox(val text: String, private val size: Double, private val face: FontFace, metrics: FontMetrics) : Box() {
    init {
        // measure returns width, height and depth, in that order.
        val m = metrics.measure(text, size, face)
        width = m[0]
        height = m[1]
        depth = m[2]
    }

    override fun draw(g2: Canvas, x: Double, y: Double) {
        g2.drawText(text, x, y, size, face)
    }
}

/** A filled rule whose top sits [raise] above the baseline. */
class RuleBox(width: Double, thickness: Double, raise: Double) : Box() {
    init {
        this.width = width
        // Example: thickness 2 and raise 5 give height 5 and depth -3, and draw fills a band from
        // 5 down to 3 above the baseline.
        this.height = raise
        this.depth = thickness - raise
    }

    override fun draw(g2: Canvas, x: Double, y: Double) {
        g2.draw(Rule(x, y - height, width, height + depth))
    }
}

/** Boxes side by side on one baseline, each moved down by its own shift. */
open class HBox(val children: List<Box>) : Box() {
    init {
        var w = 0.0
        var h = 0.0
        var d = 0.0
        for (c in children) {
            w += c.width
            // Shift moves a child down, which lowers its top and deepens its bottom: height 10,
            // depth 2 and shift 3 count as height 7 and depth 5. Starting from 0 keeps an empty
            // HBox zero-sized and stops height or depth from going negative.
            h = Math.max(h, c.height - c.shift)
            d = Math.max(d, c.depth + c.shift)
        }
        width = w
        height = h
        depth = d
    }

    override fun draw(g2: Canvas, x: Double, y: Double) {
        var cx = x
        for (c in children) {
            g2.setStyle(c.style())
            c.draw(g2, cx, y + c.shift)
            cx += c.width
        }
    }
}

/**
 * Boxes placed freely: each part at (dx, dy) from the left edge and baseline (dy down positive),
 * plus strokes drawn relative to the same origin.
 */
class CompositeBox(width: Double, height: Double, depth: Double) : Box() {
    private class Part(val box: Box, val dx: Double, val dy: Double)

    private val parts = ArrayList<Part>()
    private val strokes = ArrayList<(Canvas, Double, Double) -> Unit>()

    init {
        this.width = width
        this.height = height
        this.depth = depth
    }

    fun place(box: Box, dx: Double, dy: Double): CompositeBox {
        parts.add(Part(box, dx, dy))
        return this
    }

    fun stroke(painter: (Canvas, Double, Double) -> Unit): CompositeBox {
        strokes.add(painter)
        return this
    }

    override fun draw(g2: Canvas, x: Double, y: Double) {
        for (p in parts) {
            // Parts are painted before strokes, so strokes appear on top of them.
            p.box.draw(g2, x + p.dx, y + p.dy)
        }
        for (s in strokes) {
            s(g2, x, y)
        }
    }
}
