/* Stand-in for ByteDance's verification SDK config `a.c_2` (obfuscated name, not served), built with c_2.a_2. */
package com.bytedance.a;

import android.content.Context;

public class c_2 {
    public enum b_2 {
        REGION_CHINA
    }

    public final String appId;
    public final b_2 region;

    c_2(a_2 b) {
        appId = b.appId;
        region = b.region;
    }

    public static class a_2 {
        private String appId, appName, versionName, language, channel, deviceId, installId, userId, sessionKey;
        private b_2 region = b_2.REGION_CHINA;
        private boolean debug, boe;

        public a_2 a(String v) { appId = v; return this; }
        public a_2 b(String v) { appName = v; return this; }
        public a_2 c(String v) { versionName = v; return this; }
        public a_2 d(String v) { language = v; return this; }
        public a_2 e(String v) { channel = v; return this; }
        public a_2 f(String v) { installId = v; return this; }
        public a_2 g(String v) { deviceId = v; return this; }
        public a_2 h(String v) { userId = v; return this; }
        public a_2 i(String v) { sessionKey = v; return this; }
        public a_2 a(b_2 v) { region = v; return this; }
        public a_2 b(boolean v) { debug = v; return this; }
        public a_2 a(boolean v) { boe = v; return this; }
        public c_2 a(Context context) { return new c_2(this); }
    }
}
