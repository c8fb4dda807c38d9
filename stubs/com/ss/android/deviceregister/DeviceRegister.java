/* Stand-in for ByteDance's DeviceRegister (not served): reads the AppLog stand-in's install id. */
package com.ss.android.deviceregister;

import com.ss.android.common.applog.AppLog;

public class DeviceRegister {
    public static String getInstallId() {
        return AppLog.getInstallId();
    }
}
