/*
 * Turns a color string into an ARGB int, adding a missing '#' and using the fallback for blank or
 * unparsable input.
 */
package com.edu.classroom.base.device

import android.graphics.Color

/**
 * Parses the colors the classroom exchanges: "#RRGGBB" / "#AARRGGBB", or the same hex digits
 * without '#'. An unparsable value gives the board's default red.
 */
object ColorParser {

    private const val FALLBACK = "#FD3042"

    @JvmStatic
    fun parse(color: String?): Int = parseColor(color)

    @JvmStatic
    fun parseColor(color: String?): Int {
        if (color.isNullOrBlank()) {
            return Color.parseColor(FALLBACK)
        }
        // For example, "FF0000" becomes "#FF0000"; "abc" becomes "#abc", which Color.parseColor
        // rejects, so the fallback red is returned.
        val value = if (color.startsWith("#")) color else "#$color"
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            Color.parseColor(FALLBACK)
        }
    }
}
