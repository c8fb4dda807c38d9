/* Stand-in for TTNet's chromium base Logger (not served): logs to android.util.Log. */
package com.ttnet.org.chromium.base;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
