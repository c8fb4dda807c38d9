package com.edu.classroom.base.ui.interpolator

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

/**
 * A damped spring: oscillates around the end value with the given period and settles there.
 */
class SpringInterpolator(private val period: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (2.0.pow(-10.0 * input) * sin((input - period / 4) * (2 * Math.PI) / period) + 1).toFloat()
    }
}
