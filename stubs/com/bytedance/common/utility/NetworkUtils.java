/* Stand-in for ByteDance's common.utility NetworkUtils (not served): reads the active network from ConnectivityManager. */
package com.bytedance.common.utility;

import android.content.Context;
import android.net.wifi.WifiManager;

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

    /** Dotted IPv4 address of the Wi-Fi interface, or null when unknown. */
    public static String getIpAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wm == null ? 0 : wm.getConnectionInfo().getIpAddress();
            if (ip == 0) return null;
            return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
        } catch (Exception e) {
            return null;
        }
    }
}
