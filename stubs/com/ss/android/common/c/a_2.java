/* Stand-in for ByteDance's AppLogNewUtils (v3 event entry, not served): hands events to the AppLog stand-in. */
package com.ss.android.common.c;

import android.os.Bundle;

import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public static void a(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    public static void a(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        AppLog.onEventV3(event, json);
    }
}
