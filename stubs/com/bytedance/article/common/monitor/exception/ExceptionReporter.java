/* Stand-in for ByteDance's article.common monitor.exception ExceptionReporter (not served): reports go to android.util.Log. */
package com.bytedance.article.common.monitor.exception;

import android.util.Log;

import java.util.Map;

public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    public static void report(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void report(Throwable t, String message, Map<String, String> extra) {
        Log.e(TAG, message + (extra == null ? "" : " " + extra), t);
    }

    /** Reports when the condition is true. */
    public static void ensureFalse(boolean condition, String message) {
        if (condition) report(message);
    }

    /** Reports when the condition is false. */
    public static void ensureTrue(boolean condition, String message) {
        if (!condition) report(message);
    }

    public static void ensureNotReachHere(String message) {
        report(message);
    }
}
