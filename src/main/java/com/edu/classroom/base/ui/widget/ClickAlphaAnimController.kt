/*
 * Fades a view to half opacity while it is pressed and back to full opacity on release.
 * PressAlphaAnim and ReleaseAlphaAnim are function objects that each fill in a SequenceAnimator
 * with one alpha animation on the target plus an end callback that writes the final alpha
 * directly. Each is passed to createSequence to build one sequence held by the controller. Callers
 * pair pressDown with release. Each of those calls cancels both sequences before starting its own,
 * so a press that interrupts a release, or the reverse, is stopped before the other begins.
 */
package com.edu.classroom.base.ui.widget

import android.view.View
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.createSequence
import com.edu.classroom.base.ui.interpolator.TensionInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ClickAlphaAnimController(target: View) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Applied to a SequenceAnimator through invoke, which only forwards to configure; like every
     * method here, configure first asks the patch proxy and returns without adding anything when
     * it reports support.
     */
    class PressAlphaAnim(private val target: View) : (SequenceAnimator) -> Unit {

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun invoke(e: SequenceAnimator) {
            configure(e)
        }

        fun configure(e: SequenceAnimator) {
            val patch = PatchProxy.proxy(
                arrayOf<Any>(e), this@PressAlphaAnim,
                quickRedirect, false, 5282
            )
            if (patch.isSupported) {
                return
            }

            e.addAnimation {
                val patch = PatchProxy.proxy(
                    arrayOf<Any>(this), this@PressAlphaAnim,
                    quickRedirect, false, 5283
                )
                if (patch.isSupported) {
                    return@addAnimation
                }
                setTargets(listOf(target))
                // Target alpha is 0.5 over the 250 ms set below; the end callback repeats the same
                // value so the view is left exactly at 0.5 once that callback runs.
                animateAlpha(0.5f)
                setInterpolator(TensionInterpolator(1.34F))
                setDuration(250L)
            }
            e.setOnEnd {
                val patch = PatchProxy.proxy(
                    arrayOf<Any>(), this@PressAlphaAnim,
                    quickRedirect, false, 5284
                )
                if (patch.isSupported) {
                    return@setOnEnd
                }
                target.setAlpha(0.5F)
            }
        }
    }

    /**
     * Mirror of PressAlphaAnim that brings the target back to alpha 1, using the same interpolator
     * and duration, with an end callback that sets alpha 1 directly.
     */
    class ReleaseAlphaAnim(private val target: View) : (SequenceAnimator) -> Unit {

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun invoke(e: SequenceAnimator) {
            configure(e)
        }

        fun configure(e: SequenceAnimator) {
            val patch = PatchProxy.proxy(
                arrayOf<Any>(e),
                this@ReleaseAlphaAnim, quickRedirect, false, 5285
            )
            if (patch.isSupported) {
                return
            }

            e.addAnimation {
                val patch = PatchProxy.proxy(
                    arrayOf<Any>(this),
                    this@ReleaseAlphaAnim, quickRedirect, false, 5286
                )
                if (patch.isSupported) {
                    return@addAnimation
                }
                setTargets(listOf(target))
                animateAlpha(1f)
                setInterpolator(TensionInterpolator(1.34F))
                setDuration(250L)
            }
            e.setOnEnd {
                val patch = PatchProxy.proxy(
                    arrayOf<Any>(),
                    this@ReleaseAlphaAnim, quickRedirect, false, 5287
                )
                if (patch.isSupported) {
                    return@setOnEnd
                }
                target.setAlpha(1F)
            }
        }
    }


    /**
     * Both sequences are built once per controller and reused for every press and release rather
     * than rebuilt per touch.
     */
    private val pressAnim = createSequence(PressAlphaAnim(target))
    private val releaseAnim = createSequence(ReleaseAlphaAnim(target))

    fun pressDown() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 5280)
        if (patch.isSupported) {
            return
        }
        // Cancelling the release first keeps a fade back to 1 from running while the press fades
        // down; pressAnim is cancelled too, so a repeated pressDown is not started on top of
        // itself.
        releaseAnim.cancel()
        pressAnim.cancel()
        pressAnim.start()
    }

    fun release() {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(), this,
            quickRedirect, false, 5281
        )
        if (patch.isSupported) {
            return
        }
        // Same order as pressDown with the roles swapped: both sequences stop, then only the
        // release runs.
        releaseAnim.cancel()
        pressAnim.cancel()
        releaseAnim.start()
    }
}
