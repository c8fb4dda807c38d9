/* Stand-in for TTNet's AppConfig (not served): a(context) gives the one instance; c(flag) keeps a setting the stand-in client does not need. */
package com.bytedance.ttnet.config;

import android.content.Context;

public class AppConfig {
    private static volatile AppConfig instance;
    private final Context context;
    private volatile boolean flag;

    private AppConfig(Context context) {
        this.context = context;
    }

    public static AppConfig a(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context != null ? context.getApplicationContext() : null);
                }
            }
        }
        return instance;
    }

    public void c(boolean value) {
        flag = value;
    }

    public boolean c() {
        return flag;
    }
}
