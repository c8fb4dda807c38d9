/* Stand-in for ByteDance's article.common exception monitor `a.b.a_2` (obfuscated name, not served): reports go to android.util.Log. */
package com.bytedance.article.common.a.b;

import android.util.Log;

public class a_2 {
    private static final String TAG = "ExceptionMonitor";

    public static void a(Throwable t, String message) {
        Log.e(TAG, String.valueOf(message), t);
    }

    public static void a(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Reports the message when the condition does not hold. */
    public static void a(boolean condition, String message) {
        if (!condition) Log.e(TAG, String.valueOf(message));
    }
}
