/* Stand-in for ByteDance's SmartRouter RouteManager (not served): runs the interceptors and starts the route's Activity. */
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.router.c.a_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RouteManager {
    private static final RouteManager INSTANCE = new RouteManager();
    private final List<a_2> interceptors = new CopyOnWriteArrayList<>();

    public static RouteManager getInstance() {
        return INSTANCE;
    }

    void addInterceptor(a_2 interceptor) {
        if (interceptor != null) interceptors.add(interceptor);
    }

    static Context contextOf(Context context) {
        return context != null ? context : g_2.appContext();
    }

    /** Opens the route: false when an interceptor stopped it or no Activity is registered for it. */
    public boolean open(Context context, b_2 routeIntent) {
        Context ctx = contextOf(context);
        if (ctx == null || routeIntent == null) return false;
        for (a_2 i : interceptors) {
            if (i.a(routeIntent) && i.a(ctx, routeIntent)) return false;
        }
        Class<?> target = Router.find(routeIntent.route());
        if (target == null) {
            Log.e("SmartRouter", "no route for " + routeIntent.d());
            return false;
        }
        Intent intent = new Intent(routeIntent.i());
        intent.setClass(ctx, target);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        return true;
    }
}
