/*
 * Holds two process-wide volatile flags. initialized becomes true on the first init with a
 * non-null application and never resets. imageRetryOpen starts false and holds whatever was last
 * passed to setImageRetryOpen.
 */
package com.edu.android.common.thirdsdk.helper;

import android.app.Application;

/**
 * The security switches of the app: started with the app, and whether a failed image load is
 * retried (the "image_retry_open" setting).
 */
public class SecurityHelper {

    private static volatile boolean initialized;
    private static volatile boolean imageRetryOpen;

    public static void init(Application application) {
        if (application != null) {
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setImageRetryOpen(boolean open) {
        imageRetryOpen = open;
    }

    public static boolean isImageRetryOpen() {
        return imageRetryOpen;
    }
}
