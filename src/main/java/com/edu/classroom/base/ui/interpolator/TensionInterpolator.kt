package com.edu.classroom.base.ui.interpolator

/**
 * The press/release curve of clickable views: an overshoot of the given tension.
 */
class TensionInterpolator(tension: Float) : OvershootInterpolator(tension)
