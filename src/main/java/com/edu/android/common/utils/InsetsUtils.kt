/*
 * Left, top and right pass through unchanged; for example, a bottom of 900 with a stable bottom of
 * 120 becomes 120.
 */
package com.edu.android.common.utils

import androidx.core.view.WindowInsetsCompat

object InsetsUtils {
    /**
     * 用稳定的底部 inset 替换系统窗口的底部 inset
     */
    @JvmStatic
     fun replaceSystemInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets.replaceSystemWindowInsets(
            insets.systemWindowInsetLeft, insets.systemWindowInsetTop,
            insets.systemWindowInsetRight, insets.stableInsetBottom
        )
    }
}
