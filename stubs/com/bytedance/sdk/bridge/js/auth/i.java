/* Stand-in for ByteDance's JS bridge default authenticator `js.auth.i` (obfuscated name, not served): allows public methods to every page, all methods to local pages (file:// and no url), and others as the app's authenticator (c_2.a) says. */
package com.bytedance.sdk.bridge.js.auth;

public class i {
    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public boolean allows(String url, String privilege) {
        if ("public".equals(privilege) || url == null || url.startsWith("file://")) return true;
        // the app's authenticator (c_2.a), by its allows(url, privilege) or isAuthorized(url)
        Object app = c_2.a.b();
        if (app == null) return false;
        try {
            return Boolean.TRUE.equals(app.getClass().getMethod("allows", String.class, String.class).invoke(app, url, privilege));
        } catch (NoSuchMethodException e) {
            try {
                return Boolean.TRUE.equals(app.getClass().getMethod("isAuthorized", String.class).invoke(app, url));
            } catch (ReflectiveOperationException ignored) {
                return false;
            }
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
