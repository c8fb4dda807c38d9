/*
 * Draws repeatCount horizontal rules of equal thickness, separated by a fixed gap and centred on a
 * line that lies baseline above y. The rule at index variant is drawn as three quarter-width
 * pieces instead of one full rule.
 */
package com.edu.ev.latex.arrow

import com.edu.ev.latex.core.Box
import com.edu.ev.latex.core.ShapeStyle
import com.edu.ev.latex.core.Theme
import com.edu.ev.latex.core.config.geom.Rule
import com.edu.ev.latex.core.config.graphics.Canvas

class RepeatedSymbolBox(
    private val repeatCount: Int,
    /** Which element is changed in a variant */
    private val variant: Int,
    baseline: Double,
    private val thick: Double,
    private val gap: Double,
    boxWidth: Double
) : Box() {

    init {
        depth = 0.0
        // The stack is n*thick + (n-1)*gap tall; for example, n=3, thick=1 and gap=2 give 7, so
        // height = baseline + 3.5.
        height = baseline + (repeatCount * (thick + gap) - gap) / 2
        width = boxWidth
    }

    override fun style(): ShapeStyle = Theme.current().shapeStyle()

    override fun draw(g2: Canvas, x: Double, y: Double) {
        var ty = y - height
        for (i in 0 until repeatCount) {
            if (i != variant) {
                g2.draw(Rule(x, ty, width, thick))
            } else {
                g2.draw(Rule(x, ty, width / 4, thick))
                // The pieces start at 0, 3/8 and 3/4 of the width, which leaves two gaps of 1/8.
                g2.draw(Rule(x + width / 4 * 1.5, ty, width / 4, thick))
                g2.draw(Rule(x + width / 4 * 3, ty, width / 4, thick))
            }
            ty += gap + thick
        }
    }
}
