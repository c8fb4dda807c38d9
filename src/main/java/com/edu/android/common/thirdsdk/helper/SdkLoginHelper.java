/*
 * Extends a_2 to build a client object and start a request through it. a(Context) builds a c_2
 * configuration from the locale, the version name and channel from DeviceInfoProvider, the
 * TeaAgent device and install ids, the account user id and session key, and a stored server_online
 * flag. It keeps the client that a_2.a().a(config) returns. a(int, callback) uses that client, so
 * it must run after a(Context); it forwards the client's two outcomes to callback.a() and
 * callback.b().
 */
package com.edu.android.common.thirdsdk.helper;

import android.app.Activity;
import android.content.Context;

import com.edu.android.config.EcConfig;
import com.edu.android.common.activity2.ActivityStack;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.prefs.SpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;

import java.util.Locale;

import org.json.JSONObject;

public class SdkLoginHelper extends com.ss.android.a.a.a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a(Context) runs; a(int, callback) dereferences it directly.
     */
    private com.bytedance.a.a_2 authClient;

    @Override
    public boolean a(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1390);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // All values come from the EcConfig context; the context argument is only given to the
        // patch proxy.
        Locale locale = EcConfig.getRequiredConfig().getContext().getResources().getConfiguration().locale;
        // A missing key reads as true, and the builder receives its negation, so a stored false
        // passes true to a(!serverOnline).
        boolean serverOnline = SpHelper.getAppSp(EcConfig.getRequiredConfig().getContext()).getBoolean("server_online", true);
        com.bytedance.a.c_2 sdkConfig = new com.bytedance.a.c_2.a_2().a("YOUR_APP_ID").b("ec_xiaoban_student").c(DeviceInfoProvider.getInstance(EcConfig.getRequiredConfig().getContext()).c()).d(locale.getLanguage()).e(DeviceInfoProvider.getInstance(EcConfig.getRequiredConfig().getContext()).e()).a(com.bytedance.a.c_2.b_2.REGION_CHINA).g(TeaAgent.getServerDeviceId()).f(TeaAgent.getInstallId()).h(com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getUserId()).i(com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getSessonKey()).b(false).a(!serverOnline).a(EcConfig.getRequiredConfig().getContext());
        this.authClient = com.bytedance.a.a_2.a().a(sdkConfig);
        // Returns true whenever the body runs; there is no failure path other than an exception.
        return true;
    }

    @Override
    public void a(int i, final com.ss.android.a.a.b_2.a_2 callback) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i), callback}, this, changeQuickRedirect, false, 1391).isSupported) {
            // These ids are read from AppLog at call time, while a(Context) took them from
            // TeaAgent when building the configuration.
            String serverDeviceId = AppLog.getServerDeviceId();
            String installId = AppLog.getInstallId();
            this.authClient.b().b(serverDeviceId).a(installId).a(i);
            // The activity on top of ActivityStack at this moment is the one passed to the client.
            Activity topActivity = ActivityStack.getTopActivity();
            // Both methods ignore the code and JSON they receive: a forwards to callback.a() and b
            // forwards to callback.b().
            com.bytedance.a.b_2 resultCallback = new com.bytedance.a.b_2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void a(int i, JSONObject jSONObject) {
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i), jSONObject}, this, changeQuickRedirect, false, 1392).isSupported) {
                        callback.a();
                    }
                }

                @Override
                public void b(int i, JSONObject jSONObject) {
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i), jSONObject}, this, changeQuickRedirect, false, 1393).isSupported) {
                        callback.b();
                    }
                }
            };
            this.authClient.a(topActivity, 2, resultCallback);
        }
    }
}
