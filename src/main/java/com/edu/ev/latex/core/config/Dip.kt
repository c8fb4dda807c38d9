/*
 * Multiplies a dp value by the screen density, so 3 dp at density 1.5 comes to 4.5 and yields 4
 * pixels.
 */
package com.edu.ev.latex.core.config

import android.content.Context

/** dp to whole pixels, truncated toward zero like the config extension of the same name. */
fun dip(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

fun dip(context: Context, value: Float): Int = (value * context.resources.displayMetrics.density).toInt()
