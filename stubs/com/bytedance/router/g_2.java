/* Stand-in for ByteDance's SmartRouter entry `g_2` (obfuscated name, not served): init, app scheme, interceptors, and building routes. */
package com.bytedance.router;

import android.content.Context;

import com.bytedance.router.c.a_2;

public class g_2 {
    private static volatile Context appContext;
    private static volatile String scheme;

    /** Initialises the router with the application context. */
    public static void a(Context context) {
        if (context != null) appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sets the app's own url scheme (e.g. "snssdk2947"). */
    public static void b(String appScheme) {
        scheme = appScheme;
    }

    /** Adds an interceptor; interceptors run in the order added. */
    public static void a(a_2 interceptor) {
        RouteManager.getInstance().addInterceptor(interceptor);
    }

    /** Whether the url is a route this router opens: the app scheme or "//", and a registered route. */
    public static boolean a(String url) {
        if (url == null) return false;
        int sep = url.indexOf("://");
        if (sep > 0 && !url.substring(0, sep).equals(scheme)) return false;
        String[] hp = Router.split(url);
        return Router.find("//" + hp[0] + hp[1]) != null;
    }

    public static b a(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    static Context appContext() {
        return appContext;
    }

    static boolean initialized() {
        return appContext != null;
    }
}
