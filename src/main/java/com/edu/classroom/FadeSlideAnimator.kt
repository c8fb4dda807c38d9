/*
 * Fades and slides a view in or out by playing two animators together. It makes the view VISIBLE
 * before a show and GONE when a hide ends. A map tracks each view's running hide, so a later show
 * can cancel it. Each entry point returns early when the PatchProxy hook reports a supported
 * result.
 */
package com.edu.classroom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.bytedance.common.utility.p
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.WeakHashMap

object FadeSlideAnimator {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Only hide adds entries here. Only show or the end listener removes them.
     */
    private val hideAnimators = WeakHashMap<View, Animator>()

    fun show(view: View?) {
        if (PatchProxy.proxy(
                arrayOf(view), this,
                changeQuickRedirect, false, 4181
            ).isSupported
        ) {
            return
        }
        view?.let {
            // Cancel before making the view visible, because cancelling a started animator runs
            // its end listeners, and their GONE would override the VISIBLE set next. Removing the
            // entry first means that listener finds no matching entry.
            hideAnimators.remove(view)?.cancel()
            view.visibility = View.VISIBLE

            // Slides from the p.a(context, 12f) offset to rest over 340 ms, while alpha reaches 1
            // in 120 ms, so the fade ends well before the slide.
            val translateOutAnim = ObjectAnimator.ofFloat(
                view, "translationY", p.a(it.context, 12f), 0f
            )
            translateOutAnim.interpolator = OvershootInterpolator(1.09f)
            translateOutAnim.duration = 340

            val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaAnim.interpolator = LinearInterpolator()
            alphaAnim.duration = 120

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translateOutAnim, alphaAnim)
            animatorSet.start()

        }
    }

    fun hide(view: View?) {
        if (PatchProxy.proxy(
                arrayOf(view), this,
                changeQuickRedirect, false, 4182
            ).isSupported
        ) {
            return
        }
        view?.let {
            val translateOutAnim = ObjectAnimator.ofFloat(
                view, "translationY", 0f, p.a(it.context, 12f)
            )
            translateOutAnim.interpolator = OvershootInterpolator(1.09f)
            translateOutAnim.duration = 340

            val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            alphaAnim.interpolator = LinearInterpolator()
            alphaAnim.duration = 120

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translateOutAnim, alphaAnim)
            animatorSet.addListener(HideOnEndListener(view))
            hideAnimators[view] = animatorSet
            animatorSet.start()
        }
    }

    class HideOnEndListener(private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            if (PatchProxy.proxy(
                    arrayOf(animation), this,
                    changeQuickRedirect, false, 4183
                ).isSupported
            ) {
                return
            }
            super.onAnimationEnd(animation)
            // A later hide may have replaced this entry. The identity check stops an older
            // animation from removing the newer one.
            if (hideAnimators[view] === animation) hideAnimators.remove(view)
            view.visibility = View.GONE
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
