/*
 * Sets the third-party Logger's level at most once per process: the first call with a non-null
 * application wins, and later calls change nothing, even with a different release flag.
 */
package com.edu.android.common.thirdsdk.helper;

import android.app.Application;

import com.bytedance.common.utility.Logger;

/**
 * Sets up the app's logging once the third-party SDKs may start: a release build logs warnings
 * and errors only, a debug build everything.
 */
public class LogHelper {

    private static volatile boolean initialized;

    public static void init(Application application, boolean release) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        Logger.setLogLevel(release ? android.util.Log.WARN : android.util.Log.VERBOSE);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
