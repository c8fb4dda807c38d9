/* Stand-in for ByteDance push's config `c_2` (obfuscated name, not served), built with c_2.a_2. */
package com.bytedance.push;

import android.content.Context;

public class c_2 {
    public final Context context;
    public final com.bytedance.push.a_2 appInfo;
    public final String host;
    public final com.bytedance.push.interfaze.j clickHandler;
    public final com.bytedance.push.interfaze.c_2 eventReporter;

    c_2(a_2 b) {
        context = b.context;
        appInfo = b.appInfo;
        host = b.host;
        clickHandler = b.clickHandler;
        eventReporter = b.eventReporter;
    }

    public static class a_2 {
        private final Context context;
        private final com.bytedance.push.a_2 appInfo;
        private boolean debug;
        private boolean autoStart;
        private String host;
        private String processName;
        private com.bytedance.push.interfaze.j clickHandler;
        private com.bytedance.push.interfaze.c_2 eventReporter;
        private Object badgeHandler;

        public a_2(Context context, com.bytedance.push.a_2 appInfo) {
            this.context = context;
            this.appInfo = appInfo;
        }

        public a_2 a(boolean debug) { this.debug = debug; return this; }
        public a_2 b(boolean autoStart) { this.autoStart = autoStart; return this; }
        public a_2 b(String host) { this.host = host; return this; }
        public a_2 a(String processName) { this.processName = processName; return this; }
        public a_2 a(com.bytedance.push.interfaze.j h) { clickHandler = h; return this; }
        public a_2 a(com.bytedance.push.interfaze.c_2 r) { eventReporter = r; return this; }
        /** The red badge handler. */
        public a_2 a(Object badge) { badgeHandler = badge; return this; }
        public c_2 a() { return new c_2(this); }
    }
}
