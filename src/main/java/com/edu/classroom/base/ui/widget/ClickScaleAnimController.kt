/*
 * Shrinks a view to 90% of its size while pressed and grows it back to full size on release. It
 * has the same structure as ClickAlphaAnimController but animates scale instead of alpha.
 * PressScaleAnim and ReleaseScaleAnim each add one scale animation to a SequenceAnimator, plus an
 * end callback that writes scaleX and scaleY directly. The controller builds one sequence from
 * each. pressDown and release cancel both sequences before starting theirs, so only the one just
 * started is left running.
 */
package com.edu.classroom.base.ui.widget

import android.view.View
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.createSequence
import com.edu.classroom.base.ui.interpolator.TensionInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ClickScaleAnimController(target: View) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Configures the press sequence; like the other configure methods, it does nothing further
     * when the patch proxy reports support for that call.
     */
    class PressScaleAnim(private val target: View) : (SequenceAnimator) -> Unit {

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun invoke(e: SequenceAnimator) {
            configure(e)
        }

        fun configure(e: SequenceAnimator) {
            val patch = PatchProxy.proxy(
                arrayOf<Any>(e), this@PressScaleAnim,
                quickRedirect, false, 5300
            )
            if (patch.isSupported) {
                return
            }

            e.addAnimation {
                val patch = PatchProxy.proxy(
                    arrayOf<Any>(this), this@PressScaleAnim,
                    quickRedirect, false, 5301
                )
                if (patch.isSupported) {
                    return@addAnimation
                }
                setTargets(listOf(target))
                // Animates scale between 1 and 0.9 over 250 ms; the end callback sets both axes to
                // 0.9, so the final size matches the animation's end value.
                animateScale(1F, 0.9F)
                setInterpolator(TensionInterpolator(1.34F))
                setDuration(250L)
            }
            e.setOnEnd {
                val patch = PatchProxy.proxy(
                    arrayOf<Any>(), this@PressScaleAnim,
                    quickRedirect, false, 5302
                )
                if (patch.isSupported) {
                    return@setOnEnd
                }
                target.setScaleX(0.9F)
                target.setScaleY(0.9F)
            }
        }
    }

    /**
     * Reverse of PressScaleAnim: same interpolator and duration, with scale values 0.9 and 1, and
     * an end callback that puts both axes back to 1.
     */
    class ReleaseScaleAnim(private val target: View) : (SequenceAnimator) -> Unit {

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
                this@ReleaseScaleAnim, quickRedirect, false, 5303
            )
            if (patch.isSupported) {
                return
            }

            e.addAnimation {
                val patch = PatchProxy.proxy(
                    arrayOf<Any>(this),
                    this@ReleaseScaleAnim, quickRedirect, false, 5304
                )
                if (patch.isSupported) {
                    return@addAnimation
                }
                setTargets(listOf(target))
                animateScale(0.9F, 1F)
                setInterpolator(TensionInterpolator(1.34F))
                setDuration(250L)
            }
            e.setOnEnd {
                val patch = PatchProxy.proxy(
                    arrayOf<Any>(),
                    this@ReleaseScaleAnim, quickRedirect, false, 5305
                )
                if (patch.isSupported) {
                    return@setOnEnd
                }
                // Both axes are reset together, so the view is never left at 0.9 on one axis and 1
                // on the other.
                target.setScaleX(1F)
                target.setScaleY(1F)
            }
        }
    }


    /**
     * One press and one release sequence per controller, reused for every touch.
     */
    private val pressAnim = createSequence(PressScaleAnim(target))
    private val releaseAnim = createSequence(ReleaseScaleAnim(target))

    fun pressDown() {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(), this@ClickScaleAnimController,
            quickRedirect, false, 5298
        )
        if (patch.isSupported) {
            return
        }
        // Stopping the release first keeps a grow-back still in progress from running alongside
        // the shrink; cancelling pressAnim as well means a repeated pressDown does not start it on
        // top of itself.
        releaseAnim.cancel()
        pressAnim.cancel()
        pressAnim.start()
    }

    fun release() {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(), this@ClickScaleAnimController,
            quickRedirect, false, 5299
        )
        if (patch.isSupported) {
            return
        }
        // Mirror of pressDown: both sequences stop, then only the release runs.
        releaseAnim.cancel()
        pressAnim.cancel()
        releaseAnim.start()
    }
}
