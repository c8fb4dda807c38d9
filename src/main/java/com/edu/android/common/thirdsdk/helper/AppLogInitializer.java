/*
 * Configures the AppLog analytics SDK at startup. Unless the patch proxy handles the call, it
 * always passes a NetworkClient to l.a. Only in the main process does it then set AppLog's
 * options, taking the channel and app context from the DeviceInfoProvider singleton, before
 * calling AppLog.init.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.edu.android.animation.AppEnvUtils;
import com.edu.android.common.appinfo.AppProperties;
import com.edu.android.common.click.AppConfigUpdateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.UrlConfig;

public class AppLogInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initAppLog(Context context) {
        // When the patch proxy reports isSupported, the whole body is skipped, including the l.a
        // call.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1384).isSupported) {
            com.bytedance.common.utility.l.a(new NetworkClient());
            // Other processes of the app get the l.a call above but skip every AppLog setting and
            // init.
            if (AppEnvUtils.isMainProcess(context)) {
                Logger.d("ThirdSdkManager", "AppLog init");
                AppLog.setReportCrash(false);
                AppLog.setChannel(DeviceInfoProvider.getInstance(context).e());
                AppLog.setCustomVersion(AppProperties.getInstance().getVersionName());
                AppLog.setAppContext(DeviceInfoProvider.getInstance(context));
                AppLog.setConfigUpdateListener(AppConfigUpdateManager.getInstance(context));
                // All setters run before this call, so init is the last step and uses the CHINA
                // url config.
                AppLog.init(context, true, UrlConfig.CHINA);
                Logger.d("ThirdSdkManager", "AppLog end");
            }
        }
    }
}
