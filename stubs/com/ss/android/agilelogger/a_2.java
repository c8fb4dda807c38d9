/* Stand-in for ByteDance's ALog facade under its shortened name (not served): forwards to the ALog stand-in. */
package com.ss.android.agilelogger;

public class a_2 {
    /** Info. */
    public static void c(String tag, String msg) {
        ALog.c(tag, msg);
    }

    /** Warn. */
    public static void d(String tag, String msg) {
        ALog.d(tag, msg);
    }
}
