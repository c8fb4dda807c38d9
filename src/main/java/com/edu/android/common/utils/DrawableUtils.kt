/*
 * Builds a StateListDrawable from up to three colors, one rounded GradientDrawable per state,
 * where -1 means that state is left out; all three at -1 returns null.
 */
package com.edu.android.common.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

object DrawableUtils {


     fun createStateDrawable(
        disabled: Int,
        normal: Int,
        pressed: Int,
        cornerRadiusInPx: Int
    ): Drawable? {
        if (disabled == -1 && normal == -1 && pressed == -1) {
            return null
        }
        // Order matters because StateListDrawable picks the first matching entry, so the empty
        // catch-all spec for the normal color is added last, after disabled and pressed.
        val stateListDrawable = StateListDrawable()
        if (disabled != -1) {
            val drawableDisabled = createCornerDrawable(disabled, cornerRadiusInPx)
            // A negated attribute id matches when the view is not enabled.
            stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), drawableDisabled)
        }
        if (pressed != -1) {
            val drawablePressed = createCornerDrawable(pressed, cornerRadiusInPx)
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), drawablePressed)
        }
        if (normal != -1) {
            val drawableNormal = createCornerDrawable(normal, cornerRadiusInPx)
            stateListDrawable.addState(intArrayOf(), drawableNormal)
        }
        return stateListDrawable
    }

    private fun createCornerDrawable(color: Int, cornerRadiusInPx: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = cornerRadiusInPx.toFloat()
        drawable.setColor(color)
        return drawable
    }
}
