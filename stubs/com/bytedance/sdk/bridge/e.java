/* Stand-in for ByteDance's JS bridge entry `e` (obfuscated name, not served): e.a is the bridge; it takes the config and the app's bridge modules. */
package com.bytedance.sdk.bridge;

public class e {
    public static final e a = new e();

    private volatile b_2 config = new b_2.a_2().a();

    /** Sets the config. */
    public void a(b_2 config) {
        if (config != null) this.config = config;
    }

    /** Adds a module whose @BridgeMethod methods every page may call. */
    public void a(Object module) {
        com.bytedance.sdk.bridge.js.b_2.a.a(module);
    }

    public b_2 config() {
        return config;
    }
}
