/* Stand-in for ByteDance's news.common settings context holder `a.a_2` (obfuscated name, not served): the application context. */
package com.bytedance.news.common.settings.a;

import android.content.Context;

public class a_2 {
    private static volatile Context context;

    /** The application context, taken from the running ActivityThread the first time. */
    public static Context b() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) context = (Context) app;
            } catch (Exception ignored) {
                // no application yet
            }
        }
        return context;
    }
}
