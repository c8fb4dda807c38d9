/*
 * Reports the notch height on devices below Android 9 from two manufacturers, each detected its
 * own way: by reflection into an FtFeature class, or by a system feature flag. Any other
 * manufacturer, API 28 or later, or a failed check returns 0; otherwise the height comes from p.e.
 */
package com.edu.android.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

object NotchUtils {
    @SuppressLint("PrivateApi")
    @JvmStatic
     fun isVivoNotch(context: Context): Boolean {
        // Any reflection exception, such as ClassNotFoundException, counts as no notch.
        return try {
            val aClass = context.classLoader.loadClass("android.util.FtFeature")
            aClass.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
                .invoke(aClass, 0x00000020) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
     fun isOppoNotch(context: Context): Boolean {
        return context.packageManager
            .hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    /**
     * 获取刘海高度
     */
    @JvmStatic
     fun getNotchHeight(context: Context): Int {
        return if (Build.MANUFACTURER.equals("vivo", ignoreCase = true) &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P && isVivoNotch(context)
        ) {
            com.bytedance.common.utility.p.e(context)
        } else if (Build.MANUFACTURER.equals("oppo", ignoreCase = true) &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P && isOppoNotch(context)
        ) {
            com.bytedance.common.utility.p.e(context)
        } else {
            0
        }
    }
}
