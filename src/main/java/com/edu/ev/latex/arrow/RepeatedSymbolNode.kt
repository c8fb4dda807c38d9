package com.edu.ev.latex.arrow

import com.edu.ev.latex.core.AtomTypes
import com.edu.ev.latex.core.Box
import com.edu.ev.latex.core.MathNode
import com.edu.ev.latex.core.MathSymbols
import com.edu.ev.latex.core.RenderEnv

class RepeatedSymbolNode
/**
 * @param repeatCount Number of repeated elements.
 * @param variant Which element is changed in a variant. -1 for invariant
 * elements.
 * When variant=0, the first element will be variant;
 * when variant=1, the second element will be variant;
 * ...
 */
@JvmOverloads constructor(
    private val repeatCount: Int,
    private val variant: Int = -1
) : MathNode() {

    init {
        atomType = AtomTypes.relation()
    }

    override fun layout(env: RenderEnv): Box {
        val box = MathSymbols.repeatBuilder()!!.build(env)
        val fm = env.fontMetrics
        val stylei = env.styleIndex()
        // Font depth serves as the line thickness and font height as the baseline offset.
        val thick = fm!!.depth(stylei)
        val axis = fm.height(stylei)
        // For example, box height 0.6, height 0.25 and depth 0.05 give a gap of (0.6 - 0.25 -
        // 0.05) * 2 = 0.6.
        val gap = (box.height - axis - thick) * 2
        return RepeatedSymbolBox(
            repeatCount, variant, axis, thick, gap,
            box.width
        )
    }
}
