/* Stand-in for ByteDance's JS bridge call handler builder `js.auth.e` (obfuscated name, not served): checks calls with the authenticators it is given. */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.j;

public class e implements j {
    private i authenticator;
    private Object resultCallback;

    public static e a() {
        return new e();
    }

    public e a(i auth) {
        authenticator = auth;
        return this;
    }

    /** The app's result callback. */
    public e a(Object callback) {
        resultCallback = callback;
        return this;
    }

    @Override
    public boolean a(String url, String method, String privilege) {
        return authenticator == null || authenticator.allows(url, privilege);
    }
}
