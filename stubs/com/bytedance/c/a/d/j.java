/* Stand-in for ByteDance's SDK monitor registry `c.a.d.j` (obfuscated name, not served): keeps one monitor per app id once it is initialised; nothing is uploaded. */
package com.bytedance.c.a.d;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class j {
    private static final Map<String, i> monitors = new ConcurrentHashMap<>();

    /** Settings urls of the app id. */
    public static void a(String aid, List<String> settingsUrls) {
    }

    /** Upload urls of the app id. */
    public static void b(String aid, List<String> collectUrls) {
    }

    public static void a(Context context, String aid, JSONObject header, i.a_2 params) {
        // The header and params are dropped here, while the SDK monitor adds them to each report.
        monitors.putIfAbsent(aid, new i(aid));
    }

    /** The monitor of the app id, or null before it is initialised. */
    public static i a(String aid) {
        return monitors.get(aid);
    }
}
