/*
 * A placeholder drawable whose bitmap uses ARGB_4444, with float sizes truncated to whole pixels.
 */
package com.edu.ev.latex.android.span

import android.content.res.Resources
import android.graphics.Bitmap

class Argb4444PlaceholderDrawable(
    resources: Resources, width: Float, height: Float, depth: Int
) : PlaceholderDrawable(resources, width.toInt(), height.toInt(), depth, Bitmap.Config.ARGB_4444) {

    /**
     * Because this override is also what the base class calls during construction, the new bitmap
     * is never filled with the default background.
     */
    override fun clear() {
        //do nothing
    }
}
