/* Stand-in for ByteDance's JS bridge config `b_2` (obfuscated name, not served): debug flag, JS scheme and whether names drop their namespace. */
package com.bytedance.sdk.bridge;

public class b_2 {
    public final boolean debug;
    public final String jsScheme;
    public final boolean ignoreNameSpace;

    b_2(a_2 b) {
        debug = b.debug;
        jsScheme = b.jsScheme;
        ignoreNameSpace = b.ignoreNameSpace;
    }

    public static class a_2 {
        private boolean debug;
        private String jsScheme = "nativeapp";
        private boolean ignoreNameSpace;

        public a_2 a(boolean debug) { this.debug = debug; return this; }
        /** The scheme of bridge urls. */
        public a_2 a(String scheme) { this.jsScheme = scheme; return this; }
        public a_2 b(boolean ignore) { this.ignoreNameSpace = ignore; return this; }
        public b_2 a() { return new b_2(this); }
    }
}
