/* Stand-in for ByteDance's SDK monitor `c.a.d.i` (obfuscated name, not served): one monitor per app id; reports are only logged. */
package com.bytedance.c.a.d;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class i {
    /** What the app adds to each report. */
    public interface a_2 {
        /** Session id. */
        String a();

        /** Common params. */
        Map<String, String> b();
    }

    private final String aid;

    i(String aid) {
        this.aid = aid;
    }

    public void a(String service, int status, JSONObject data, JSONObject extra) {
        Log.d("SdkMonitor", aid + " " + service + " status " + status + " " + data + " " + extra);
    }

    public void a(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d("SdkMonitor", aid + " " + service + " " + category + " " + metric + " " + extra);
    }

    public void a(String logType, JSONObject data) {
        Log.d("SdkMonitor", aid + " " + logType + " " + data);
    }
}
