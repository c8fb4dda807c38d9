/* Stand-in for ByteDance's JS bridge app-level privilege filter `js.auth.d` (obfuscated name, not served). */
package com.bytedance.sdk.bridge.js.auth;

public class d {
    public static final d a = new d();

    private d() {
    }
}
