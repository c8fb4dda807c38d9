/*
 * Stand-in for ByteDance's SmartRouter Router (not served). Routes are "//host/path"; the app
 * adds each with addRoute(route, ActivityClass). A url "scheme://host/path?x=y" or
 * "//host/path?x=y" (or "host/path") names the route "//host/path" and its query becomes
 * String extras. Opening runs the interceptors added with g_2.a(interceptor), then starts the
 * Activity with the extras.
 */
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.router.autowired.AutowiredInjector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router {
    private static final Map<String, Class<?>> routes = new ConcurrentHashMap<>();

    /** Adds a route: url in any accepted form, mapped to the Activity class that opens it. */
    public static void addRoute(String url, Class<? extends Activity> activityClass) {
        String[] hp = split(url);
        routes.put("//" + hp[0] + hp[1], activityClass);
    }

    /** Adds a route to the Activity of that class name; a class the build does not hold is skipped. */
    @SuppressWarnings("unchecked")
    public static void addRoute(String url, String activityClassName) {
        try {
            addRoute(url, (Class<? extends Activity>) Class.forName(activityClassName, false, Router.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            Log.w("SmartRouter", "no screen " + activityClassName + " for " + url);
        }
    }

    /** The Activity class of a "//host/path" route, or null. */
    static Class<?> find(String route) {
        return routes.get(route);
    }

    /** Splits a url into {host, path}; the path keeps its leading '/' and loses a trailing one. */
    static String[] split(String url) {
        String s = url == null ? "" : url.trim();
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        int hash = s.indexOf('#');
        if (hash >= 0) s = s.substring(0, hash);
        int scheme = s.indexOf("://");
        if (scheme >= 0) s = s.substring(scheme + 3);
        while (s.startsWith("/")) s = s.substring(1);
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        int slash = s.indexOf('/');
        return slash < 0 ? new String[]{s, ""} : new String[]{s.substring(0, slash), s.substring(slash)};
    }

    public static RouteBuilder build(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    public static RouteBuilder buildRoute(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    /** Fills the target's @Autowired fields through its generated `<class>$$SmartRouter$$Autowired`. */
    public static void inject(Object target) {
        if (target == null) return;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> injector = Class.forName(c.getName() + "$$SmartRouter$$Autowired", true, c.getClassLoader());
                ((AutowiredInjector) injector.getDeclaredConstructor().newInstance()).inject(target);
                return;
            } catch (ClassNotFoundException ignored) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                Log.e("SmartRouter", "inject failed for " + c.getName(), e);
                return;
            }
        }
    }

    /** Logs when the router was not initialised with g_2.a(context). */
    public static void checkInit() {
        if (!g_2.initialized()) Log.w("SmartRouter", "router used before init");
    }
}
