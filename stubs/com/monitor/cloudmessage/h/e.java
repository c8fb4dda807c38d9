/* Stand-in for the network-info utility of ByteDance's cloud-message SDK under its shortened name (not served):
 * DNS servers and gateways from ConnectivityManager's LinkProperties. */
package com.monitor.cloudmessage.h;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class e {
    /** DNS servers of the active network. */
    public static List<String> c(Context context) {
        List<String> result = new ArrayList<>();
        LinkProperties properties = activeLink(context);
        if (properties != null) {
            for (InetAddress address : properties.getDnsServers()) {
                result.add(address.getHostAddress());
            }
        }
        return result;
    }

    /** Gateways of the active network. */
    public static List<String> f(Context context) {
        List<String> result = new ArrayList<>();
        LinkProperties properties = activeLink(context);
        if (properties != null) {
            for (RouteInfo route : properties.getRoutes()) {
                InetAddress gateway = route.getGateway();
                if (gateway != null && !gateway.isAnyLocalAddress() && !result.contains(gateway.getHostAddress())) {
                    result.add(gateway.getHostAddress());
                }
            }
        }
        return result;
    }

    private static LinkProperties activeLink(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            Network network = cm.getActiveNetwork();
            return network != null ? cm.getLinkProperties(network) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
