/*
 * Plays a list of animation steps one after another, each step being an AnimatorBuilder group or a
 * nested sequence. addAnimation and addSequence append steps in call order. SequenceHandle.start
 * cancels any run in progress, reattaches the start and end listener, and plays the steps in order
 * on the one shared AnimatorSet. A nested sequence becomes a single AnimatorSet through
 * buildAnimatorSet, which plays that sequence's steps together rather than in turn. Duration and
 * interpolator at this level override a step's only when duration is non-negative or the
 * interpolator is non-null.
 */
package com.edu.classroom.base.ui.animation2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SequenceAnimator {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private var animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Steps in the order they run; the same list is played again on each start.
     */
    private var animators: ArrayList<Animator> = arrayListOf()

    @set:JvmName("assignOnStart")
    var onStart: (() -> Unit)? = null
    @set:JvmName("assignOnEnd")
    var onEnd: (() -> Unit)? = null

    fun setOnStart(onStart: () -> Unit) { this.onStart = onStart }

    fun setOnEnd(onEnd: () -> Unit) { this.onEnd = onEnd }
    /**
     * -1 means no override; addAnimation and buildAnimatorSet apply it only when it is zero or
     * more.
     */
    private var duration: Long = -1L
    private var interpolator: TimeInterpolator? = null


    /**
     * Called only by addSequence; the parent's duration and interpolator are not applied to the
     * set it returns.
     */
    private fun buildAnimatorSet(): AnimatorSet {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5124)
        if (result.isSupported) {
            return (result.result as AnimatorSet)
        }
        animatorSet.apply {
            if (duration >= 0L) {
                duration = this@SequenceAnimator.duration
            }

            this@SequenceAnimator.interpolator?.let { interpolator = it }

            if (onStart != null || onEnd != null) {
                addListener(
                        object : AnimatorListenerAdapter() {

                            private var quickRedirect: ChangeQuickRedirect? = null

                            override fun onAnimationStart(animation: Animator) {
                                if (PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 5146).isSupported) return
                                onStart?.invoke()
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                if (PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 5147).isSupported) return
                                onEnd?.invoke()
                            }
                        })
            }

        }.apply {
            // playTogether means two addAnimation calls inside one addSequence block start at the
            // same moment, as a single step of the outer sequence.
            playTogether(animators)
        }
        return animatorSet
    }

    private fun startAnimators() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5125).isSupported) return
        // Cancelling before removing listeners restarts from the first step, and a run cut short
        // this way still calls onEnd; clearing the listeners keeps repeated starts from stacking
        // callbacks.
        animatorSet.cancel()
        animatorSet.removeAllListeners()

        if (onStart != null || onEnd != null) {
            animatorSet.addListener(
                    object : AnimatorListenerAdapter() {

                        private var quickRedirect: ChangeQuickRedirect? = null

                        override fun onAnimationStart(animation: Animator) {
                            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 5148).isSupported) return
                            onStart?.invoke()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 5149).isSupported) return
                            onEnd?.invoke()
                        }
                    })
        }
        // Each step starts when the previous one ends, so three 300 ms steps make a 900 ms run.
        animatorSet.playSequentially(animators)
        animatorSet.start()
    }

    private fun cancelAnimators() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5126).isSupported) return
        // AnimatorSet.cancel also reports onAnimationEnd, so onEnd runs after a cancel as well.
        animatorSet.cancel()
    }

    private fun isAnimatorRunning(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5129)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        return animatorSet.isRunning
    }

    fun addAnimation(anim: (AnimatorBuilder.() -> Unit)) {
        if (PatchProxy.proxy(arrayOf<Any?>(anim), this, quickRedirect, false, 5131).isSupported) return

        // A fresh builder per step; the overrides come after build, so they replace the builder's
        // own 300 ms default and its interpolator.
        val builder = AnimatorBuilder()
        anim(builder)
        val animator = builder.build()
        if (duration >= 0L) {
            animator.duration = duration
        }
        interpolator?.let {
            animator.interpolator = it
        }
        animators.add(animator)
    }


    fun addSequence(init: (SequenceAnimator.() -> Unit)) {
        if (PatchProxy.proxy(arrayOf<Any?>(init), this, quickRedirect, false, 5132).isSupported) return
        val sequenceAnimator = SequenceAnimator()
        init.invoke(sequenceAnimator)
        animators.add(sequenceAnimator.buildAnimatorSet())

    }

    /**
     * All three calls delegate to the wrapped SequenceAnimator; start returns the handle so calls
     * can be chained.
     */
    class SequenceHandle(private val animator: SequenceAnimator) {

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
        fun start(): SequenceHandle {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5138)
            if (result.isSupported) {
                return (result.result as SequenceHandle)
            }
            animator.startAnimators()
            return this
        }

        fun cancel() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5139).isSupported) return
            animator.cancelAnimators()
        }

        fun isRunning(): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5142)
            if (result.isSupported) {
                return (result.result as Boolean)
            }
            return animator.isAnimatorRunning()
        }
    }

}
