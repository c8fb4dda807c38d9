/* Stand-in for ByteDance's news.common settings JSON helper `a.d` (obfuscated name, not served). */
package com.bytedance.news.common.settings.a;

import org.json.JSONObject;

public class d {
    /** Reads key as a boolean; 1/"1"/"true" count as true. */
    public static boolean a(JSONObject json, String key) {
        if (json == null) return false;
        Object v = json.opt(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        return v != null && ("1".equals(v.toString()) || "true".equalsIgnoreCase(v.toString()));
    }
}
