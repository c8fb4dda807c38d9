package com.edu.classroom.channel.monitor2;

import android.os.Build;

public class VersionUtil {

    /**
     * Whether current API Level is supported.
     * @return if API level >= 18, it is supported, return true
     */
    public static boolean isApiLevelSupported() {
        // SDK_INT is the API level of the running device, not the build target.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
