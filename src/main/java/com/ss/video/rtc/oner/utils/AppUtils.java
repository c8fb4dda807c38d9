/*
 * Caches whether the app is built debuggable, so callers can read it with isDebug without a
 * Context; the value stays false until synIsDebug runs.
 */
package com.ss.video.rtc.oner.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();
    private static boolean isDebug;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void synIsDebug(Context context) {
        // A null context leaves the earlier value unchanged, but it is still logged.
        if (context != null) {
            isDebug = (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        Log.i(TAG, "isDebug:" + isDebug);
    }
}
