/* Stand-in for ByteDance's JS bridge JsBridgeRegistry (not served): adds a module every page may call. */
package com.bytedance.sdk.bridge.js;

public class JsBridgeRegistry {
    /** Adds the module; lifecycle is the owner it belongs to (kept for the real SDK's unregistering, unused here). */
    public static void registerModule(Object module, Object lifecycle) {
        b_2.a.a(module);
    }
}
