/*
 * Converts a TeX length to pixels from the environment's font size: 1 em is the font size, 1 ex is
 * 0.45 of it, 18 mu and 10 pt each make one em, and px passes through unchanged.
 */
package com.edu.ev.latex.core

/** A TeX length; toPixels turns it into pixels for a render environment. */
class Dimension(val unit: DimensionUnit, val value: Double) {
    enum class DimensionUnit { EM, EX, MU, PT, PX }

    fun toPixels(env: RenderEnv): Double {
        val size = env.fontSize()
        return when (unit) {
            DimensionUnit.EM -> value * size
            DimensionUnit.EX -> value * size * 0.45
            DimensionUnit.MU -> value * size / 18
            DimensionUnit.PT -> value * size / 10
            DimensionUnit.PX -> value
        }
    }
}
