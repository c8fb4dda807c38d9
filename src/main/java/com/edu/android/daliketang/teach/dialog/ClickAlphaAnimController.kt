/*
 * Fades a view's alpha to half on press and back to full on release, using two sequences built
 * once at construction and reused on every touch. Each call cancels both sequences before starting
 * its own, so a fast press and release never leaves two fades writing alpha at the same time.
 */
package com.edu.android.daliketang.teach.dialog

import android.view.View
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator

class ClickAlphaAnimController(target: View) {
    private val pressHandle = SequenceAnimators.createSequence { PressAnimationBuilder(target).configure(this) }
    private val releaseHandle = SequenceAnimators.createSequence { ReleaseAnimationBuilder(target).configure(this) }

    fun press() {
        // Stopping both first, not just the opposite one, also restarts a press from the current
        // alpha if press is called twice.
        releaseHandle.cancel()
        pressHandle.cancel()
        pressHandle.start()
    }

    fun release() {
        releaseHandle.cancel()
        pressHandle.cancel()
        releaseHandle.start()
    }

    private class PressAnimationBuilder(private val target: View) {
        fun configure(sequence: SequenceAnimator) {
            sequence.addAnimation {
                targets = listOf(target)
                animateAlpha(0.5f)
                interpolator = OvershootInterpolator(1.34f)
                duration = 250L
            }
            // Once the sequence ends, alpha is set to exactly 0.5, so the resting value after the
            // 250 ms overshoot curve is fixed.
            sequence.setOnEnd { target.alpha = 0.5f }
        }
    }

    private class ReleaseAnimationBuilder(private val target: View) {
        fun configure(sequence: SequenceAnimator) {
            sequence.addAnimation {
                targets = listOf(target)
                animateAlpha(1f)
                interpolator = OvershootInterpolator(1.34f)
                duration = 250L
            }
            sequence.setOnEnd { target.alpha = 1f }
        }
    }
}
