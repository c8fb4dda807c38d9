/*
 * Wraps the utility library's NetworkUtils, giving it the context from EcConfig's required config,
 * and adds getLocalIp, which uses a context passed in by the caller. getLocalIp tries Wi-Fi first
 * and then scans the network interfaces, swallowing every exception in both stages, so it never
 * throws.
 */
package com.edu.android.common.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.edu.android.config.EcConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state of the app's context: whether a network is connected, its type, and the
 * device's local address.
 */
public class NetworkUtils {

    /**
     * Only static methods; no instances.
     */
    private NetworkUtils() {
    }

    private static Context context() {
        return EcConfig.getRequiredConfig().getContext();
    }

    public static boolean isNetworkAvailable() {
        return com.bytedance.common.utility.NetworkUtils.isNetworkAvailable(context());
    }

    public static com.bytedance.common.utility.NetworkUtils.b_2 getNetworkType() {
        return com.bytedance.common.utility.NetworkUtils.getNetworkType(context());
    }

    /**
     * The Wi-Fi address, else the first IPv4 address of an interface that is up and not loopback,
     * else "".
     */
    public static String getLocalIp(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Zero stands for no Wi-Fi address and sends the lookup on to the interface scan.
            int ip = wifiManager == null || wifiManager.getConnectionInfo() == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                // The int holds the IPv4 octets lowest byte first: 0x0100A8C0 gives 192.168.0.1.
                return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
            }
        } catch (Exception ignored) {
            // no Wi-Fi address known
        }
        try {
            // A null interface enumeration or any error in the scan falls through to the empty
            // result.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Only IPv4 addresses count, and the first one in the order the system lists
                    // them wins.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no address known
        }
        return "";
    }
}
