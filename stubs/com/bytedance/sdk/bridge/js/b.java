/* Stand-in for ByteDance's JS bridge settings `js.b` (obfuscated name, not served). */
package com.bytedance.sdk.bridge.js;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b {
    /** Auth settings: b.a_2.a. */
    public static class a_2 {
        public static final a_2 a = new a_2();

        private final List<Object> filters = new CopyOnWriteArrayList<>();
        private volatile boolean authEnabled;

        /** Turns privilege checks on or off. */
        public void a(boolean enabled) {
            authEnabled = enabled;
        }

        /** Filters the app adds. */
        public List<Object> a() {
            return filters;
        }
    }
}
