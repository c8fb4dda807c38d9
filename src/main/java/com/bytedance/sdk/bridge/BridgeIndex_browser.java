/*
 * Indexes the browser's JavaScript bridge by binding JS call names to the two Java classes that
 * handle them. When a name is requested, it reflects that class's handler methods into a static
 * per-class table with privilege, SYNC or ASYNC mode and parameter descriptions. The name table is
 * built lazily on the first getSubscriberInfoMap call. Each call then registers the class bound to
 * the requested name and hands the caller every class registered so far. The static maps are
 * shared by all instances.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.subscription.BridgeHost;
import com.ec.android.student.browser.bridge.BrowserJsBridge;
import com.ec.android.student.browser.module.BrowserBridgeMethods;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_browser implements SubscriberInfoIndex {
    /**
     * Per-class handler tables that grow across calls; a class is dropped only when one of its
     * reflection lookups fails.
     */
    private static Map<Class<?>, BridgeMethodMap> SUBSCRIBER_INFO_MAP = new HashMap<>();
    /**
     * JS call name to handling class. The twelve names are distinct, so each resolves to exactly
     * one class.
     */
    private static Map<String, Class<?>> CLASS_MAP = new HashMap<>();

    public void putSubscriberInfoMap(Class<?> cls) {
        boolean equals = cls.equals(BrowserJsBridge.class);
        // This boxed false is the default for every primitive boolean parameter below, such as
        // needCommonParams, closeSelf and enable.
        Boolean bool = false;
        // Registers each handler of the matching class. A failed reflection lookup removes that
        // class's whole entry, so no partial table survives.
        if (equals) {
            try {
                // getUserInfo takes no arguments, so it is reflected with an empty parameter type
                // list and described by an empty array.
                putSubscriberInfo(BrowserJsBridge.class, BrowserJsBridge.class.getDeclaredMethod("getUserInfo", new Class[0]), "getUserInfo", "public", "SYNC", new BridgeParamInfo[0]);
                putSubscriberInfo(BrowserJsBridge.class, BrowserJsBridge.class.getDeclaredMethod("openConfirmModal", BridgeHost.class, String.class, JSONObject.class), "openConfirmModal", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text", "", false), new BridgeParamInfo(0, JSONObject.class, "__all_params__", null, false)});
                // Here BridgeHost is the last Java parameter, so its BridgeParamInfo(1) entry
                // comes last too. The description array must match the reflected order: url,
                // method, header, params, data, needCommonParams, then the host.
                putSubscriberInfo(BrowserJsBridge.class, BrowserJsBridge.class.getDeclaredMethod("fetch", String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, BridgeHost.class), "app.fetch", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "url", "", false), new BridgeParamInfo(0, String.class, "method", "", false), new BridgeParamInfo(0, String.class, "header", "", false), new BridgeParamInfo(0, String.class, "params", "", false), new BridgeParamInfo(0, String.class, "data", "", false), new BridgeParamInfo(0, Boolean.TYPE, "needCommonParams", bool, false), new BridgeParamInfo(1)});
                putSubscriberInfo(BrowserJsBridge.class, BrowserJsBridge.class.getDeclaredMethod("jumpPage", BridgeHost.class, String.class), "jumpPage", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "url", "", false)});
                putSubscriberInfo(BrowserJsBridge.class, BrowserJsBridge.class.getDeclaredMethod("collectEvent", BridgeHost.class, String.class, JSONObject.class), "collectEvent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "name", "", false), new BridgeParamInfo(0, JSONObject.class, "params", null, false)});
                putSubscriberInfo(BrowserJsBridge.class, BrowserJsBridge.class.getDeclaredMethod("getStatusBarHeight", BridgeHost.class), "getStatusBarHeight", "public", "SYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                SUBSCRIBER_INFO_MAP.remove(BrowserJsBridge.class);
            }
        } else if (cls.equals(BrowserBridgeMethods.class)) {
            try {
                // The JS name openScheme is served by the Java method openSchema, and dialNumber
                // below by openCall. Callers look up the JS name, not the Java name.
                putSubscriberInfo(BrowserBridgeMethods.class, BrowserBridgeMethods.class.getDeclaredMethod("openSchema", BridgeHost.class, String.class, Boolean.TYPE), "openScheme", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "scheme", "", false), new BridgeParamInfo(0, Boolean.TYPE, "closeSelf", bool, false)});
                putSubscriberInfo(BrowserBridgeMethods.class, BrowserBridgeMethods.class.getDeclaredMethod("closeWebView", BridgeHost.class), "closeWebView", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                putSubscriberInfo(BrowserBridgeMethods.class, BrowserBridgeMethods.class.getDeclaredMethod("openCall", BridgeHost.class, String.class), "dialNumber", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "code", "", false)});
                putSubscriberInfo(BrowserBridgeMethods.class, BrowserBridgeMethods.class.getDeclaredMethod("triggerWillBackEvent", BridgeHost.class, Boolean.TYPE), "triggerWillBackEvent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, Boolean.TYPE, "enable", bool, false)});
                putSubscriberInfo(BrowserBridgeMethods.class, BrowserBridgeMethods.class.getDeclaredMethod("willBack", BridgeHost.class), "willBack", "public", "SYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                putSubscriberInfo(BrowserBridgeMethods.class, BrowserBridgeMethods.class.getDeclaredMethod("enableSlideBack", BridgeHost.class, Boolean.TYPE), "enableSlideBack", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, Boolean.TYPE, "enable", bool, false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                SUBSCRIBER_INFO_MAP.remove(BrowserBridgeMethods.class);
            }
        }
    }

    // Registers a bridge method under its JS name for the given subscriber class.
    private static void putSubscriberInfo(Class<?> cls, Method method, String name, String privilege, String sync, BridgeParamInfo[] params) {
        // Makes the reflected method callable even when it is not public.
        method.setAccessible(true);
        // Reuses the class's existing table, so handlers registered one by one end up under the
        // same class key.
        BridgeMethodMap bridgeMethodMap = SUBSCRIBER_INFO_MAP.containsKey(cls) ? SUBSCRIBER_INFO_MAP.get(cls) : new BridgeMethodMap();
        SUBSCRIBER_INFO_MAP.put(cls, bridgeMethodMap);
        bridgeMethodMap.put(name, new BridgeMethodInfo(method, name, privilege, sync, params));
    }

    @Override // com.bytedance.sdk.bridge.SubscriberInfoIndex
    public void getSubscriberInfoMap(Map<Class<?>, BridgeMethodMap> map, String methodName) {
        // Fills the name table only when it is empty, so the fixed set of names is inserted once
        // for this path.
        if (CLASS_MAP.isEmpty()) {
            getSubscriberClassMap();
        }
        // A name that is not listed registers nothing, yet the caller still gets all previously
        // registered classes.
        if (CLASS_MAP.containsKey(methodName)) {
            putSubscriberInfoMap(CLASS_MAP.get(methodName));
        }
        map.putAll(SUBSCRIBER_INFO_MAP);
    }

    /**
     * Each group sits in its own try block, so an exception while adding one group still lets the
     * other group be added.
     */
    private void getSubscriberClassMap() {
        try {
            CLASS_MAP.put("getUserInfo", BrowserJsBridge.class);
            CLASS_MAP.put("openConfirmModal", BrowserJsBridge.class);
            CLASS_MAP.put("app.fetch", BrowserJsBridge.class);
            CLASS_MAP.put("jumpPage", BrowserJsBridge.class);
            CLASS_MAP.put("collectEvent", BrowserJsBridge.class);
            CLASS_MAP.put("getStatusBarHeight", BrowserJsBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CLASS_MAP.put("openScheme", BrowserBridgeMethods.class);
            CLASS_MAP.put("closeWebView", BrowserBridgeMethods.class);
            CLASS_MAP.put("dialNumber", BrowserBridgeMethods.class);
            CLASS_MAP.put("triggerWillBackEvent", BrowserBridgeMethods.class);
            CLASS_MAP.put("willBack", BrowserBridgeMethods.class);
            CLASS_MAP.put("enableSlideBack", BrowserBridgeMethods.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.bytedance.sdk.bridge.SubscriberInfoIndex
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        // Refills the name table on every call before copying it. Repeated puts store the same
        // name-to-class pairs, so the result is unchanged.
        getSubscriberClassMap();
        map.putAll(CLASS_MAP);
    }
}
