/* Stand-in for ByteDance's token SDK under its shortened name (not served): keeps the config and logs expired
 * sessions; no token is fetched. */
package com.ss.android.token;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class d {
    private static volatile b_2 config;
    private static volatile Context context;

    public interface OnSessionExpiredCallback {
        void onDone();
    }

    public static void a(Context appContext, b_2 tokenConfig) {
        context = appContext;
        config = tokenConfig;
    }

    /** Told by the network layer that the server answered "session expired" for this url. */
    public static void a(String url, List<?> headers, boolean logout, OnSessionExpiredCallback callback) {
        Log.i("TokenSdk", "session expired: " + url + " logout=" + logout);
        if (callback != null) {
            callback.onDone();
        }
    }

    public static b_2 getConfig() {
        return config;
    }
}
