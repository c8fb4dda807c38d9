/* Stand-in for ByteDance's article.common monitor.report ExceptionReporter (not served): reports go to android.util.Log. */
package com.bytedance.article.common.monitor.report;

import android.util.Log;

public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    public static void report(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void report(Throwable t, String message) {
        Log.e(TAG, String.valueOf(message), t);
    }

    public static void reportMessage(String message) {
        report(message);
    }

    public static void reportException(Throwable t) {
        Log.e(TAG, "exception", t);
    }

    /** Reports when the condition is true. */
    public static void ensureFalse(boolean condition, String message) {
        if (condition) report(message);
    }

    /** Reports when the condition is false. */
    public static void ensureTrue(boolean condition, String message) {
        if (!condition) report(message);
    }
}
