/*
 * Runs enter and slide animations for a dialog's content view and for the dim of its window.
 * animateDialog plays a transform, a fade and a dim change together in one AnimatorSet, then after
 * 410 ms snaps the view to its end values and calls animationEnd. animateDialogSlide hands the
 * dialog and view to applyIfBothNonNull, which runs DialogSlideFactory only when both are
 * non-null. The factory springs the view along Y and animates the dim, and SlideOutEnd or
 * SlideInEnd sets the final translation and calls animationEnd 430 ms later. Each function and
 * callback that calls PatchProxy.proxy returns early when the call is reported as supported, and
 * the DialogAnimator object forwards to these functions for static callers.
 */
package com.edu.android.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Dialog
import android.view.View
import android.view.animation.LinearInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Used by the PatchProxy.proxy calls in this file, including those in the anonymous listeners and
 * nested classes, which declare no field of their own with this name.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

@JvmOverloads
fun animateDialog(
    view: View?,
    dialog: Dialog?,
    startX: Float = 0f,
    startY: Float = 0f,
    endX: Float = 0f,
    endY: Float = 0f,
    startScale: Float = 1.4f,
    endScale: Float = 1f,
    startAlpha: Float = 0f,
    endAlpha: Float = 1f,
    startDim: Float = 0f,
    endDim: Float = .5f,
    period: Float = 1.46f,
    animationEnd: () -> Unit = { },
) {
    // Arguments go to PatchProxy in declaration order. When the result is supported, nothing below
    // runs, so this function never calls animationEnd.
    if (PatchProxy.proxy(
            arrayOf<Any?>(view, dialog, startX, startY, endX, endY, startScale, endScale, startAlpha, endAlpha,
                startDim, endDim, period, animationEnd), null, changeQuickRedirect, true, 3946).isSupported
    ) {
        return
    }
    // The three names are only keys for getAnimatedValue in the listener below. They must match
    // those lookups exactly, because each looked-up value is cast straight to Float.
    val transformAnimator =  ValueAnimator.ofPropertyValuesHolder(
        PropertyValuesHolder.ofFloat("translateX", startX, endX),
        PropertyValuesHolder.ofFloat("translateY", startY, endY),
        PropertyValuesHolder.ofFloat("scale", startScale, endScale))
    // period goes only to this transform's interpolator. The fade and dim below are linear.
    transformAnimator.interpolator = ElasticOutInterpolator(period)
    transformAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect, false, 3975).isSupported) {
                return
            }
            // Both scale axes read the same "scale" value, so the view scales uniformly. With a
            // null view each frame does nothing, but the animator still runs.
            view?.run {
                translationX = transformAnimator.getAnimatedValue("translateX") as Float
                translationY = transformAnimator.getAnimatedValue("translateY") as Float
                scaleX = transformAnimator.getAnimatedValue("scale") as Float
                scaleY = transformAnimator.getAnimatedValue("scale") as Float
            }
        }
    })
    // 410 ms matches the postDelayed below, which snaps the view to its end values when this
    // transform should be done.
    transformAnimator.duration = 410

    val alphaAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha)
    alphaAnimator.interpolator = LinearInterpolator()
    alphaAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect, false, 3976).isSupported) {
                return
            }
            view?.run {
                alpha = alphaAnimator.animatedValue as Float
            }
        }
    })
    // The fade and the dim take 120 ms, so the view is opaque and the window dimmed while the 410
    // ms transform is still settling.
    alphaAnimator.duration = 120
    val dimAnimator = ValueAnimator.ofFloat(startDim, endDim)
    dimAnimator.interpolator = LinearInterpolator()
    dimAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect, false, 3977).isSupported) {
                return
            }
            dialog?.run {
                // Frames for a dialog that is no longer showing are skipped. An exception from the
                // window is only printed, so a failing frame does not end the set.
                if (!isShowing) {
                    return
                }
                try {
                    window?.setDimAmount(dimAnimator.animatedValue as Float)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    })
    dimAnimator.duration = 120


    // Start values are applied before the set starts, so the first frame does not show the view at
    // its plain layout position.
    view?.run {
        this.alpha = startAlpha
        scaleY = startScale
        scaleX = startScale
        translationX = startX
        translationY = startY
        // This timer is separate from the AnimatorSet. After 410 ms it forces the exact end values
        // and calls animationEnd, whatever state the animators are in.
        postDelayed(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3978).isSupported) {
                    return
                }
                alpha = endAlpha
                scaleY = endScale
                scaleX = endScale
                translationX = endX
                translationY = endY
                animationEnd()
            }
        }, 410)
    }
    // All three animators start at once, and the set lasts as long as the longest, the 410 ms
    // transform.
    val animSet = AnimatorSet()
    animSet.playTogether(
        transformAnimator,
        alphaAnimator,
        dimAnimator
    )
    animSet.start()
}

/**
 * The defaults slide the view in while the dim goes from 0 to 0.5.
 */
