/*
 * Builds common request parameters as a JSONObject or as a string map. e_2.a fills an ordered map,
 * whose entries are copied into the JSON object before os and is_pad are added. getCommonParamsMap
 * converts that JSON into a HashMap, so the insertion order is not kept there.
 */
package com.edu.android.common.click;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.e_2;
import com.edu.android.animation.DeviceUtils;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject getCommonParams(Context context) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 864);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject params = new JSONObject();
        Map<String, String> paramMap = new LinkedHashMap<>();
        e_2.a(paramMap, true);
        // An empty fill returns an empty JSON object, so neither os nor is_pad is added in that
        // case.
        if (paramMap.size() == 0) {
            return params;
        }
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        // Put after the copied entries, so these two overwrite any keys of the same name that came
        // from the filled map.
        params.put("os", "Android");
        // Uses the context from EcConfig rather than the context argument. The value is a JSON
        // boolean that becomes the text "true" or "false" in the map form.
        params.put("is_pad", DeviceUtils.isPad(EcConfig.getRequiredConfig().getContext()));
        return params;
    }

    public static Map<String, String> getCommonParamsMap(Context context) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 865);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        return toMap(getCommonParams(context));
    }

    private static Map<String, String> toMap(JSONObject json) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 866);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            // Every value goes through String.valueOf, so numbers and booleans become their text
            // and JSONObject.NULL becomes "null".
            map.put(key, String.valueOf(json.get(key)));
        }
        return map;
    }
}
