/* Stand-in for ByteDance's common.utility NetworkUtils (not served): reads the active network from ConnectivityManager. */
package com.bytedance.common.utility;

import android.content.Context;

public class NetworkUtils {
    /** Network type. */
    public enum b_2 {
        UNKNOWN, NONE, MOBILE, MOBILE_2G, MOBILE_3G, WIFI, MOBILE_4G;

        public boolean b() { return this == WIFI; }
        public boolean c() { return this != UNKNOWN && this != NONE; }
    }

    public static b_2 getNetworkType(Context context) {
        return b_2.valueOf(m.d(context).name());
    }

    public static boolean isNetworkAvailable(Context context) {
        return m.c(context);
    }
}
