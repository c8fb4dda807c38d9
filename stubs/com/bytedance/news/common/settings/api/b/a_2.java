/* Stand-in for ByteDance's news.common settings exposed-config `api.b.a_2` (obfuscated name, not served): whether app settings share one SharedPreferences. */
package com.bytedance.news.common.settings.api.b;

import android.content.Context;

public class a_2 {
    private a_2() {
    }

    public static a_2 a(Context context) {
        return context == null ? null : new a_2();
    }

    /** Whether the one-SharedPreferences mode is on; the stand-in keeps it off. */
    public boolean a() {
        return false;
    }
}
