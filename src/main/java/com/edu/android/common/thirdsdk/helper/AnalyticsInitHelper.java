/*
 * Starts the Umeng analytics SDK with the channel from AppProperties, ties SDK logging to
 * Logger.debug(), selects the normal scenario type, and enables uncaught-exception capture for
 * every channel except "local" and "monkey".
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.edu.android.common.appinfo.AppProperties;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsInitHelper {

    public static ChangeQuickRedirect patchRedirect;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 1539).isSupported) {
            return;
        }
        // init
        UMConfigure.init(
                context,
                "YOUR_UMENG_APP_KEY",
                AppProperties.getInstance().getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET");

        UMConfigure.setLogEnabled(Logger.debug());

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // equals is called on the literals, so a null channel matches neither and capture stays
        // on. Channel "monkey" gives setCatchUncaughtExceptions(false).
        MobclickAgent.setCatchUncaughtExceptions(!("local".equals(AppProperties.getInstance().getChannel()) ||
                "monkey".equals(AppProperties.getInstance().getChannel())));
    }

}
