/*
 * Reads the screen's width and height in pixels from the context's current DisplayMetrics, through
 * two static companion methods that Java can call as ScreenSize.getScreenWidth and
 * ScreenSize.getScreenHeight. Each method first asks PatchProxy whether the redirect handles the
 * call, and if so returns that Int unchanged.
 */
package com.edu.classroom.base.device

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

class ScreenSize {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getScreenWidth(ctx: Context): Int {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any>(ctx),
                this,
                changeQuickRedirect,
                false,
                5491
            )
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            // Read fresh on each call, so the value follows the current configuration rather than
            // one cached at startup.
            return ctx.resources.displayMetrics.widthPixels
        }

        @JvmStatic
        fun getScreenHeight(ctx: Context): Int {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any>(ctx),
                this,
                changeQuickRedirect,
                false,
                5492
            )
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            // Same source as the width, so the two stay consistent for one configuration.
            return ctx.resources.displayMetrics.heightPixels
        }
    }
}
