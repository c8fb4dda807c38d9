package com.edu.classroom.base.ui.interpolator

/**
 * The dialog show/hide curve: an overshoot of the given tension.
 */
class OvershootTensionInterpolator(tension: Float) : OvershootInterpolator(tension)
