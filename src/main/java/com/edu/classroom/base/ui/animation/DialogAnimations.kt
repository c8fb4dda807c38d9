/*
 * Plays scale, fade and dim animations for showing and hiding dialog content. show and hide each
 * pass fixed values to animateZoom. animateZoom builds one SequenceAnimators sequence for the view
 * and, when a dialog is given, for its dim amount. It then starts the sequence and calls the
 * callback from the sequence's end handler.
 */
package com.edu.classroom.base.ui.animation

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.interpolator.OvershootTensionInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object DialogAnimations {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun show(view: View?, dialog: Dialog?, animationEnd: () -> Unit = {}) {
        // If a redirect set in patchRedirect handles the call, PatchProxy reports it as supported
        // and the body here is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(view, dialog, animationEnd), null, patchRedirect, true, 4961).isSupported) return
        // Scales from 1.4 to 1.0 in 450 ms with overshoot tension 1.46, and fades alpha from 0 to
        // 1 and dim from 0 to 0.45, each in 120 ms.
        animateZoom(view, dialog, 1.4f, 1.0f, 450, 0.0f, 1.0f, 120, 0.0f, 0.45f, 120, animationEnd, 1.46f)
    }

    @JvmStatic
    fun hide(view: View?, dialog: Dialog?, animationEnd: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, dialog, animationEnd), null, patchRedirect, true, 4963).isSupported) return
        // Mirrors show: the view grows from 1.0 to 1.4 while alpha falls from 1 and dim falls from
        // 0.45, both to 0.
        animateZoom(view, dialog, 1.0f, 1.4f, 450, 1.0f, 0.0f, 120, 0.45f, 0.0f, 120, animationEnd, 1.46f)
    }

    /**
     * Scales and fades [view] while animating the dim amount of [dialog], if any;
     * calls [animationEnd] at once when there is no view.
     */
    @JvmOverloads
    @JvmStatic
    @SuppressLint("CI_ByteDanceKotlinRules_Method_Lambda")
    fun animateZoom(view: View?, dialog: Dialog?, scaleFrom: Float, scaleTo: Float, duration: Long, alphaFrom: Float, alphaTo: Float, alphaDuration: Long, dimFrom: Float, dimTo: Float, dimDuration: Long, animationEnd: () -> Unit, overshootTension: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, dialog, scaleFrom, scaleTo, duration, alphaFrom, alphaTo, alphaDuration, dimFrom, dimTo, dimDuration, animationEnd, overshootTension), null, patchRedirect, true, 4965).isSupported) return
        // With no view nothing is animated, not even the dialog dim, but the callback still runs
        // once.
        if (view == null) {
            animationEnd()
            return
        }
        SequenceAnimators.createSequence {
            addSequence {
                addAnimation {
                    setTargets(listOf(view))
                    animateScale(scaleFrom, scaleTo)
                    setInterpolator(OvershootTensionInterpolator(overshootTension))
                    setDuration(duration)
                }
                addAnimation {
                    setTargets(listOf(view))
                    animateAlpha(alphaFrom, alphaTo)
                    setInterpolator(LinearInterpolator())
                    setDuration(alphaDuration)
                }
                // The dim step is added only for a non-null dialog; the scale and alpha steps run
                // either way.
                if (dialog != null) {
                    addAnimation {
                        setDialog(dialog)
                        animateDim(dimFrom, dimTo)
                        setInterpolator(LinearInterpolator())
                        setDuration(dimDuration)
                    }
                }
                setOnEnd {
                    animationEnd()
                }
            }
        }.start()
    }
}
