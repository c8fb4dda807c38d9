/*
 * Static helpers that delegate network checks to com.bytedance.common.utility.m and read the Wi-Fi
 * interface address; the no-argument isNetworkAvailable uses ClassroomConfig's context.
 */
package com.edu.classroom.base.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.edu.classroom.base.config.ClassroomConfig;

/**
 * Network state for the classroom: the type of the active network, whether one is connected, and
 * the device's Wi-Fi address.
 */
public class NetworkUtils {

    /** Network type. */
    public enum b_2 {
        UNKNOWN, NONE, MOBILE, MOBILE_2G, MOBILE_3G, WIFI, MOBILE_4G;

        public boolean isWifi() {
            return this == WIFI;
        }

        public boolean isAvailable() {
            // UNKNOWN and NONE are the only constants counted as unavailable.
            return this != UNKNOWN && this != NONE;
        }
    }

    private NetworkUtils() {
    }

    public static b_2 getNetworkType(Context context) {
        // Converts by name(), so the returned constant's name must exist in b_2; otherwise valueOf
        // throws IllegalArgumentException.
        return b_2.valueOf(com.bytedance.common.utility.m.d(context).name());
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.bytedance.common.utility.m.c(context);
    }

    /** Whether the classroom's context has a connected network. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(ClassroomConfig.obtain().getContext());
    }

    /** Dotted IPv4 address of the Wi-Fi interface, or null. */
    public static String getIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null manager, null connection info or an address of 0 all end in null.
            int ip = wifiManager == null || wifiManager.getConnectionInfo() == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                // The int holds the first octet in its lowest byte, so bytes 01 02 03 04 from low
                // to high print as 1.2.3.4.
                return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
            }
        } catch (Exception ignored) {
            // no Wi-Fi address known
        }
        return null;
    }
}
