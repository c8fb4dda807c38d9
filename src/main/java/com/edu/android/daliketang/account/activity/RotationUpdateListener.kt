/*
 * Maps a ValueAnimator's float value to the view's rotation in degrees. For example, 0.25 becomes
 * 90, so one 0-to-1 cycle is one full turn.
 */
package com.edu.android.daliketang.account.activity

import android.animation.ValueAnimator
import android.view.View

class RotationUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.rotation = value * 360
    }
}