@JvmOverloads
fun animateDialogSlide(
    view: View?,
    dialog: Dialog?,
    slideOut: Boolean = false,
    animationEnd: () -> Unit = { },
    startDim: Float = 0f,
    endDim: Float = .5f,
    duration: Long = 430
) {
    // PatchProxy receives slideOut as a byte, 1 or 0.
    if (PatchProxy.proxy(
            arrayOf<Any?>(view, dialog, (if (slideOut) 1 else 0).toByte(), animationEnd, startDim, endDim, duration),
            null, changeQuickRedirect, true, 3960).isSupported
    ) {
        return
    }

    // When dialog or view is null, nothing animates and animationEnd is never called.
    applyIfBothNonNull(
        dialog, view,
        DialogSlideFactory(
            slideOut = slideOut,
            animationEnd = animationEnd,
            startDim = startDim,
            endDim = endDim,
            contentView = view
        )
    )

}

/**
 * Calls block only when both values are non-null and returns its result, otherwise null. For
 * example, (dialog, null) returns null without calling block. The unchecked cast covers the result
 * taken from PatchProxy.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, R> applyIfBothNonNull(value1: T1?, value2: T2?, block: (T1, T2) -> R): R? {
    val result = PatchProxy.proxy(arrayOf<Any?>(value1, value2, block), null, changeQuickRedirect, true, 3972)
    if (result.isSupported) {
        return result.result as R?
    }
    return if (value1 != null && value2 != null) {
        block(value1, value2) }
    else {
        null
    }
}

/**
 * Implements a (Dialog, View) function, so an instance can be passed as the block of
 * applyIfBothNonNull. contentView is what the spring moves, while the view argument supplies
 * measuredHeight. animateDialogSlide passes the same view as both.
 */
