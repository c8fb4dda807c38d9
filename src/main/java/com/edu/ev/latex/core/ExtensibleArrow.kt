/*
 * Lays out an extensible arrow with text over and under it, and draws it. layout makes the arrow
 * at least as wide as the wider text plus margin. It places both texts, in script style, above and
 * below the arrow lines, and returns a CompositeBox whose stroke callback draws the shafts and
 * heads at the math axis. drawArrows picks which arrows or harpoons to draw for the direction, and
 * arrow draws one shaft with its barbs.
 */
package com.edu.ev.latex.core

import com.edu.ev.latex.core.config.graphics.Canvas

/**
 * An arrow on the math axis, at least [minWidth] long and as long as the text written over
 * ([over]) and under ([under]) it, which is set in script style.
 */
class ExtensibleArrow(
    private val over: MathNode,
    private val under: MathNode,
    private val minWidth: Dimension,
    private val direction: ArrowDirection
) : MathNode() {
    /**
     * Order matters: layout treats RightAndLeft and every value after it as a stacked pair of
     * lines.
     */
    enum class ArrowDirection {
        Left, Right, LR, RightAndLeft, RightLeftHarpoons, RightSmallLeftHarpoons, SmallRightLeftHarpoons
    }

    init {
        atomType = AtomType.REL
    }

    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        val size = env.fontSize()
        val small = env.smaller()
        val o = over.layout(small)
        val u = under.layout(small)
        // t is the rule thickness from FontMetrics.depth, used as the line width for shafts and
        // barbs.
        val t = fm.depth(env.styleIndex())
        val a = fm.axis(env.styleIndex())
        // Example: size 20, over text 30 wide, empty under text and a smaller minimum give w =
        // max(42, 12) = 42, with the over text centred and 6 px on each side.
        val w = maxOf(minWidth.toPixels(env), o.width + size * 0.6, u.width + size * 0.6)
        val double = direction.ordinal >= ArrowDirection.RightAndLeft.ordinal
        // half is how far each line of a stacked pair sits from the axis; single arrows sit on the
        // axis but still reserve half in height and depth.
        val half = if (double) size * 0.14 else size * 0.12
        val gap = size * 0.1
        // The over text's bottom sits gap above the upper line, because its baseline is a + half +
        // gap + o.depth above the box baseline; empty text (width 0) adds nothing.
        val height = a + half + gap + (if (o.width > 0) o.depth + o.height else 0.0)
        val depth = Math.max(0.0, -a + half + gap + (if (u.width > 0) u.height + u.depth else 0.0))
        return CompositeBox(w, height, depth)
            .place(o, (w - o.width) / 2, -(a + half + gap + o.depth))
            .place(u, (w - u.width) / 2, -a + half + gap + u.height)
            .stroke { g, x, y -> drawArrows(g, x, y - a, w, half, t, size * 0.18) }
    }

    private fun drawArrows(g: Canvas, x: Double, axisY: Double, w: Double, half: Double, t: Double, head: Double) {
        when (direction) {
            ArrowDirection.Right -> arrow(g, x, x + w, axisY, t, head, right = true, upper = true, lower = true)
            ArrowDirection.Left -> arrow(g, x, x + w, axisY, t, head, right = false, upper = true, lower = true)
            ArrowDirection.LR -> {
                arrow(g, x, x + w, axisY, t, head, right = true, upper = true, lower = true)
                arrow(g, x, x + w, axisY, t, head, right = false, upper = true, lower = true)
            }
            ArrowDirection.RightAndLeft -> {
                arrow(g, x, x + w, axisY - half, t, head, right = true, upper = true, lower = true)
                arrow(g, x, x + w, axisY + half, t, head, right = false, upper = true, lower = true)
            }
            ArrowDirection.RightLeftHarpoons -> {
                arrow(g, x, x + w, axisY - half, t, head, right = true, upper = true, lower = false)
                arrow(g, x, x + w, axisY + half, t, head, right = false, upper = false, lower = true)
            }
            ArrowDirection.RightSmallLeftHarpoons -> {
                arrow(g, x, x + w, axisY - half, t, head, right = true, upper = true, lower = false)
                arrow(g, x + w * 0.25, x + w * 0.75, axisY + half, t, head, right = false, upper = false, lower = true)
            }
            ArrowDirection.SmallRightLeftHarpoons -> {
                arrow(g, x + w * 0.25, x + w * 0.75, axisY - half, t, head, right = true, upper = true, lower = false)
                arrow(g, x, x + w, axisY + half, t, head, right = false, upper = false, lower = true)
            }
        }
    }

    private fun arrow(g: Canvas, x1: Double, x2: Double, y: Double, t: Double, head: Double, right: Boolean, upper: Boolean, lower: Boolean) {
        g.drawLine(x1, y, x2, y, t)
        val tip = if (right) x2 else x1
        // back is where the barbs end, head behind the tip. Each barb also moves 0.6 head up or
        // down, and a harpoon keeps just one barb.
        val back = if (right) x2 - head else x1 + head
        if (upper) g.drawLine(tip, y, back, y - head * 0.6, t)
        if (lower) g.drawLine(tip, y, back, y + head * 0.6, t)
    }
}
