/*
 * An ordinary-atom node whose layout returns a SpacerBox built from the current style's axis value
 * and three zeros.
 */
package com.edu.ev.latex.arrow

import com.edu.ev.latex.core.AtomTypes
import com.edu.ev.latex.core.Box
import com.edu.ev.latex.core.MathNode
import com.edu.ev.latex.core.RenderEnv
import com.edu.ev.latex.core.SpacerBox

class VerticalSpacer : MathNode() {
    companion object {
        fun create() = VerticalSpacer()
    }

    init {
        atomType = AtomTypes.ordinary()
    }

    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        val st = env.styleIndex()
        return SpacerBox(0.0, fm.axis(st), 0.0, 0.0)

    }
}
