/* Stand-in for ByteDance's AppLogHelper (not served): reads the AppLog stand-in's device id. */
package com.ss.android.common.applog;

public class AppLogHelper {
    public static String getDeviceId() {
        return AppLog.getServerDeviceId();
    }
}
