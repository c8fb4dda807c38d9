/* Stand-in for ByteDance's news.common settings context-info store `api.a.a_2` (obfuscated name, not served): keeps the ctx_infos string per app in SharedPreferences. */
package com.bytedance.news.common.settings.api.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    private final SharedPreferences sp;

    private a_2(Context context) {
        sp = context.getSharedPreferences("settings_ctx_info", Context.MODE_PRIVATE);
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** The stored ctx_infos, or "". */
    public String a() {
        return sp.getString("ctx_infos", "");
    }
}
