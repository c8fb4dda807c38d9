/*
 * Runs three steps in order: it initializes com.bytedance.router.g_2 with the context, passes a
 * fixed string to g_2.b, and registers AppRoutes. Any exception is caught and logged only at debug
 * level, which skips the remaining steps without telling the caller.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;

import com.bytedance.router.g_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ttnet.org.chromium.base.Logger;

public class SmartRouterHelper {
    public static ChangeQuickRedirect redirect;

    public static void initRouter(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, redirect, true, 1506).isSupported) {
            return;
        }
        try {
            g_2.a(context);
            g_2.b("snssdk2947");
            com.edu.android.daliketang.app.AppRoutes.register();
        } catch (Exception e) {
            Logger.d("ThirdSdkManager", "smart router init fail");
        }
    }

}
