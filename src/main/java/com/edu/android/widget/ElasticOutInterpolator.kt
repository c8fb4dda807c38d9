/*
 * Maps animation progress to an elastic ease-out: a sine wave of the given period, damped by
 * 2^(-10·input) and lifted by 1, so the output swings past 1 and settles near it.
 */
package com.edu.android.widget

import android.view.animation.Interpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.math.pow
import kotlin.math.sin

class ElasticOutInterpolator @JvmOverloads constructor(private val period: Float = 1.2f) :
    Interpolator {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getInterpolation(input: Float): Float {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 4162)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Float
        } else (2.0.pow((-10 * input).toDouble()) * sin(
            (input - period / 4)
            * (2 * Math.PI) / period
        ) + 1).toFloat()
    }
}
