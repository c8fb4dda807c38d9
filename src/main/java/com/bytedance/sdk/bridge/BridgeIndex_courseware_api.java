/*
 * Maps JS bridge call names such as "lego.sync" to reflected methods of the two courseware module
 * classes, together with the parameter descriptors needed to call them. getSubscriberInfoMap first
 * fills the name-to-class table through getSubscriberClassMap. It then registers every method of
 * the class that owns the requested name and copies the whole registry into the caller's map. Both
 * tables are static, so registrations made through any instance stay and build up across calls.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.subscription.BridgeHost;
import com.edu.classroom.courseware.api.provider.keynote.interactive.InteractiveJsBridgeModule;
import com.edu.classroom.courseware.api.provider.keynote.lego2.LegoJsBridgeModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains subscriber's info.
 */
public class BridgeIndex_courseware_api implements  SubscriberInfoIndex {
    /**
     * Registry keyed by module class; each value holds that class's methods keyed by bridge name,
     * not by Java method name.
     */
    private static Map<Class<?>, BridgeMethodMap> SUBSCRIBER_INFO_MAP = new HashMap<>();

    /**
     * Maps each bridge name to the class declaring its handler; it is filled lazily and consulted
     * before any reflection runs.
     */
    private static Map<String, Class<?>> CLASS_NAME_INFO = new HashMap<>();

