/* Stand-in for ByteDance's APM ApmLogUploader (not served): the APM SDK is not present, so events are only logged. */
package com.bytedance.apm;

import android.util.Log;

import org.json.JSONObject;

public class ApmLogUploader {
    private static final String TAG = "ApmLogUploader";

    public static void logEvent(String event, int status, JSONObject extra) {
        Log.d(TAG, "event " + event + " status " + status + " " + extra);
    }

    public static void upload(String serviceName, JSONObject values, JSONObject categories, JSONObject metrics) {
        Log.d(TAG, "upload " + serviceName + " " + values + " " + categories + " " + metrics);
    }
}
