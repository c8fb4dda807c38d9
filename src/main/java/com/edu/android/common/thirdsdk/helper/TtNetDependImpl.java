/*
 * Lazily created singleton that TtNetInitHelper registers through TTNetInit.setTTNetDepend. It
 * gives the network library an application context, exception classification, forwarding of
 * monitor events, key-value reads and bulk writes, and fixed host settings. Most overrides first
 * ask PatchProxy whether a hot patch replaces them and return the patched result if so. Otherwise
 * they delegate to EcConfig, NetUtil, MonitorHelper or MultiProcessSharedProvider. The remaining
 * overrides return constants or null, or do nothing.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;
import android.location.Address;

import com.bytedance.ttnet.c_2;
import com.edu.android.common.utils.MultiProcessSharedProvider;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * TTNet依赖注入，必备实现类
 */
public class TtNetDependImpl implements c_2 {

    /**
     * Hot-patch redirect read by PatchProxy.proxy. When the proxy result reports isSupported, the
     * calling method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private TtNetDependImpl() {
    }

    /**
     * volatile makes the write in getInstance visible to other threads, which the unlocked first
     * null check relies on.
     */
    private static volatile TtNetDependImpl instance;

    public static TtNetDependImpl getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1523);
        if (result.isSupported) {
            return (TtNetDependImpl) result.result;
        }
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TtNetDependImpl.class) {
                if (instance == null) {
                    instance = new TtNetDependImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 返回 application context 即可
     *
     * @return context
     */
    @Override
    public Context a() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1524);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return EcConfig.getRequiredConfig().getContext();
    }

    @Override
    public String a(int type, String url) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), url}, this, patchRedirect, false, 1525);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The type argument is not forwarded; every call passes -1 together with the url.
        return com.ss.android.common.util.e.a(-1, url);
    }

    /**
     * 检测一个Throwable是否为http请求时引起的异常，交由 NetUtil 判断
     *
     * @param tr        Throwable
     * @param exception 错误信息
     */
    @Override
    public int a(Throwable tr, String[] exception) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tr, exception}, this, patchRedirect, false, 1526);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return NetUtil.checkHttpRequestException(tr, exception);
    }

    /*监控的事件处理*/
    @Override
    public void a(String event, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{event, jsonObject}, this, patchRedirect, false, 1527).isSupported) {
            return;
        }
        MonitorHelper.logEvent(event, jsonObject);
    }

    @Override
    public boolean b() {
        // Has no patch check and returns true on every call.
        return true;
    }

    @Override
    public String a(Context context, String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, value}, this, patchRedirect, false, 1528);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A reader is obtained for the given context on each call, and value is passed through as
        // its second argument.
        return MultiProcessSharedProvider.getReader(context).getString(key, value);
    }

    @Override
    public int a(Context context, String key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, this, patchRedirect, false, 1529);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return MultiProcessSharedProvider.getReader(context).getInt(key, value);
    }

    @Override
    public void a(Context context, Map<String, ?> map) {
        if (PatchProxy.proxy(new Object[]{context, map}, this, patchRedirect, false, 1530).isSupported) {
            return;
        }
        // Any Throwable from obtaining the editor or writing is swallowed, so the caller never
        // learns that a write failed.
        try {
            final MultiProcessSharedProvider.ValueEditor editor = MultiProcessSharedProvider.getEditor(context);
            // A null map writes nothing and skips commit.
            if (map != null) {
                for (final Map.Entry<String, ?> entry : map.entrySet()) {
                    final Object value = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are stored; anything
                    // else, including null or a Double, is skipped. For example, {a=1, b=2.5d,
                    // c="x"} stores int a and string c and drops b.
                    if (value instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        editor.putString(entry.getKey(), (String) value);
                    }
                }
                // There is a single commit after the loop, so every accepted entry goes out in one
                // commit; an empty map still commits.
                editor.commit();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void i() {
    }

    @Override
    public String[] c() {
        // Builds a new three-element array of fixed host names on every call.
        return new String[]{"dm.toutiao.com", "dm.bytedance.com", "dm.pstatp.com"};
    }


    @Override
    public Map<String, String> g() {
        //setup static host
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1531);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A fresh HashMap is built on each call, so a caller that changes it does not affect later
        // calls. It maps six fixed hosts to short keys.
        final Map<String, String> configs = new HashMap<>();
        configs.put("ib.snssdk.com", "ib");
        configs.put("security.snssdk.com", "si");
        configs.put("isub.snssdk.com", "isub");
        configs.put("ichannel.snssdk.com", "ichannel");
        configs.put("log.snssdk.com", "log");
        configs.put("mon.snssdk.com", "mon");
        return configs;
    }

    @Override
    public void a(Context context, String url, String errorMessage, JSONObject logParam) {

    }

    @Override
    public Address a(Context context) {
        // No address is supplied; callers always receive null.
        return null;
    }

    @Override
    public void a(Context context, JSONObject jsonObject) {

    }

    @Override
    public String d() {
        return ".snssdk.com";
    }

    @Override
    public String e() {
        // Matches the short key that g() assigns to the first host it puts.
        return "ib";
    }

    @Override
    public String f() {
        return ".pstatp.com";
    }

    @Override
    public String h() {
        return "";
    }

}
