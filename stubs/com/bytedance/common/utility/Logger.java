/* Stand-in for ByteDance's common.utility Logger (not served): logs to android.util.Log. */
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static final String DEFAULT_TAG = "Logger";
    private static int level = Log.DEBUG;

    public static boolean debug() {
        return level <= Log.DEBUG;
    }

    public static void setLogLevel(int l) {
        level = l;
    }

    public static void d(String msg) { d(DEFAULT_TAG, msg); }
    public static void d(String tag, String msg) { if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Throwable t) { if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg), t); }

    public static void i(String msg) { i(DEFAULT_TAG, msg); }
    public static void i(String tag, String msg) { if (level <= Log.INFO) Log.i(tag, String.valueOf(msg)); }

    public static void e(String msg) { e(DEFAULT_TAG, msg); }
    public static void e(String tag, String msg) { if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg), t); }

    /** Rethrows the throwable (callers call it only in debug builds). */
    public static void throwException(Throwable t) {
        if (t instanceof RuntimeException) throw (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        throw new RuntimeException(t);
    }
}
