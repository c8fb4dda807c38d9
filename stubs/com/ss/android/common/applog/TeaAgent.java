/* Stand-in for ByteDance's TeaAgent (not served): a facade over the AppLog stand-in. */
package com.ss.android.common.applog;

public class TeaAgent {
    public static String getServerDeviceId() {
        return AppLog.getServerDeviceId();
    }

    public static String getInstallId() {
        return AppLog.getInstallId();
    }

    public static void setSessionKey(String sessionKey) {
        AppLog.setSessionKey(sessionKey);
    }
}
