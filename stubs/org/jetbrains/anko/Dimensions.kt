/* Stand-in for Anko's dimension helpers (not served): dp to px from the display density, dimension resources. */
@file:JvmName("Dimensions")

package org.jetbrains.anko

import android.content.Context
import android.view.View

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

fun View.dip(value: Float): Int = context.dip(value)

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun View.dimen(resource: Int): Int = context.dimen(resource)

/** dimen under its shortened name. */
fun Context.b(resource: Int): Int = dimen(resource)

/** The dip helpers under their shortened names. */
object b_2 {
    @JvmStatic
    fun a(context: Context, value: Int): Int = context.dip(value)

    @JvmStatic
    fun a(context: Context, value: Float): Int = context.dip(value)
}
