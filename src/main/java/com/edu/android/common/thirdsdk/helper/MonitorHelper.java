/*
 * Starts com.bytedance.apm once per process. It builds a config from the common request params, a
 * cloud-message plugin, a MemoryWidget, a provider for params, session and user id, and a start
 * listener, then passes that config to com.bytedance.apm.a_2. The static volatile initialized flag
 * makes later calls return at once. The flag is set only after start returns, so a call that
 * cannot read the header leaves it false and a later call tries again. logEvent sends a named JSON
 * event and discards any throwable.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.memory.MemoryWidget;
import com.edu.android.common.click.CommonParams;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class MonitorHelper {
    public static ChangeQuickRedirect redirect;
    private static volatile boolean initialized;

    public static void initMonitor(Context context) {
        // The context argument only reaches PatchProxy. The header and params below come from
        // EcConfig's application context instead.
        if (PatchProxy.proxy(new Object[]{context}, null, redirect, true, 1482).isSupported) {
            return;
        }
        if (initialized) {
            return;
        }
        Logger.d("ThirdSdkManager", "MonitorHelper init");

        // An exception while reading the common params leaves header null, and that aborts
        // initialization just below.
        JSONObject header = null;
        try {
            header = CommonParams.getCommonParams(EcConfig.getRequiredConfig().getContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (header == null) {
            Logger.e("headerInfo", "error header = null");
            return;
        }

        // The header is logged only when debug logging is on and it has at least one key.
        if (header.length() > 0 && Logger.debug()) {
            Logger.d("headerInfo", "mHeader = " + header.toString());
        }

        // All options and plugins are collected on this builder; builder.a() at the end produces
        // the single config that starts monitoring.
        com.bytedance.apm.c.c_2.a_2 builder = com.bytedance.apm.c.c_2.a();
        builder.a(header);
        builder.c(true);
        builder.b(true);
        builder.a(true);
        builder.a(10000L);
        builder.a(new com.monitor.cloudmessage.b_2());

        new com.bytedance.memory.e.f();
        com.bytedance.memory.e.f memoryConfig = com.bytedance.memory.e.f.g().a();
        builder.a(new MemoryWidget(memoryConfig, null));


        // Provider queried by the monitor. a() returns the common params map, or null if reading
        // it throws. b() returns the session key and c() returns the numeric user id, both from
        // the IAccountDepend service.
        builder.a(new com.bytedance.apm.core.b_2() {

            public static ChangeQuickRedirect redirect;

            @Override
            public Map<String, String> a() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1484);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                try {

                    Map<String, String> commonParams = CommonParams.getCommonParamsMap(EcConfig.getRequiredConfig().getContext().getApplicationContext());
                    if (Logger.debug()){
                        Logger.d("headerInfo", "commonParams = " + commonParams);
                    }

                    return commonParams;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            public String b() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1485);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getSessonKey();
            }

            @Override
            public long c() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1486);
                if (result.isSupported) {
                    return (Long) result.result;
                }
                // An empty or null id gives 0. A non-numeric id such as "u42", or one too big for
                // a long, makes Long.valueOf throw; the error is reported through
                // com.bytedance.article.common.a.b.a_2 and the method also returns 0.
                String s = com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getUserId();
                Logger.d("monitorHelper", "getUid " + s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        return Long.valueOf(s);
                    } catch (Exception ex) {
                        com.bytedance.article.common.a.b.a_2.a(ex, "monitorHelper uid 0");
                        return 0L;
                    }
                }
                return 0L;
            }
        });
        // Start listener whose two callbacks only write error-level log lines.
        builder.a(new com.bytedance.apm.g.b_2() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void a() {
                if (PatchProxy.proxy(new Object[0], this, redirect, false, 1487).isSupported) {
                    return;
                }

                Logger.e("ThirdSdkManager", "MonitorHelper onStartComplete");
            }

            @Override
            public void b() {
                if (PatchProxy.proxy(new Object[0], this, redirect, false, 1488).isSupported) {
                    return;
                }
                Logger.e("ThirdSdkManager", "MonitorHelper onReady");
            }
        });

        // Builds the config and starts monitoring. initialized is set only after this returns, so
        // an exception here leaves it false.
        com.bytedance.apm.a_2.a().a(builder.a());

        initialized = true;
        Logger.d("ThirdSdkManager", "MonitorHelper init end");
    }

    public static void logEvent(String event, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{event, jsonObject}, null, redirect, true, 1483).isSupported) {
            return;
        }
        try {
            // Every throwable from the report call is dropped, so logging an event never fails the
            // caller.
            com.bytedance.c.a.a.b_2.a(event, jsonObject);
        } catch (Throwable throwable) {
        }
    }
}
