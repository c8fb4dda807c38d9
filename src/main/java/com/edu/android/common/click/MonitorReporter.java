/*
 * Static helpers that turn app measurements into monitoring events handed to b_2.a: launch
 * durations under detail_launch, network failures under net_error, and service events with
 * category, metric and extra JSON. reportLaunchTime and reportEventWithExtra fill defaults into
 * the fuller methods. recordTimestamp only stores the current time in app preferences under the
 * given key. Launch and service events attach the user id from the IAccountDepend service.
 */
package com.edu.android.common.click;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.article.common.a.b.a_2;
import com.bytedance.c.a.a.b_2;
import com.bytedance.common.utility.Logger;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.common.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void recordTimestamp(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 871).isSupported) {
            return;
        }
        // apply writes asynchronously and replaces any earlier timestamp stored under the same
        // key.
        SpHelper.getAppEditor(context).putLong(key, System.currentTimeMillis()).apply();
    }

    public static void reportLaunchTime(String key, long costTime) {
        if (PatchProxy.proxy(new Object[]{key, new Long(costTime)}, null, changeQuickRedirect, true, 877).isSupported) {
            return;
        }
        reportLaunchTimeWithExtras(key, costTime, null);
    }

    public static void reportLaunchTimeWithExtras(String key, long costTime, @Nullable Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{key, new Long(costTime), map}, null, changeQuickRedirect, true, 878).isSupported) {
            return;
        }
        // A null map is replaced by a new one, but a caller's map is changed in place and gains
        // userId and cost_time entries.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("userId", com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getUserId());
        map.put("cost_time", Long.valueOf(costTime));
        JSONObject duration = new JSONObject();
        // extra is built after those entries are added, so it carries userId and cost_time.
        // duration holds only the key mapped to the time, e.g. key "x" with 1200 gives {"x":1200}.
        JSONObject extra = new JSONObject(map);
        try {
            duration.put(key, costTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        b_2.a("detail_launch", duration, extra);
        Logger.d("monitor", "detail_launch key: " + key + " time: " + costTime + " params: " + map.toString());
    }

    public static void reportNetError(String url, String message, int errorCode, String logId, String requestInfo, String responseInfo) {
        if (PatchProxy.proxy(new Object[]{url, message, new Integer(errorCode), logId, requestInfo, responseInfo}, null, changeQuickRedirect, true, 879).isSupported) {
            return;
        }
        Logger.d("monitor", "net_error number " + errorCode + " url:" + url);
        // duration is sent empty, so only the error code and the extra fields describe the
        // failure.
        JSONObject duration = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            extra.put("url", url);
            extra.put("message", message);
            extra.put("logId", logId);
            extra.put("requestInfo", requestInfo);
            extra.put("responseInfo", responseInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        b_2.a("net_error", errorCode, duration, extra);
    }

    public static void reportEvent(String serviceName, String action, long duration, boolean hasDuration, int state, boolean hasState, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{serviceName, action, new Long(duration), new Byte(hasDuration ? (byte) 1 : (byte) 0), new Integer(state), new Byte(hasState ? (byte) 1 : (byte) 0), category, metric, extra}, null, changeQuickRedirect, true, 882).isSupported) {
            return;
        }
        // Null JSON arguments become empty objects, so callers may pass null for any of the three.
        if (extra == null) {
            extra = new JSONObject();
        }
        if (category == null) {
            category = new JSONObject();
        }
        if (metric == null) {
            metric = new JSONObject();
        }
        // When both category and metric start empty, category gets holder=0 and is no longer
        // empty.
        if (JsonUtils.isEmpty(category) && JsonUtils.isEmpty(metric)) {
            try {
                category.put("holder", 0);
            } catch (Exception ignored) {
            }
        }
        JSONObject logExtra = new JSONObject();
        try {
            // Objects passed in by the caller are modified in place by these puts.
            extra.put("user_id", com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getUserId());
            extra.put("role", "student");
            // Example: action "play" with duration 300 puts play_duration=300 into metric and
            // cost_time=300 into extra. With hasState and state 1, category also gets play=1 and
            // extra gets state=1.
            if (hasDuration) {
                metric.put(action + "_duration", duration);
                extra.put("cost_time", duration);
            }
            if (hasState) {
                category.put(action, state);
                extra.put("state", state);
            }
            extra.put("action", action);
            // extra is nested under an "extra" key of logExtra, which is what goes out as the
            // fourth argument.
            logExtra.put("extra", extra);
            b_2.a(serviceName, category, metric, logExtra);
        } catch (JSONException ignored) {
            a_2.a("sendEvent error");
        }
    }

    public static void reportEventWithExtra(String serviceName, String action, int state, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{serviceName, action, new Integer(state), extra}, null, changeQuickRedirect, true, 883).isSupported) {
            return;
        }
        // Sends a state only: hasDuration is false, so the 0 duration is ignored. category and
        // metric start empty, so category ends up with both holder=0 and action=state.
        reportEvent(serviceName, action, 0L, false, state, true, null, null, extra);
    }
}
