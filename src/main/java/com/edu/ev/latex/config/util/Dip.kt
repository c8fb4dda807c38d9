package com.edu.ev.latex.config.util

import android.content.Context

/** dp to pixels without rounding, for the image sizes ImageInfoFactory computes. */
fun dip(context: Context, value: Float): Float = value * context.resources.displayMetrics.density
