/*
 * Collects property animations for a list of views, plus an optional dialog dim animation, and
 * merges them into one AnimatorSet that plays them together. Each animate call creates its
 * animators right away from the current targets, repeat count and dialog, so those must be
 * assigned first. Duration, interpolator and the start and end callbacks are read only when build
 * runs. The build, animate and pivot methods first ask PatchProxy; when it reports the call as
 * supported, its result is used and the body is skipped.
 */
package com.edu.classroom.base.ui.animation2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Dialog
import android.util.Property
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AnimatorBuilder {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 支持批量的View属性动画
     */
    private val animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Filled by the animate calls in call order; build passes the list's contents at that moment
     * to playTogether.
     */
    private val animators: ArrayList<Animator> = arrayListOf()
    /**
     * Read as each ObjectAnimator is created, so setRepeatCount affects only animate calls made
     * after it; dim animators do not use it.
     */
    private var repeatCount: Int = 0

    @set:JvmName("assignTargets")
    var targets: List<View> = arrayListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, quickRedirect, false, 5034).isSupported) return
            field = value
        }

    /**
     * In milliseconds; build sets it on the AnimatorSet, which applies it to every child and
     * replaces each animator's own length.
     */
    @set:JvmName("assignDuration")
    var duration: Long = 300L

    @set:JvmName("assignInterpolator")
    var interpolator: TimeInterpolator? = null

    @set:JvmName("assignOnStart")
    var onStart: (() -> Unit)? = null

    @set:JvmName("assignOnEnd")
    var onEnd: (() -> Unit)? = null

    /**
     * Must be set before animateDim, otherwise that call adds nothing.
     */
    @set:JvmName("assignDialog")
    var dialog: Dialog? = null

    /* Setter-style forms of the properties above, as the animation blocks call them. */
    fun setTargets(targets: List<View>) { this.targets = targets }

    fun setDuration(duration: Long) { this.duration = duration }

    fun setInterpolator(interpolator: TimeInterpolator?) { this.interpolator = interpolator }

    fun setOnStart(onStart: () -> Unit) { this.onStart = onStart }

    fun setOnEnd(onEnd: () -> Unit) { this.onEnd = onEnd }

    fun setDialog(dialog: Dialog?) { this.dialog = dialog }

    fun setRepeatCount(repeatCount: Int) { this.repeatCount = repeatCount }

    /**
     * Returns the builder's own animatorSet field rather than a new set.
     */
    fun build(): Animator {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 5035)
        if (result.isSupported) {
            return (result.result as Animator)
        }
        return animatorSet.apply {

            // The listener is added only when a callback exists; it looks up onStart and onEnd
            // when the set fires, so callbacks assigned after build are still used.
            if (onStart != null || onEnd != null) {
                addListener(
                        object : AnimatorListenerAdapter() {

                            private var quickRedirect: ChangeQuickRedirect? = null

                            override fun onAnimationStart(animation: Animator) {
                                val result = PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 5080)
                                if (result.isSupported) return
                                onStart?.invoke()
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                val result = PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 5081)
                                if (result.isSupported) return
                                onEnd?.invoke()
                            }
                        })
            }
            // The qualified names are needed because inside apply the bare duration and
            // interpolator refer to the AnimatorSet's own properties.
            duration = this@AnimatorBuilder.duration
            interpolator = this@AnimatorBuilder.interpolator
            // All collected animators start at once; with two targets, one animateScale call puts
            // four animators side by side.
            playTogether(animators)
        }
    }

    /**
     * Applies the animated value as the dim amount of the dialog's window while the dialog is showing.
     */
    private class DimUpdateListener(
            val valueAnimator: ValueAnimator,
            val dialog: Dialog,
            val builder: AnimatorBuilder,
            val values: FloatArray,
            val listener: ((Any) -> Unit)?
        ) : ValueAnimator.AnimatorUpdateListener {

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val result = PatchProxy.proxy(arrayOf<Any?>(animation), this, quickRedirect, false, 5082)
            if (result.isSupported) return
            // The dim is written only while the dialog is showing; an exception from the window is
            // printed and dropped, and the listener below runs either way.
            if (dialog.isShowing) {
                try {
                    // valueAnimator is the animator this listener is registered on, so its
                    // animatedValue is the same Float that ofFloat produces for this frame.
                    dialog.window?.setDimAmount(valueAnimator.animatedValue as Float)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            listener?.invoke(animation.animatedValue)
        }
    }

    fun animateAlpha(vararg values: Float, listener: ((Any) -> Unit)? = null) {

        if (PatchProxy.proxy(arrayOf<Any?>(values, listener), this, quickRedirect, false, 5036).isSupported) return

        animateProperty(View.ALPHA, *values, listener = listener)
    }

    /**
     * Does nothing when no dialog is set; the values are window dim amounts, so animateDim(0f,
     * 0.6f) takes the background from no dim to 60 percent dim.
     */
    fun animateDim(vararg values: Float, listener: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(values, listener), this, quickRedirect, false, 5038).isSupported) return

        dialog?.let {

            val valueAnimator = ValueAnimator.ofFloat(*values)
            valueAnimator.addUpdateListener (DimUpdateListener(valueAnimator, it,this, values, listener))
            animators.add(valueAnimator)
        }

    }



    fun animateTranslationX(vararg values: Float, listener: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(values, listener), this, quickRedirect, false, 5040).isSupported) return

        animateProperty(View.TRANSLATION_X, *values, listener = listener)
    }

    fun animateTranslationY(vararg values: Float, listener: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(values, listener), this, quickRedirect, false, 5042).isSupported) return

        animateProperty(View.TRANSLATION_Y, *values, listener = listener)
    }


    fun animateScaleX(vararg values: Float, listener: ((Any) -> Unit)? = null) {

        if (PatchProxy.proxy(arrayOf<Any?>(values, listener), this, quickRedirect, false, 5046).isSupported) return

        animateProperty(View.SCALE_X, *values, listener = listener)
    }

    fun animateScaleY(vararg values: Float, listener: ((Any) -> Unit)? = null) {

        if (PatchProxy.proxy(arrayOf<Any?>(values, listener), this, quickRedirect, false, 5048).isSupported) return

        animateProperty(View.SCALE_Y, *values, listener = listener)
    }

    /**
     * Adds separate X and Y animators per target with the same values and listener, so the
     * listener is called twice per target on each frame.
     */
    fun animateScale(vararg values: Float, listener: ((Any) -> Unit)? = null) {

        if (PatchProxy.proxy(arrayOf<Any?>(values, listener), this, quickRedirect, false, 5050).isSupported) return

        animateScaleX(*values, listener = listener)

        animateScaleY(*values, listener = listener)

    }

    fun animateRotation(vararg values: Float, listener: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(values, listener), this, quickRedirect, false, 5056).isSupported) return

        animateProperty(View.ROTATION, *values, listener = listener)
    }

    /**
     * Creates one ObjectAnimator per view in targets, and none when the list is empty; the
     * listener receives each frame's animated value as a boxed Float.
     */
    fun animateProperty(property: Property<View, Float>, vararg values: Float, listener: ((Any) -> Unit)? = null) {

        if (PatchProxy.proxy(arrayOf<Any?>(property, values, listener), this, quickRedirect, false, 5066).isSupported) return

        targets.forEach { target ->

            val animator = ObjectAnimator.ofFloat(target, property, *values).apply {

                setRepeatCount(this@AnimatorBuilder.repeatCount)
                listener?.let {
                    addUpdateListener { animation -> it(animation.animatedValue) }
                }
            }
            animators.add(animator)
        }
    }


    /**
     * Sets the pivot on the current targets at once rather than animating it; scale and rotation
     * animators then turn around this point.
     */
    fun setPivot(pivotX: Float, pivotY: Float) {

        if (PatchProxy.proxy(arrayOf<Any?>(pivotX, pivotY), this, quickRedirect, false, 5068).isSupported) return

        targets.forEach { target ->
            target.pivotX = pivotX
            target.pivotY = pivotY
        }
    }


}
