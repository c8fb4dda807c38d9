/* Stand-in for TTNet's TTNetInit (not served): keeps the app's dependency and installs its request callback and monitor hook; requests then go through the okhttp client of com.bytedance.ttnet.c.c_2. */
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.e_2;

public class TTNetInit {
    private static volatile c_2 depend;
    private static volatile boolean initialized;

    private TTNetInit() {
    }

    public static void setTTNetDepend(c_2 ttNetDepend) {
        depend = ttNetDepend;
    }

    public static c_2 getTTNetDepend() {
        return depend;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void tryInitTTNet(Context context, Application application, e_2.b_2<?> requestCallback,
                                    e_2.k<?> monitorHook, Object extra, boolean mainProcess) {
        if (requestCallback != null) e_2.a(requestCallback);
        if (monitorHook != null) e_2.a(monitorHook);
        initialized = true;
    }
}
