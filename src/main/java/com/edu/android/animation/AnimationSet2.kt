/*
 * Collects animations from ViewAnimatorBuilder blocks and nested sets, then AnimationControl.start
 * plays the top-level list one after another on one AnimatorSet. A nested set becomes its own
 * AnimatorSet whose members play together, so a group inside the sequence runs in parallel.
 * Duration and interpolator are copied into each child when it is added, so they must be assigned
 * before the add calls.
 */
package com.edu.android.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator

class AnimationSet2 {

    /**
     * A negative value means unset, so children keep their own duration, such as the builder's 300
     * ms.
     */
    var duration: Long = -1L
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

    private var animatorSet = AnimatorSet()
    private var animators = mutableListOf<Animator>()

    // 添加一组动画（组内同时播放）
    fun addAnimation(block: ViewAnimatorBuilder.() -> Unit) {
        val builder = ViewAnimatorBuilder()
        builder.block()
        val animator = builder.build()
        // This overrides the builder's duration only when this set's duration is 0 or more.
        if (duration >= 0) animator.duration = duration
        interpolator?.let { animator.interpolator = it }
        animators.add(animator)
    }

    // 添加子 AnimationSet2（组内同时播放）
    fun addAnimationSet(block: AnimationSet2.() -> Unit) {
        val subSet = AnimationSet2()
        subSet.block()
        // The child set's duration, interpolator and actions apply to the nested AnimatorSet, not
        // to the outer one.
        val subAnimatorSet = subSet.buildSet()
        animators.add(subAnimatorSet)
    }

    // 构建 AnimatorSet
    private fun buildSet(): AnimatorSet {
        val set = animatorSet
        if (duration >= 0) set.duration = duration
        interpolator?.let { set.interpolator = it }

        if (startAction != null || endAction != null) {
            set.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    startAction?.invoke()
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    endAction?.invoke()
                }
            })
        }

        set.playTogether(animators)
        return set
    }

    private fun playSequence() {
        // Canceling and removing listeners first means a repeated start restarts the sequence
        // instead of stacking another start/end listener.
        animatorSet.cancel()
        animatorSet.removeAllListeners()
        if (startAction != null || endAction != null) {
            animatorSet.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    startAction?.invoke()
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    endAction?.invoke()
                }
            })
        }
        // The list is read as it stands now, so animations added later are only picked up by the
        // next start.
        animatorSet.playSequentially(animators)
        animatorSet.start()
    }

    private fun cancelAnimation() {
        animatorSet.cancel()
    }

    // 控制动画的开始与取消
    class AnimationControl internal constructor(
        private val animation: AnimationSet2
    ) {
        fun start(): AnimationControl {
            animation.playSequence()
            return this
        }

        fun cancel() {
            animation.cancelAnimation()
        }
    }
}
