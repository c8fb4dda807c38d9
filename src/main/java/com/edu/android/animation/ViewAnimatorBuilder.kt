/*
 * Turns a list of target views and a series of property calls into one AnimatorSet whose
 * ObjectAnimators all play together. Each animate call at once creates one animator per view in
 * targets and reads repeatCount at that moment, so targets and repeatCount must be set first.
 * build then applies duration, interpolator and the start/end actions to the whole set.
 */
package com.edu.android.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View

class ViewAnimatorBuilder {

    /**
     * This is empty by default, and with no targets the animate calls add nothing, so the built
     * set has no children.
     */
    var targets: List<View> = mutableListOf<View>()
    var duration: Long = 300L
    var startAction: (() -> Unit)? = null
    var endAction: (() -> Unit)? = null

    @JvmName("onStart")
    fun setStartAction(action: () -> Unit) {
        startAction = action
    }

    @JvmName("onEnd")
    fun setEndAction(action: () -> Unit) {
        endAction = action
    }
    var interpolator: TimeInterpolator? = null
    var repeatCount: Int = 0

    private val animatorSet = AnimatorSet()
    private val animators = mutableListOf<Animator>()

    fun build(): Animator {
        val animator = animatorSet

        if (startAction != null || endAction != null) {
            animator.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    startAction?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    endAction?.invoke()
                }
            })
        }

        // AnimatorSet passes this duration to every child, replacing each ObjectAnimator's own
        // duration.
        animator.duration = duration
        animator.interpolator = interpolator
        animator.playTogether(animators)
        return animator
    }

    // 通用属性动画
    fun animateProperty(
        property: android.util.Property<View, Float>,
        values: FloatArray,
        listener: ((Any) -> Unit)?
    ) {
        // With two targets and values [0f, 1f], this adds two animators, each running the property
        // from 0 to 1 on its own view.
        targets.forEach { view ->
            val animator = ObjectAnimator.ofFloat(view, property, *values)
            animator.repeatCount = repeatCount
            if (listener != null) {
                // The listener gets animatedValue on every frame as Any, which for ofFloat holds a
                // Float.
                animator.addUpdateListener { animation ->
                    listener(animation.animatedValue)
                }
            }
            animators.add(animator)
        }
    }

    // Alpha
    fun animateAlpha(values: FloatArray, listener: ((Any) -> Unit)? = null) {
        animateProperty(View.ALPHA, values, listener)
    }

    // TranslationX
    fun animateTranslationX(values: FloatArray, listener: ((Any) -> Unit)? = null) {
        animateProperty(View.TRANSLATION_X, values, listener)
    }

    // TranslationY
    fun animateTranslationY(values: FloatArray, listener: ((Any) -> Unit)? = null) {
        animateProperty(View.TRANSLATION_Y, values, listener)
    }

    // ScaleX
    fun animateScaleX(values: FloatArray, listener: ((Any) -> Unit)? = null) {
        animateProperty(View.SCALE_X, values, listener)
    }

    // ScaleY
    fun animateScaleY(values: FloatArray, listener: ((Any) -> Unit)? = null) {
        animateProperty(View.SCALE_Y, values, listener)
    }

    // ScaleXY
    fun animateScaleXY(values: FloatArray, listener: ((Any) -> Unit)? = null) {
        // This adds separate X and Y animators, so with two targets the call adds four.
        animateScaleX(values, listener)
        animateScaleY(values, listener)
    }

    // Rotation
    fun animateRotation(values: FloatArray, listener: ((Any) -> Unit)? = null) {
        animateProperty(View.ROTATION, values, listener)
    }
}
