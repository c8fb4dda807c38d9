/* Stand-in for ByteDance's common EventLogger (not served): hands v3 events to the AppLog stand-in. */
package com.ss.android.common.event;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class EventLogger {
    public static void onEvent(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }
}
