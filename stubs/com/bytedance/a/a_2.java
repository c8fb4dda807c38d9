/* Stand-in for ByteDance's verification SDK client `a.a_2` (obfuscated name, not served): there is no verification service, so a verification request reports "not verified" at once. */
package com.bytedance.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class a_2 {
    /** Ids sent with a verification. */
    public static class Params {
        private String deviceId;
        private String installId;
        private int type;

        public Params b(String serverDeviceId) { deviceId = serverDeviceId; return this; }
        public Params a(String id) { installId = id; return this; }
        public Params a(int verifyType) { type = verifyType; return this; }
    }

    private static final a_2 INSTANCE = new a_2();
    private final Params params = new Params();
    private volatile c_2 config;

    public static a_2 a() {
        return INSTANCE;
    }

    public a_2 a(c_2 config) {
        this.config = config;
        return this;
    }

    public Params b() {
        return params;
    }

    /** Reports a(-1, {"message": ...}) on the main thread: verification is unavailable. */
    public void a(Activity activity, int type, b_2 callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject o = new JSONObject();
            try {
                o.put("message", "verification unavailable");
            } catch (Exception ignored) {
                // constant key
            }
            callback.a(-1, o);
        });
    }
}
