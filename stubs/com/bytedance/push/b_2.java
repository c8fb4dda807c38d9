/* Stand-in for ByteDance push's client `b_2` (obfuscated name, not served): keeps the config; no push channel is opened. */
package com.bytedance.push;

import android.util.Log;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private volatile c_2 config;

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(c_2 config) {
        this.config = config;
    }

    public void a(String deviceId, String installId, String appId) {
        Log.d("Push", "start skipped: no push service (did " + deviceId + ")");
    }
}
