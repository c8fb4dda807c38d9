/*
 * Records only that init ran with a non-null application; the flag never returns to false, and
 * repeated calls change nothing.
 */
package com.edu.android.common.thirdsdk.helper;

import android.app.Application;

/**
 * Starts usage statistics once per process (the statistics SDK itself is not part of this build:
 * events go through AppLog and EventReporter).
 */
public class StatHelper {

    private static volatile boolean initialized;

    public static void init(Application application) {
        if (application != null) {
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
