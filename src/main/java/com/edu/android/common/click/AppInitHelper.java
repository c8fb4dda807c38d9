/*
 * Lazily created singleton that holds one ActivityStack foreground listener. Callers fetch it with
 * getListener and register it themselves. Its callbacks log the transition, then pass false to
 * b_2.a on foreground and true on background.
 */
package com.edu.android.common.click;

import com.bytedance.c.a.a.b_2;
import com.bytedance.common.utility.Logger;
import com.edu.android.common.activity2.ActivityStack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppInitHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static AppInitHelper instance;
    /**
     * Built once together with the singleton and never reassigned, so getListener returns the same
     * listener object on every call.
     */
    private ActivityStack.ForegroundListener listener = new ActivityStack.ForegroundListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onForeground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 863).isSupported) {
                return;
            }
            Logger.d("AppInitHelper", "onAppForeground");
            // This call and the log line are the only effects; onBackground mirrors it with true.
            b_2.a(false);
        }

        @Override
        public void onBackground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 862).isSupported) {
                return;
            }
            Logger.d("AppInitHelper", "onAppBackground");
            b_2.a(true);
        }
    };

    private AppInitHelper() {
    }

    public static AppInitHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 861);
        if (proxy.isSupported) {
            return (AppInitHelper) proxy.result;
        }
        // Same double-checked locking as the other singletons here, synchronized on the class
        // object.
        if (instance == null) {
            synchronized (AppInitHelper.class) {
                if (instance == null) {
                    instance = new AppInitHelper();
                }
            }
        }
        return instance;
    }

    public ActivityStack.ForegroundListener getListener() {
        return this.listener;
    }
}
