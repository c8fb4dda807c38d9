/* Stand-in for ByteDance's APM start config `c.c_2` (obfuscated name, not served): what the app hands the monitor; kept, not used. */
package com.bytedance.apm.c;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final JSONObject header;
    public final List<Object> widgets;

    c_2(a_2 b) {
        header = b.header;
        widgets = b.widgets;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private JSONObject header;
        private final List<Object> widgets = new ArrayList<>();
        private boolean flagA, flagB, flagC;
        private long interval;
        private com.bytedance.apm.core.b_2 paramsProvider;
        private com.bytedance.apm.g.b_2 listener;

        public a_2 a(JSONObject header) { this.header = header; return this; }
        public a_2 a(boolean v) { flagA = v; return this; }
        public a_2 b(boolean v) { flagB = v; return this; }
        public a_2 c(boolean v) { flagC = v; return this; }
        public a_2 a(long intervalMillis) { interval = intervalMillis; return this; }
        /** Adds a monitor widget or plugin. */
        public a_2 a(Object widget) { widgets.add(widget); return this; }
        public a_2 a(com.bytedance.apm.core.b_2 provider) { paramsProvider = provider; return this; }
        public a_2 a(com.bytedance.apm.g.b_2 l) { listener = l; return this; }
        public c_2 a() { return new c_2(this); }
    }
}
