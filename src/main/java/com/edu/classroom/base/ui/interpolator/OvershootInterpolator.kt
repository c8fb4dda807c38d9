package com.edu.classroom.base.ui.interpolator

import android.view.animation.Interpolator

/**
 * Goes past the end value and settles back; tension sets how far (0 gives a plain decelerate).
 */
open class OvershootInterpolator(private val tension: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val t = input - 1.0f
        return t * t * ((tension + 1) * t + tension) + 1.0f
    }
}
