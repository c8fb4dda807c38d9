/*
 * Base for decorations over an inclusive character range from start to end. Decorations are drawn
 * one line segment at a time, 1 dip below the y they are given.
 */
package com.edu.ev.latex.android.span.decoration

import android.graphics.Canvas
import android.graphics.Paint
import com.edu.ev.latex.config.LaTeXtConfig
import com.edu.ev.latex.core.config.dip

/**
 * 线装饰
 */

abstract class LineDecoration constructor(val start: Int, val end: Int) {
    var offset: Float = dip(LaTeXtConfig.appContext, 1) + 0.0f
        private set

    /**
     * Both ends are inclusive: the range 3..5 overlaps 5..8 but not 6..8.
     */
    fun overlaps(s: Int, e: Int): Boolean {
        return end >= s && start <= e
    }

    abstract fun draw(canvas: Canvas, x: Float, y: Int, width: Float, text: String, paint: Paint)
}
