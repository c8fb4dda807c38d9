/* Stand-in for ByteDance's JS bridge auth registry `js.auth.c_2` (obfuscated name, not served): c_2.a keeps the app's authenticator, which js.auth.i asks about pages' other calls. */
package com.bytedance.sdk.bridge.js.auth;

public class c_2 {
    public static final c_2 a = new c_2();

    private volatile Object authenticator;

    public void a(Object authenticator) {
        this.authenticator = authenticator;
    }

    /** The app's authenticator, or null. */
    public Object b() {
        return authenticator;
    }
}
