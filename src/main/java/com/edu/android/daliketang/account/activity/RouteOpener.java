/*
 * Opens a route built by the router library by calling RouteManager.getInstance().open(context,
 * builder) through reflection. The class, both methods and the singleton are looked up on first
 * use and kept in static fields, so later calls reuse them.
 */
package com.edu.android.daliketang.account.activity;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class RouteOpener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static Method getInstanceMethod;
    static Method openMethod;
    static Object routeManager;
    static Class routeManagerClass;

    // Opens the route through RouteManager, looked up by reflection and cached.
    public static void openRoute(Context context, com.bytedance.router.b_2 routeBuilder) {
        if (PatchProxy.proxy(new Object[]{context, routeBuilder}, null, changeQuickRedirect, true, 2199).isSupported) {
            return;
        }
        try {
            // Each lookup runs only while its cached field is still null, so a value found once is
            // not fetched again.
            if (routeManagerClass == null) {
                routeManagerClass = Class.forName("com.bytedance.router.RouteManager");
            }
            if (getInstanceMethod == null) {
                getInstanceMethod = routeManagerClass.getMethod("getInstance", new Class[0]);
            }
            if (getInstanceMethod != null) {
                if (routeManager == null) {
                    routeManager = getInstanceMethod.invoke(null, new Object[0]);
                }
                if (routeManager != null) {
                    if (openMethod == null) {
                        openMethod = routeManagerClass.getMethod("open", new Class[]{Context.class, com.bytedance.router.b_2.class});
                    }
                    if (openMethod != null) {
                        openMethod.invoke(routeManager, new Object[]{context, routeBuilder});
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing class or method or an exception from invoke, is
            // logged under InterceptPage and swallowed, so the route does not open and no error
            // reaches the caller.
            Logger.e("InterceptPage", "", e);
        }
    }
}