private class DialogSlideFactory(
    private val slideOut: Boolean,
    private val animationEnd: () -> Unit,
    private val startDim: Float,
    private val endDim: Float,
    private val contentView: View?,
) : (Dialog, View) -> ValueAnimator {

    override fun invoke(dialog: Dialog, view: View): ValueAnimator {
        val result = PatchProxy.proxy(arrayOf<Any?>(dialog, view), this, changeQuickRedirect, false, 3979)
        if (result.isSupported) {
            return result.result as ValueAnimator
        }

        val translate: PropertyValuesHolder
        val dim: PropertyValuesHolder
        // The dim runs from endDim back to startDim when sliding out and the other way when
        // sliding in. With the defaults that is 0.5 to 0 out and 0 to 0.5 in.
        if (slideOut) {
            translate = PropertyValuesHolder.ofFloat("translateY", 0f, view.measuredHeight.toFloat())
            dim = PropertyValuesHolder.ofFloat("dim", endDim, startDim)
        } else {
            translate =
                PropertyValuesHolder.ofFloat("translateY", view.measuredHeight.toFloat(),0f)
            dim = PropertyValuesHolder.ofFloat("dim", startDim, endDim)
        }
        if (slideOut) {
            // spring the content view with fixed stiffness and damping
            contentView?.run {
                // The slide distance is view.measuredHeight, so the view must already be measured.
                // An unmeasured view gives 0, and the content does not move.
                androidx.dynamicanimation.animation.SpringAnimation(
                    this,
                    androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_Y, view.measuredHeight.toFloat()
                ).apply {
                    // A damping ratio of 0.82 is below 1, so the spring is slightly underdamped
                    // and the view can overshoot a little before settling.
                    spring.setStiffness(469.55f)
                    spring.setDampingRatio(0.82f)
                    setStartVelocity(0f)
                    // The end runnable is posted 430 ms ahead no matter when the spring settles.
                    // When it runs, it sets translationY to the measured height and calls
                    // animationEnd.
                    var slideOutEnd = SlideOutEnd(this@run, this@DialogSlideFactory, view, animationEnd)
                    start()
                    this@run.translationY = 0f
                    this@run.postDelayed(slideOutEnd, 430)
                }
            }

        } else {
            // spring the content view with fixed stiffness and damping
            contentView?.run {
                androidx.dynamicanimation.animation.SpringAnimation(
                    this,
                    androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_Y, 0f
                ).apply {
                    spring.setStiffness(469.55f)
                    spring.setDampingRatio(0.82f)
                    setStartVelocity(0f)
                    var slideInEnd = SlideInEnd(this@run, this@DialogSlideFactory, view, animationEnd)
                    // The view is moved to its measured height before start(), so the spring
                    // begins below the visible position and rises to 0. For example, with a height
                    // of 800 it moves from 800 to 0.
                    this@run.translationY = view.measuredHeight.toFloat()
                    start()
                    this@run.postDelayed(slideInEnd, 430)
                }
            }

        }
        // Only the dim holder drives this animator, and DimUpdateListener reads its value back by
        // the name "dim".
        val dimAnimator = ValueAnimator.ofPropertyValuesHolder(dim)
        dimAnimator.interpolator = LinearInterpolator()
        dimAnimator.addUpdateListener(DimUpdateListener(dimAnimator, this, dialog))

        // On start the window gets the dim's first value at once (endDim when sliding out,
        // startDim when sliding in), so the window matches the animation before the first update
        // arrives.
        dimAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (!PatchProxy.proxy(arrayOf<Any?>(animation),
                        this,
                        changeQuickRedirect,
                        false,
                        3981).isSupported
                ) {
                    if (dialog.isShowing) {
                        try {
                            if (slideOut) {
                                dialog.window?.setDimAmount(endDim)
                            } else {
                                dialog.window?.setDimAmount(startDim)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
        // At 120 ms the dim finishes well before the 430 ms slide end.
        dimAnimator.duration = 120

        dimAnimator.start()
        return dimAnimator
    }

    /**
     * Writes the "dim" value to the dialog's window on each frame. It skips the frame when the
     * dialog is not showing and only prints an exception from the window.
     */
    class DimUpdateListener : ValueAnimator.AnimatorUpdateListener {
        private var dimAnimator: ValueAnimator? = null
        private var factory: DialogSlideFactory? = null
        private var dialog: Dialog? = null

        constructor(
            dimAnimator: ValueAnimator,
            factory: DialogSlideFactory,
            dialog: Dialog
        ) {
            this.dimAnimator = dimAnimator
            this.factory = factory
            this.dialog = dialog
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (!PatchProxy.proxy(arrayOf<Any?>(animation),
                    this,
                    changeQuickRedirect,
                    false,
                    3980).isSupported
            ) {
                dialog?.let { currentDialog ->
                    if (currentDialog.isShowing) {
                        try {
                            currentDialog.window?.setDimAmount(dimAnimator?.getAnimatedValue("dim") as Float)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    }
            }
        }
    }

    /**
     * Posted 430 ms after the slide-out spring starts. It leaves the target at the dialog view's
     * measured height and calls animationEnd. The constructor takes a non-null view, which the !!
     * in run relies on.
     */
    class SlideOutEnd : Runnable {
        private var target: View? = null
        private var factory: DialogSlideFactory? = null
        private var dialogView: View? = null
        constructor(
            target: View,
            factory: DialogSlideFactory,
            dialogView: View,
            animationEnd: () -> Unit
        ) {
            this.target = target
            this.factory = factory
            this.dialogView = dialogView
            this.animationEnd = animationEnd
        }

        private var animationEnd: () -> Unit = {}

        override fun run() {
            if (!PatchProxy.proxy(arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    3982).isSupported
            ) {
                target?.let { localTarget ->
                    localTarget.translationY = dialogView!!.measuredHeight.toFloat()
                    animationEnd()
                }

            }

        }
    }

    /**
     * The slide-in counterpart: after 430 ms it sets the target's translationY to 0 and calls
     * animationEnd.
     */
    class SlideInEnd : Runnable {
        private var target: View? = null
        private var factory: DialogSlideFactory? = null
        private var dialogView: View? = null
        constructor(
            target: View,
            factory: DialogSlideFactory,
            dialogView: View,
            animationEnd: () -> Unit
        ) {
            this.target = target
            this.factory = factory
            this.dialogView = dialogView
            this.animationEnd = animationEnd
        }

        private var animationEnd: () -> Unit = {}

        override fun run() {
            if (!PatchProxy.proxy(arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    3983).isSupported
            ) {
                target?.let { localTarget ->
                    localTarget.translationY = 0f
                    animationEnd()
                }

            }

        }
    }
}

/**
 * The animations above for callers that name them through DialogAnimator.
 */
object DialogAnimator {
    @JvmStatic
    @JvmOverloads
    fun animateDialog(
        view: View?,
        dialog: Dialog?,
        startX: Float = 0f,
        startY: Float = 0f,
        endX: Float = 0f,
        endY: Float = 0f,
        startScale: Float = 1.4f,
        endScale: Float = 1f,
        startAlpha: Float = 0f,
        endAlpha: Float = 1f,
        startDim: Float = 0f,
        endDim: Float = .5f,
        period: Float = 1.46f,
        animationEnd: () -> Unit = { },
    ) = com.edu.android.widget.animateDialog(view, dialog, startX, startY, endX, endY, startScale, endScale,
        startAlpha, endAlpha, startDim, endDim, period, animationEnd)

    /** Slides the dialog's view in, or out when slideOut is true. */
    @JvmStatic
    fun slideDialog(view: View?, dialog: Dialog?, slideOut: Boolean, animationEnd: () -> Unit) =
        animateDialogSlide(view, dialog, slideOut, animationEnd)

    /** Puts the view and the window's dim where an enter animation leaves them. */
    @JvmStatic
    fun resetDialogView(view: View?, dialog: Dialog?) {
        // These are animateDialog's default end values. Unlike the functions above, this one does
        // not consult PatchProxy and does not check whether the dialog is showing.
        view?.run {
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
            translationX = 0f
            translationY = 0f
        }
        dialog?.window?.setDimAmount(.5f)
    }
}
