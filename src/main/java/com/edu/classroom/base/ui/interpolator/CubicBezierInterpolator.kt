package com.edu.classroom.base.ui.interpolator

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * The cubic Bézier easing curve through (0,0), (x1,y1), (x2,y2), (1,1), as in CSS.
 */
class CubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : Interpolator {
    private val delegate: Interpolator = PathInterpolatorCompat.create(x1, y1, x2, y2)

    override fun getInterpolation(input: Float): Float = delegate.getInterpolation(input)
}
