/* Stand-in for TTNet's chromium base ThreadUtils (not served): runOnUiThread runs at once on the main thread, else posts there. */
package com.ttnet.org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }
}
