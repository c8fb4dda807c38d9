/*
 * Sends analytics events through EventLogger after adding three fields to each event: is_new and
 * is_login as "yes" or "no" from the IAccountDepend service, and os as "android_pad" or "android"
 * from DeviceUtils.isPad. Both reportEvent overloads build a JSONObject and pass it to the private
 * sendEvent. The map overload first removes entries that would add nothing. If filling the fields
 * fails, the event is still sent with whatever was put before the failure.
 */
package com.edu.android.common.utils;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.edu.android.animation.DeviceUtils;
import com.edu.android.config.EcConfig;
import com.edu.android.common.module.depend.IAccountDepend;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public static ChangeQuickRedirect patchRedirect;

    public static void reportEvent(@NonNull String event) {
        if (PatchProxy.proxy(new Object[]{event}, null, patchRedirect, true, 1934).isSupported) {
            return;
        }
        sendEvent(event, new JSONObject());
    }

    public static void reportEvent(@NonNull String event, @Nullable Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{event, map}, null, patchRedirect, true, 1935).isSupported) {
            return;
        }
        JSONObject jsonObject;
        if (map == null || map.isEmpty()) {
            jsonObject = new JSONObject();
        } else {
            // drop entries with null keys or values and empty text values
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            // Removal goes through the iterator, so the caller's own map is changed in place, and
            // a map whose iterator does not support remove would throw here. For example, {"a":
            // "", "b": 1, "c": null} is left as {"b": 1}.
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                if (next.getKey() == null || next.getValue() == null) {
                    iterator.remove();
                } else if ((next.getValue() instanceof CharSequence)
                        && TextUtils.isEmpty((CharSequence) next.getValue())) {
                    iterator.remove();
                }
            }
            // Only the filtered entries reach the JSON payload; the three account and device
            // fields are added later in sendEvent.
            jsonObject = new JSONObject(map);
        }
        sendEvent(event, jsonObject);
    }

    @Deprecated
    private static void sendEvent(@NonNull String event, @Nullable JSONObject jsonObject) {
        // Both callers pass a non-null object, but the guard keeps the method valid for a null
        // argument, as its annotation allows.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        boolean isNew = ServiceManager.getService(IAccountDepend.class).isNew();
        boolean isLogin = ServiceManager.getService(IAccountDepend.class).isLogin();

        try {
            jsonObject.put("is_new", (isNew) ? "yes" : "no");
            jsonObject.put("is_login", (!isLogin) ? "no" : "yes");
            jsonObject.put("os", (DeviceUtils.isPad(EcConfig.getRequiredConfig().getContext())) ? "android_pad" : "android");
            Logger.i("TeaUtils", "event: " + event + " , data: " + jsonObject);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger.onEvent(event, jsonObject);
    }

}
