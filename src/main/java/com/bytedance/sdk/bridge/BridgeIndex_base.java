/*
 * Maps JavaScript bridge call names under the classroom prefix to the Java classes that handle
 * them. On demand, it builds per-class tables of reflected handler methods, each with its
 * privilege, sync mode and parameter descriptions. Both tables are static, so every instance
 * shares them. A lookup through getSubscriberInfoMap first fills the name-to-class table if it is
 * empty. It then registers the handlers of the one class bound to the requested name and copies
 * every class registered so far into the caller's map.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.subscription.BridgeHost;
import com.edu.classroom.base.event.bridge.BoardBridge;
import com.edu.classroom.base.event.bridge.GlobalJsBridgeModule;
import com.edu.classroom.base.event.bridge.WeakBoardBridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_base implements SubscriberInfoIndex {
    /**
     * Per-class handler tables. A class appears here only after putSubscriberInfoMap has
     * registered it, and entries are removed only when a reflection lookup fails.
     */
    private static Map<Class<?>, BridgeMethodMap> SUBSCRIBER_INFO_MAP = new HashMap<>();
    /**
     * JS call name to handling class, filled lazily by the private getSubscriberClassMap.
     */
    private static Map<String, Class<?>> CLASS_MAP = new HashMap<>();

    /**
     * Registers every handler of one known class and ignores any other class. If one
     * getDeclaredMethod lookup fails, the class's whole entry is removed, so handlers of that
     * class added earlier in the same call are discarded rather than left half-registered.
     */
    public void putSubscriberInfoMap(Class<?> cls) {
        if (cls.equals(WeakBoardBridge.class)) {
            try {
                putSubscriberInfo(WeakBoardBridge.class, WeakBoardBridge.class.getDeclaredMethod("close", BridgeHost.class), "classroom.close", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                putSubscriberInfo(WeakBoardBridge.class, WeakBoardBridge.class.getDeclaredMethod("onPageVisible", BridgeHost.class), "classroom.pageLoad", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                SUBSCRIBER_INFO_MAP.remove(WeakBoardBridge.class);
            }
        } else if (cls.equals(GlobalJsBridgeModule.class)) {
            try {
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("toast", BridgeHost.class, String.class), "classroom.toast", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text", "", false)});
                // Each BridgeParamInfo array follows the reflected signature's order. Here the
                // BridgeHost entry comes first, then the string keys title, message, confirm_text
                // and cancel_text, each with an empty-string default.
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("alert", BridgeHost.class, String.class, String.class, String.class, String.class), "classroom.alert", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "title", "", false), new BridgeParamInfo(0, String.class, "message", "", false), new BridgeParamInfo(0, String.class, "confirm_text", "", false), new BridgeParamInfo(0, String.class, "cancel_text", "", false)});
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("sendLog", BridgeHost.class, String.class, JSONObject.class), "classroom.sendLog", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "event", "", false), new BridgeParamInfo(0, JSONObject.class, "params", null, false)});
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("monitor", BridgeHost.class, String.class, JSONObject.class, JSONObject.class, JSONObject.class), "classroom.monitor", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "event", "", false), new BridgeParamInfo(0, JSONObject.class, "category", null, false), new BridgeParamInfo(0, JSONObject.class, "metric", null, false), new BridgeParamInfo(0, JSONObject.class, "extra", null, false)});
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("getAppInfo", BridgeHost.class), "classroom.getAppInfo", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                SUBSCRIBER_INFO_MAP.remove(GlobalJsBridgeModule.class);
            }
        } else if (cls.equals(BoardBridge.class)) {
            try {
                putSubscriberInfo(BoardBridge.class, BoardBridge.class.getDeclaredMethod("close", BridgeHost.class), "classroom.close", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                putSubscriberInfo(BoardBridge.class, BoardBridge.class.getDeclaredMethod("pageLoad", BridgeHost.class), "classroom.pageLoad", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                SUBSCRIBER_INFO_MAP.remove(BoardBridge.class);
            }
        }
    }

    // Registers a bridge method under its JS name for the given subscriber class.
    private static void putSubscriberInfo(Class<?> cls, Method method, String name, String privilege, String sync, BridgeParamInfo[] params) {
        // Makes the reflected method callable even when it is not public.
        method.setAccessible(true);
        // Reuses the class's existing table, so several handlers accumulate under one class key.
        BridgeMethodMap bridgeMethodMap = SUBSCRIBER_INFO_MAP.containsKey(cls) ? SUBSCRIBER_INFO_MAP.get(cls) : new BridgeMethodMap();
        SUBSCRIBER_INFO_MAP.put(cls, bridgeMethodMap);
        bridgeMethodMap.put(name, new BridgeMethodInfo(method, name, privilege, sync, params));
    }

    @Override // com.bytedance.sdk.bridge.SubscriberInfoIndex
    public void getSubscriberInfoMap(Map<Class<?>, BridgeMethodMap> map, String methodName) {
        // Builds the name table only once; later calls reuse it.
        if (CLASS_MAP.isEmpty()) {
            getSubscriberClassMap();
        }
        // An unknown name registers nothing, but the caller still receives all classes registered
        // earlier.
        if (CLASS_MAP.containsKey(methodName)) {
            putSubscriberInfoMap(CLASS_MAP.get(methodName));
        }
        map.putAll(SUBSCRIBER_INFO_MAP);
    }

    private void getSubscriberClassMap() {
        try {
            // Both names are bound again to BoardBridge below, and HashMap.put replaces the
            // earlier value. After this method, classroom.close and classroom.pageLoad therefore
            // resolve to BoardBridge, and getSubscriberInfoMap's lookup never reaches
            // WeakBoardBridge.
            CLASS_MAP.put("classroom.close", WeakBoardBridge.class);
            CLASS_MAP.put("classroom.pageLoad", WeakBoardBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CLASS_MAP.put("classroom.toast", GlobalJsBridgeModule.class);
            CLASS_MAP.put("classroom.alert", GlobalJsBridgeModule.class);
            CLASS_MAP.put("classroom.sendLog", GlobalJsBridgeModule.class);
            CLASS_MAP.put("classroom.monitor", GlobalJsBridgeModule.class);
            CLASS_MAP.put("classroom.getAppInfo", GlobalJsBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CLASS_MAP.put("classroom.close", BoardBridge.class);
            CLASS_MAP.put("classroom.pageLoad", BoardBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.bytedance.sdk.bridge.SubscriberInfoIndex
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        // Unlike getSubscriberInfoMap, this refills the name table on every call. The puts write
        // the same pairs again, so the contents do not change.
        getSubscriberClassMap();
        map.putAll(CLASS_MAP);
    }
}
