/*
 * Singleton listener for AppLog configuration callbacks that drives the third-party SDK manager.
 * When the device configuration updates, it logs the server device id and starts a task that runs
 * the manager's post-device-id initialization. When the remote configuration updates, it starts a
 * task that calls the manager's privacy-revoked handler. Callers obtain the object through
 * getInstance. Each method, including each task's run, first asks Robust's PatchProxy whether a
 * patch takes over the call and returns early if so.
 */
package com.edu.android.common.click;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.edu.android.config.EcConfig;
import com.edu.android.common.thirdsdk.ThirdSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;

public class AppConfigUpdateManager implements AppLog.ConfigUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static AppConfigUpdateManager instance;
    private Context appContext;

    private AppConfigUpdateManager(Context context) {
        // Keeps the application context rather than the caller's, so the static singleton does not
        // hold on to an activity.
        this.appContext = context.getApplicationContext();
    }

    public static AppConfigUpdateManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 856);
        if (proxy.isSupported) {
            return (AppConfigUpdateManager) proxy.result;
        }
        // Double-checked locking: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from each building one. The context of
        // the first call is kept and later contexts are ignored.
        if (instance == null) {
            synchronized (AppConfigUpdateManager.class) {
                if (instance == null) {
                    instance = new AppConfigUpdateManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onConfigUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 857).isSupported) {
            return;
        }
        Logger.d("AppConfigUpdateManager", "onConfigUpdate did:" + AppLog.getServerDeviceId());
        // start() is called on an anonymous com.bytedance.common.utility.a.d whose run() makes the
        // SDK call, and that run has its own PatchProxy check.
        new com.bytedance.common.utility.a.d() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 859).isSupported) {
                    return;
                }
                ThirdSdkManager.getInstance().initAfterDeviceId(EcConfig.getRequiredConfig().getApplication());
            }
        }.start();
    }

    @Override
    public void onRemoteConfigUpdate(boolean updated) {
        // The flag is boxed as a Byte of 1 or 0 for the patch argument array. Beyond that it only
        // reaches the log line: the revoke task starts whether it is true or false.
        if (PatchProxy.proxy(new Object[]{new Byte(updated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 858).isSupported) {
            return;
        }
        Logger.d("AppConfigUpdateManager", "onRemoteConfigUpdate==" + updated);
        new com.bytedance.common.utility.a.d() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 860).isSupported) {
                    return;
                }
                ThirdSdkManager.getInstance().onPrivacyRevoked();
            }
        }.start();
    }
}