    // Param kind 1 marks the BridgeHost context argument, kind 0 a named parameter.
    public  void putSubscriberInfoMap(Class<?> subscriberClass) {
        // A request for one bridge name registers every method of its class in one pass; a class
        // matching neither branch leaves the registry untouched.
        if (subscriberClass.equals(LegoJsBridgeModule.class)) {
            try {
                // getDeclaredMethod needs the exact parameter types, so changing a module method's
                // signature makes this throw; the BridgeParamInfo array lists its entries in the
                // same order as those parameters.
                Method declaredMethod = LegoJsBridgeModule.class.getDeclaredMethod("sync", new Class[]{BridgeHost.class, String.class, String.class});
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod, "lego.sync", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "type", "", false), new BridgeParamInfo(0, String.class, "data", "", false)});
                Method declaredMethod2 = LegoJsBridgeModule.class.getDeclaredMethod("changeChoseAnswers", new Class[]{BridgeHost.class, Integer.TYPE, String.class, String.class, String.class});
                // Integer.TYPE is primitive int, so page_index gets the numeric default 0 where
                // the string fields get an empty string.
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod2, "lego.changeChoseAnswers", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, Integer.TYPE, "page_index", 0, false), new BridgeParamInfo(0, String.class, "page_id", "", false), new BridgeParamInfo(0, String.class, "type", "", false), new BridgeParamInfo(0, String.class, "choosed_answers", "", false)});
                Method declaredMethod3 = LegoJsBridgeModule.class.getDeclaredMethod("failure", new Class[]{BridgeHost.class, String.class, String.class, String.class});
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod3, "lego.failure", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "code", "", false), new BridgeParamInfo(0, String.class, "message", "", false), new BridgeParamInfo(0, String.class, "extra_data", "", false)});
                Method declaredMethod4 = LegoJsBridgeModule.class.getDeclaredMethod("pageSwipe", new Class[]{BridgeHost.class, Integer.TYPE, String.class});
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod4, "lego.pageSwipe", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, Integer.TYPE, "page_index", 0, false), new BridgeParamInfo(0, String.class, "status", "", false)});
                Method declaredMethod5 = LegoJsBridgeModule.class.getDeclaredMethod("dataLoad", new Class[]{BridgeHost.class, String.class, String.class});
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod5, "lego.dataLoad", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "data_url", "", false), new BridgeParamInfo(0, String.class, "status", "", false)});
                Method declaredMethod6 = LegoJsBridgeModule.class.getDeclaredMethod("mediaStatus", new Class[]{BridgeHost.class, String.class, String.class, String.class, String.class});
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod6, "lego.mediaStatus", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "url", "", false), new BridgeParamInfo(0, String.class, "vid", "", false), new BridgeParamInfo(0, String.class, "node_id", "", false), new BridgeParamInfo(0, String.class, "status", "", false)});
                Method declaredMethod7 = LegoJsBridgeModule.class.getDeclaredMethod("close", new Class[]{BridgeHost.class});
                // The bridge name need not share the Java name: the module's close answers
                // "classroom.close", and jsLog below answers "lego.jsbLog".
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod7, "classroom.close", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                Method declaredMethod8 = LegoJsBridgeModule.class.getDeclaredMethod("pageLoad", new Class[]{BridgeHost.class});
                // pageLoad also exists on the interactive module under "view.pageLoad", so the two
                // never collide in the name table.
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod8, "classroom.pageLoad", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                Method declaredMethod9 = LegoJsBridgeModule.class.getDeclaredMethod("jsLog", new Class[]{BridgeHost.class, String.class, String.class, String.class});
                putSubscriberInfo(LegoJsBridgeModule.class, declaredMethod9, "lego.jsbLog", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "level", "", false), new BridgeParamInfo(0, String.class, "tag", "", false), new BridgeParamInfo(0, String.class, "message", "", false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Removing the class entry also drops the methods registered earlier in this
                // block. For example, if the lookup for failure throws, "lego.sync" and
                // "lego.changeChoseAnswers" are discarded too, so the class ends up registered
                // fully or not at all.
                SUBSCRIBER_INFO_MAP.remove(LegoJsBridgeModule.class);
            }
        } else if (subscriberClass.equals(InteractiveJsBridgeModule.class)) {
            try {
                Method declaredMethod10 = InteractiveJsBridgeModule.class.getDeclaredMethod("appInteractive", new Class[]{BridgeHost.class, String.class, String.class});
                putSubscriberInfo(InteractiveJsBridgeModule.class, declaredMethod10, "app.interactive", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "type", "", false), new BridgeParamInfo(0, String.class, "data", "", false)});
                Method declaredMethod11 = InteractiveJsBridgeModule.class.getDeclaredMethod("pageLoad", new Class[]{BridgeHost.class});
                putSubscriberInfo(InteractiveJsBridgeModule.class, declaredMethod11, "view.pageLoad", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
                // Same rule: a failed lookup for pageLoad also discards "app.interactive".
                SUBSCRIBER_INFO_MAP.remove(InteractiveJsBridgeModule.class);
            }
        }
    }

    private static void putSubscriberInfo(Class<?> pClass, Method method, String methodName, String accessType, String threadMode, BridgeParamInfo[] sParamTypes) {
        // Lets the bridge invoke the method later even when it isn't public.
        method.setAccessible(true);
        BridgeMethodMap subscriberMethods;
        // Reusing an existing map adds to it instead of replacing it, so a second registration of
        // the same class writes into the same BridgeMethodMap.
        if (SUBSCRIBER_INFO_MAP.containsKey(pClass)) {
            subscriberMethods = SUBSCRIBER_INFO_MAP.get(pClass);
        } else {
            subscriberMethods = new BridgeMethodMap();
            SUBSCRIBER_INFO_MAP.put(pClass, subscriberMethods);
        }
        subscriberMethods.put(methodName, new BridgeMethodInfo(method, methodName, accessType, threadMode, sParamTypes));
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, BridgeMethodMap> outSubscriberInfoMap, String moduleNames) {
        // The name table is built once, on first use; later calls reuse it.
        if (CLASS_NAME_INFO.isEmpty()) {
            getSubscriberClassMap();
        }
        // An unknown name registers nothing, yet the registry is still copied out, so the caller
        // receives whatever earlier calls registered, possibly nothing.
        if (CLASS_NAME_INFO.containsKey(moduleNames)) {
            putSubscriberInfoMap(CLASS_NAME_INFO.get(moduleNames));
        }
        // Only the outer map is copied; the BridgeMethodMap values are the same objects this class
        // keeps filling.
        outSubscriberInfoMap.putAll(SUBSCRIBER_INFO_MAP);
    }

    private void getSubscriberClassMap() {
        try {
            // Keys here must be the same bridge names given to putSubscriberInfo; otherwise a
            // lookup could register a class that lacks the name asked for.
            CLASS_NAME_INFO.put("lego.sync", LegoJsBridgeModule.class);
            CLASS_NAME_INFO.put("lego.changeChoseAnswers", LegoJsBridgeModule.class);
            CLASS_NAME_INFO.put("lego.failure", LegoJsBridgeModule.class);
            CLASS_NAME_INFO.put("lego.pageSwipe", LegoJsBridgeModule.class);
            CLASS_NAME_INFO.put("lego.dataLoad", LegoJsBridgeModule.class);
            CLASS_NAME_INFO.put("lego.mediaStatus", LegoJsBridgeModule.class);
            CLASS_NAME_INFO.put("classroom.close", LegoJsBridgeModule.class);
            CLASS_NAME_INFO.put("classroom.pageLoad", LegoJsBridgeModule.class);
            CLASS_NAME_INFO.put("lego.jsbLog", LegoJsBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CLASS_NAME_INFO.put("app.interactive", InteractiveJsBridgeModule.class);
            CLASS_NAME_INFO.put("view.pageLoad", InteractiveJsBridgeModule.class);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> subClassMap) {
        // Runs unconditionally; each key always gets the same class, so repeating it leaves the
        // table unchanged before it is copied out.
        getSubscriberClassMap();
        subClassMap.putAll(CLASS_NAME_INFO);
    }
}
