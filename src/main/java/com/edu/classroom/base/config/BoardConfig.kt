/*
 * Holds the board's on/off switch, line spacing, font scale and optional typeface as read-only
 * values copied from BoardConfigBuilder, whose private constructor leaves build() as the only way
 * to create one.
 */
package com.edu.classroom.base.config

import android.graphics.Typeface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BoardConfig private constructor(builder: BoardConfigBuilder) {
    val enabled = builder.isEnabled

    val lineSpacing = builder.lineSpacing
    val fontScale = builder.fontScale
    val typeface = builder.typeface

    class BoardConfigBuilder {
        var isEnabled = true
        var lineSpacing = 1.1f
        var fontScale = 1.0f
        var typeface: Typeface? = null

        fun build(): BoardConfig {
            // When PatchProxy reports that a hot patch supports this call, the patch's result is
            // returned instead of a new BoardConfig.
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4264)
            return if (proxy.isSupported) proxy.result as BoardConfig else BoardConfig(this)
        }

        companion object {
            @JvmField
            var changeRedirect: ChangeQuickRedirect? = null
        }
    }
}
