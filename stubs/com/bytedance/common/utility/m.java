/* Stand-in for ByteDance's common.utility network helper `m` (obfuscated name, not served): reads the active network from ConnectivityManager. */
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class m {
    /** Body compression used by network callers. */
    public enum a_2 { NONE, GZIP }

    /** Network type. */
    public enum b_2 {
        UNKNOWN, NONE, MOBILE, MOBILE_2G, MOBILE_3G, WIFI, MOBILE_4G;

        public boolean b() { return this == WIFI; }
        public boolean c() { return this != UNKNOWN && this != NONE; }
    }

    private static NetworkInfo active(Context context) {
        if (context == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a network is connected. */
    public static boolean c(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** Type of the active network. */
    public static b_2 d(Context context) {
        if (context == null) return b_2.UNKNOWN;
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) return b_2.NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return b_2.WIFI;
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return b_2.MOBILE;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return b_2.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return b_2.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return b_2.MOBILE_3G;
            default:
                return b_2.MOBILE;
        }
    }

    /** Name of the active network type: "wifi", "2g", "3g", "4g", "mobile", "none" or "unknown". */
    public static String e(Context context) {
        switch (d(context)) {
            case WIFI: return "wifi";
            case MOBILE_2G: return "2g";
            case MOBILE_3G: return "3g";
            case MOBILE_4G: return "4g";
            case MOBILE: return "mobile";
            case NONE: return "none";
            default: return "unknown";
        }
    }
}
