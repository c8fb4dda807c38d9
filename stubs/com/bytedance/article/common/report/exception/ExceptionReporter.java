/* Stand-in for ByteDance's article.common report.exception ExceptionReporter (not served): reports go to android.util.Log. */
package com.bytedance.article.common.report.exception;

import android.util.Log;

public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    public static void reportException(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Reports when the condition is false. */
    public static void reportIfFalse(boolean condition, String message) {
        if (!condition) reportException(message);
    }

    /** Reports a login-state failure when the user is logged in but the call still failed. */
    public static void reportLoginCheck(boolean isLogin, String message) {
        if (isLogin) reportException(message);
    }
}
