package com.edu.classroom.base.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator

/**
 * Show and hide animations of a centred dialog: attach() fades the mask in and pops the content
 * in; animate(end) plays them backwards and then calls end (the real dismiss).
 */
class DialogMaskController(private val content: View, private val mask: View) {

    private var animating = false

    fun isAnimating(): Boolean = animating

    fun attach() {
        mask.alpha = 0f
        content.scaleX = 0.8f
        content.scaleY = 0.8f
        content.alpha = 0f
        play(
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(mask, View.ALPHA, 0f, 1f).setDuration(200),
                    ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f).setDuration(200),
                    ObjectAnimator.ofFloat(content, View.SCALE_X, 0.8f, 1f).setDuration(300),
                    ObjectAnimator.ofFloat(content, View.SCALE_Y, 0.8f, 1f).setDuration(300)
                )
                interpolator = OvershootInterpolator(1.46f)
            }, null
        )
    }

    fun animate(end: () -> Unit) {
        play(
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(mask, View.ALPHA, mask.alpha, 0f),
                    ObjectAnimator.ofFloat(content, View.ALPHA, content.alpha, 0f),
                    ObjectAnimator.ofFloat(content, View.SCALE_X, content.scaleX, 0.8f),
                    ObjectAnimator.ofFloat(content, View.SCALE_Y, content.scaleY, 0.8f)
                )
                duration = 200
            }, end
        )
    }

    private fun play(set: AnimatorSet, end: (() -> Unit)?) {
        animating = true
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                end?.invoke()
            }
        })
        set.start()
    }
}
