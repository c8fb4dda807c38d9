/*
 * A dashed underline whose dashes and gaps are both 2 dip, giving a dotted look.
 */
package com.edu.ev.latex.android.span.decoration

import com.edu.ev.latex.config.LaTeXtConfig
import com.edu.ev.latex.core.config.dip

/**
 * 点虚线
 */
class DotLineDecoration(start: Int, end: Int) : DashLineDecoration(start, end) {

    /**
     * This runs after the parent's initializers and replaces its 6/3 dip pattern before any dash
     * paint is built.
     */
    init {
        dashOn = dip(LaTeXtConfig.appContext, 2).toFloat()
        dashOff = dip(LaTeXtConfig.appContext, 2).toFloat()
    }
}
