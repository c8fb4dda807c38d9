/* Stand-in for ByteDance's JS bridge default authenticator `js.auth.i` (obfuscated name, not served): allows public methods to every page and all methods to the app's own pages (file:// and no url). */
package com.bytedance.sdk.bridge.js.auth;

public class i {
    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public boolean allows(String url, String privilege) {
        return "public".equals(privilege) || url == null || url.startsWith("file://");
    }
}
