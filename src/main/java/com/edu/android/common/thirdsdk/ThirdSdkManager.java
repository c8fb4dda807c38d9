/*
 * Starts the app's third-party SDKs from a lazily created singleton with three entry points.
 * initCore sets up routing, security and Fresco. init brings up networking, push, app logging,
 * auth and analytics, and adds logging, Frankie, stats and LaTeX rendering only in the main
 * process. initAfterDeviceId starts monitoring and crash handling once AppLog has a server device
 * id. onPrivacyRevoked and the device-id path both reach PushHelper.INSTANCE.startPush through
 * stopTracking.
 */
package com.edu.android.common.thirdsdk;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.edu.android.config.EcConfig;
import com.edu.android.common.crash.CrashHandler;
import com.edu.android.common.thirdsdk.helper.AnalyticsInitHelper;
import com.edu.android.common.thirdsdk.helper.AppLogInitializer;
import com.edu.android.common.thirdsdk.helper.AuthTokenHelper;
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider;
import com.edu.android.common.thirdsdk.helper.FrankieHelper;
import com.edu.android.common.thirdsdk.helper.LatexRenderer;
import com.edu.android.common.thirdsdk.helper.LogHelper;
import com.edu.android.common.thirdsdk.helper.MonitorHelper;
import com.edu.android.common.thirdsdk.helper.NetworkSdkInitializer;
import com.edu.android.common.thirdsdk.helper.NpthHelper;
import com.edu.android.common.thirdsdk.helper.PushHelper;
import com.edu.android.common.thirdsdk.helper.SecurityHelper;
import com.edu.android.common.thirdsdk.helper.FrescoMemoryTrimmableRegistry;
import com.edu.android.common.thirdsdk.helper.SmartRouterHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.edu.android.common.thirdsdk.helper.StatHelper;
import com.edu.android.common.thirdsdk.helper.TtNetInitHelper;
import com.edu.android.common.utils.AppConfig2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;

public class ThirdSdkManager {
    public static ChangeQuickRedirect patchRedirect;
    private static ThirdSdkManager instance;

    public static ThirdSdkManager getInstance() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1357);
        if (patchProxy.isSupported) {
            return (ThirdSdkManager) patchProxy.result;
        }
        if (instance == null) {
            synchronized (ThirdSdkManager.class) {
                if (instance == null) {
                    instance = new ThirdSdkManager();
                }
            }
        }
        return instance;
    }

    public void initCore(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, patchRedirect, false, 1358).isSupported) {
            return;
        }
        // Unlike init, these steps are not wrapped in try/catch, so any exception from them
        // reaches the caller.
        SmartRouterHelper.initRouter(application);
        SecurityHelper.init(application);
        // Image views are inflated from the first screen on; the registry gets the trim callbacks.
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
                .setMemoryTrimmableRegistry(FrescoMemoryTrimmableRegistry.getInstance()).build());
    }

    public void init(Application application, boolean isMainProcess, String appVersion) {
        // The boolean is boxed as a Byte holding 1 or 0 for the patch argument array.
        if (PatchProxy.proxy(new Object[]{application, new Byte(isMainProcess ? (byte) 1 : 0), appVersion}, this, patchRedirect, false, 1359).isSupported) {
            return;
        }
        Logger.d("ThirdSdkManager", "ThirdSdkManager init");
        // A throw from any step skips the remaining steps in this block without failing startup.
        // The error is logged and also passed to a_2.a with a message.
        try {
            TtNetInitHelper.init(application);
            PushHelper.INSTANCE
                    .init(application, DeviceInfoProvider.getInstance(EcConfig.getRequiredConfig().getContext()));
            AppLogInitializer.initAppLog(application);
            NetworkSdkInitializer.init(application);
            AuthTokenHelper.initAuthToken(application);
            AnalyticsInitHelper.init(application);
            com.bytedance.apm.a_2.a().a(application);
            // Secondary processes stop after the steps above.
            if (isMainProcess) {
                // The second argument is true whenever Logger.debug() returns false.
                LogHelper.init(application, !Logger.debug());
                FrankieHelper.INSTANCE.start();
                StatHelper.init(application);
                LatexRenderer.INSTANCE.initialize();
            }
        } catch (Throwable e) {
            Logger.e("ThirdSdkManager", "init error.", e);
            com.bytedance.article.common.a.b.a_2.a(e, "ThirdSdkManager init error.");
        }
        Logger.d("ThirdSdkManager", "ThirdSdkManager init end");
    }

    public void initAfterDeviceId(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, patchRedirect, false, 1360).isSupported) {
            return;
        }
        // A null or empty server device id makes the whole method do nothing.
        if (!TextUtils.isEmpty(AppLog.getServerDeviceId())) {
            Logger.d("ThirdSdkManager", "ThirdSdkManager did:" + AppLog.getServerDeviceId());
            stopTracking();
            MonitorHelper.initMonitor(application);
            NpthHelper.initNpth(application);
            // The crash handler is installed only when this AppConfig2 flag is on.
            if (AppConfig2.isSystemBugFixEnabled()) {
                CrashHandler.INSTANCE.install();
            }
            // The flag is written on every qualifying call in both cases, so a false config value
            // overrides an earlier true.
            if (AppConfig2.isImageRetryOpen()) {
                SecurityHelper.setImageRetryOpen(true);
            } else {
                SecurityHelper.setImageRetryOpen(false);
            }
        }
    }

    public void onPrivacyRevoked() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1361).isSupported) {
            return;
        }
        stopTracking();
    }

    /**
     * Shared by onPrivacyRevoked and initAfterDeviceId.
     */
    private void stopTracking() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1362).isSupported) {
            return;
        }
        PushHelper.INSTANCE.startPush();
    }
}
