/* Stand-in for ByteDance's JS bridge Logger (not served): logs to android.util.Log. */
package com.bytedance.sdk.bridge;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
