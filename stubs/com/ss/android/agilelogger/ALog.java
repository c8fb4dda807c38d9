/* Stand-in for ByteDance's ALog file logger (not served): writes to android.util.Log; nothing is buffered, so the
 * flush calls have nothing to do. sConfig stays null until someone sets it, as when ALog was never initialised. */
package com.ss.android.agilelogger;

import android.util.Log;

public class ALog {
    public static volatile ALogConfig sConfig;

    /** Verbose. */
    public static void a(String tag, String msg) {
        // Messages go straight to logcat here, while ALog buffers them into log files under its
        // configured directory.
        Log.v(tag, String.valueOf(msg));
    }

    /** Debug. */
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Info. */
    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Warn. */
    public static void d(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Error. */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Flush. */
    public static void c() {
    }

    /** Flush and wait. */
    public static void e() {
    }
}
