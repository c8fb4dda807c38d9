/* Stand-in for ByteDance's monitor utility `c.a.a.b_2` (obfuscated name, not served): the monitor SDK is not present, so events are only logged; no log type is switched on. */
package com.bytedance.c.a.a;

import android.util.Log;

import org.json.JSONObject;

public class b_2 {
    private static final String TAG = "MonitorUtils";

    /** Whether reporting of the log type is switched on (by server settings, which there are none of). */
    public static boolean a(String logType) {
        return false;
    }

    /** Tells the monitor whether the app is in the background. */
    public static void a(boolean background) {
        Log.d(TAG, "background " + background);
    }

    public static void a(String logType, JSONObject data) {
        Log.d(TAG, logType + " " + data);
    }

    public static void a(String service, int status, JSONObject extra) {
        Log.d(TAG, service + " status " + status + " " + extra);
    }

    public static void a(String service, JSONObject duration, JSONObject extra) {
        Log.d(TAG, service + " " + duration + " " + extra);
    }

    public static void a(String service, int status, JSONObject duration, JSONObject extra) {
        Log.d(TAG, service + " status " + status + " " + duration + " " + extra);
    }

    public static void a(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d(TAG, service + " " + category + " " + metric + " " + extra);
    }

    /** An API call that succeeded. */
    public static void a(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        Log.d(TAG, "api ok " + status + " " + url + " " + duration + "ms");
    }

    /** An API call that failed. */
    public static void b(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        Log.d(TAG, "api error " + status + " " + url + " " + duration + "ms");
    }
}
