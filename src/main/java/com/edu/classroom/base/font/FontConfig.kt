/*
 * A typeface contract where getTypeface falls back to getPrimaryTypeface, so implementers override
 * it only when it must differ.
 */
package com.edu.classroom.base.font

import android.graphics.Typeface

/**
 * Typefaces the classroom screens use; null means the system default.
 */
interface FontConfig {
    fun getPrimaryTypeface(): Typeface?

    fun getSecondaryTypeface(): Typeface?

    /** The typeface for numbers and names: the primary one. */
    fun getTypeface(): Typeface? = getPrimaryTypeface()
}
