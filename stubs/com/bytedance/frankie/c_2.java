/* Stand-in for ByteDance Frankie's patch loader `c_2` (obfuscated name, not served): keeps the host and listener; there is no patch server, so no patch is loaded. */
package com.bytedance.frankie;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private volatile e host;
    private volatile d listener;
    private volatile long pollInterval;

    public static c_2 a() {
        return INSTANCE;
    }

    /** The app's version name, or null. */
    public static String a(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception ex) {
            return null;
        }
    }

    public void a(e host, d listener) {
        this.host = host;
        this.listener = listener;
    }

    public void a(long intervalMillis) {
        pollInterval = intervalMillis;
    }

    /** Would fetch and apply a remote patch; none is available. */
    public void b() {
        Log.d("Frankie", "no patch server");
    }
}
