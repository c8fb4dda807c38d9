/*
 * Converts dp values to pixels by the display density, truncating toward zero, and reads the
 * horizontal dpi.
 */
package com.edu.ev.latex.config

import android.content.Context

fun Context.dip(value: Int): Int {
    return (value * this.resources.displayMetrics.density).toInt()
}

fun Context.dip(value: Float): Int {
    return (value * this.resources.displayMetrics.density).toInt()
}

fun Context.xdpi(): Float {
    return this.resources.displayMetrics.xdpi
}
