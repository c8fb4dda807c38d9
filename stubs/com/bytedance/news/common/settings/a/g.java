/* Stand-in for ByteDance's news.common settings shared store `a.g` (obfuscated name, not served): per-settings-class version, token and migration flag in SharedPreferences. */
package com.bytedance.news.common.settings.a;

import android.content.Context;
import android.content.SharedPreferences;

public class g {
    private final SharedPreferences sp;

    private g(Context context) {
        sp = context.getSharedPreferences("settings_one_sp", Context.MODE_PRIVATE);
    }

    public static g a(Context context) {
        return new g(context);
    }

    /** Recorded version of key, 0 when none. */
    public int c(String key) {
        return sp.getInt("version_" + key, 0);
    }

    public void a(String key, int version) {
        sp.edit().putInt("version_" + key, version).apply();
    }

    /** Whether settings were stored for key (a token is recorded); name is the settings name. */
    public boolean c(String key, String name) {
        return sp.contains("token_" + key);
    }

    /** Records the token of the settings last stored for key. */
    public void b(String key, String token) {
        sp.edit().putString("token_" + key, token).apply();
    }

    /** Whether key was migrated. */
    public boolean e(String key) {
        return sp.getBoolean("migrated_" + key, false);
    }

    /** Marks key migrated. */
    public void d(String key) {
        sp.edit().putBoolean("migrated_" + key, true).apply();
    }
}
