/*
 * Hands out the SharedPreferences file named "classroom" in private mode, or the cached
 * sharedPreference instance whenever that field is set; a patch redirect can supply the result
 * first.
 */
package com.edu.classroom.base.device

import android.content.Context
import android.content.SharedPreferences
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ClassroomPreferences {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Returned as is when non-null, which skips the context lookup.
     */
    private var sharedPreference: SharedPreferences? = null

    fun getPreferences(ctx: Context): SharedPreferences {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(ctx),
            this,
            changeQuickRedirect,
            false,
            5481
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as SharedPreferences
        }
        if (sharedPreference != null) {
            return sharedPreference!!
        } else {
            return ctx.getSharedPreferences("classroom", Context.MODE_PRIVATE)
        }
    }
}
