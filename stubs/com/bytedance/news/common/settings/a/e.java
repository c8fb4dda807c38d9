/* Stand-in for ByteDance's news.common settings local cache `a.e` (obfuscated name, not served): settings JSON stored per name in SharedPreferences. */
package com.bytedance.news.common.settings.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.d;

import org.json.JSONObject;

public class e {
    private final SharedPreferences sp;

    private e(Context context) {
        sp = context.getSharedPreferences("settings_local_cache", Context.MODE_PRIVATE);
    }

    public static e a(Context context) {
        return new e(context);
    }

    /** The settings stored under name, or null. */
    public d a(String name) {
        String s = sp.getString(name, null);
        if (s == null) return null;
        try {
            return new d(new JSONObject(s), null);
        } catch (Exception ex) {
            return null;
        }
    }
}
