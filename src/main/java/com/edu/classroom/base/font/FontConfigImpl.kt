/*
 * Implements FontConfig with Typeface.DEFAULT as primary and Typeface.DEFAULT_BOLD as secondary,
 * so getTypeface also returns DEFAULT.
 */
package com.edu.classroom.base.font

import android.graphics.Typeface

/**
 * Default fonts when the app supplies none: the system's regular and bold faces.
 */
class FontConfigImpl : FontConfig {
    override fun getPrimaryTypeface(): Typeface? = Typeface.DEFAULT

    override fun getSecondaryTypeface(): Typeface? = Typeface.DEFAULT_BOLD
}
