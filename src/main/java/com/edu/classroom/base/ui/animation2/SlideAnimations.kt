/*
 * Builds a horizontal slide used to show or hide a view, as a view Animation rather than an
 * Animator.
 */
package com.edu.classroom.base.ui.animation2

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object SlideAnimations {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun createSlide(show: Boolean,
                    toX: Float): Animation {
        val result = PatchProxy.proxy(arrayOf<Any?>(if (show) 1.toByte() else 0.toByte(), toX), null, quickRedirect, true, 5093)
        if (result.isSupported) {
            return (result.result as Animation)
        }
        // Show moves from toX back to the view's own position, and hide moves from there out to
        // toX; TranslateAnimation uses pixel offsets, so toX = 300f begins or ends 300 px to the
        // right. Both use 590 ms and the same interpolator, and Y stays at 0.
        return if (show) {
            TranslateAnimation(toX, 0f, 0f, 0f)
                    .apply {
                        interpolator = OvershootInterpolator(1.94f)
                        duration = 590L
                    }
        } else {
            TranslateAnimation(0f, toX, 0f, 0f)
                    .apply {
                        interpolator = OvershootInterpolator(1.94f)
                        duration = 590L
                    }

        }
    }
}
