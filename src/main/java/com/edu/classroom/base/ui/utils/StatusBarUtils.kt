package com.edu.classroom.base.ui.utils

import android.content.Context

/**
 * Status bar metrics.
 */
object StatusBarUtils {

    /** Height of the status bar in px, 0 when the system reports none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = (context ?: return 0).resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
