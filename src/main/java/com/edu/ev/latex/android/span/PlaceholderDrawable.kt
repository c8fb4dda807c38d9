package com.edu.ev.latex.android.span

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.edu.ev.latex.config.LaTeXtConfig

open class PlaceholderDrawable(
    resources: Resources, val width: Int, val height: Int, val depth: Int = 0,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888
) : BitmapDrawable(resources, Bitmap.createBitmap(width, height, config)) {

    init {
        // Bounds always start at the origin. The span moves them with setBounds and keeps this
        // size.
        setBounds(0, 0, width, height)
        clear()
    }

    /**
     * Fractional sizes are truncated, e.g. 12.7 becomes 12. createBitmap rejects a zero width or
     * height.
     */
    constructor(resources: Resources, width: Float, height: Float)
            : this(resources, width.toInt(), height.toInt())

    open fun clear() {
        bitmap.eraseColor(LaTeXtConfig.defaultBackground)
    }
}
