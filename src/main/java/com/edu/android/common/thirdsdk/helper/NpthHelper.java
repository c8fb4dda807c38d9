/*
 * Sets up com.bytedance.crash once per process. k_2.a receives the context, four true flags and a
 * g_2 provider that supplies common params, the server device id and the user id. An h_2 callback
 * is then registered for d_2.ALL. When a reported event type contains OutOfMemoryError, that
 * callback registers an a_2 provider that attaches DeviceUtils.getDeviceInfo() to the event's
 * category. The volatile initialized flag is set after both registrations, so later calls return
 * at once.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.crash.d_2;
import com.bytedance.crash.g_2;
import com.bytedance.crash.h_2;
import com.bytedance.crash.k_2;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.animation.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NpthHelper {
    public static ChangeQuickRedirect redirect;
    private static volatile boolean initialized;

    public static void initNpth(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, redirect, true, 1489).isSupported) {
            return;
        }
        if (initialized) {
            return;
        }
        Logger.d("ThirdSdkManager", "NpthHelper init");

        k_2.a(context, new g_2() {
            public static ChangeQuickRedirect redirect;

            @Override
            public Map<String, Object> a() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1490);
                if (result.isSupported) {
                    return (Map) result.result;
                }

                // com.ss.android.common.util.e.a fills a pair list, which is then copied into a
                // map. Pairs with an empty or null key or value are dropped, and for a repeated
                // key the later pair wins.
                Map<String, Object> map = new HashMap<>();
                List<com.ss.android.b.a.a.c_2> apiKey = new ArrayList<>();
                com.ss.android.common.util.e.a(apiKey, true);
                for (com.ss.android.b.a.a.c_2 pair : apiKey) {
                    String key = pair.a();
                    String value = pair.b();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        map.put(key, value);
                    }
                }
                return map;
            }

            @Override
            public String b() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1491);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return AppLog.getServerDeviceId();
            }

            @Override
            public long c() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1492);
                if (result.isSupported) {
                    return (Long) result.result;
                }
                // A null or non-numeric id, for example "12a", makes Long.parseLong throw
                // NumberFormatException, and the method then returns 0.
                try {
                    String userID = com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getUserId();
                    long uid = Long.parseLong(userID);
                    return uid;
                } catch (NumberFormatException ex) {
                }
                return 0;
            }

            // This method and the two below it return null.
            @Override
            public String d() {
                return null;
            }

            @Override
            public Map<String, Integer> e() {
                return null;
            }

            @Override
            public List<String> f() {
                return null;
            }
        }, true, true, true, true);

        k_2.a(new h_2() {

            public static ChangeQuickRedirect redirect;

            @Override
            public void a(@NonNull d_2 category, @Nullable String eventType, @Nullable Thread thread) {
                if (PatchProxy.proxy(new Object[]{category, eventType, thread}, this, redirect, false, 1493).isSupported) {
                    return;
                }

                // TextUtils.isEmpty rules out null before contains is called. The match is on a
                // substring, so any event type that names OutOfMemoryError qualifies, and each
                // matching event registers another a_2 for its category.
                if (!TextUtils.isEmpty(eventType) && eventType.contains("OutOfMemoryError")) {
                    k_2.a(new com.bytedance.crash.a_2() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        @Nullable
                        public Map<? extends String, ? extends String> a(d_2 category) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{category}, this, redirect, false, 1494);
                            if (result.isSupported) {
                                return (Map) result.result;
                            }

                            return DeviceUtils.getDeviceInfo();
                        }
                    }, category);
                }
            }
        }, d_2.ALL);

        initialized = true;
        Logger.d("ThirdSdkManager", "NpthHelper init end");
    }

}
