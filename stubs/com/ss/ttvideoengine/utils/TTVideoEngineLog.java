/* Stand-in for TTVideoEngine's log switch (not served): decides whether the engine stand-in logs to android.util.Log. */
package com.ss.ttvideoengine.utils;

import android.util.Log;

public class TTVideoEngineLog {
    private static volatile boolean on;

    public static void turnOn(int flag, int level) {
        on = level != 0;
    }

    public static void d(String tag, String msg) {
        if (on) {
            Log.d(tag, msg);
        }
    }
}
