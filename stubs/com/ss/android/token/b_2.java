/* Stand-in for the config builder of ByteDance's token SDK under its shortened name (not served). */
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    boolean enabled;
    long updateIntervalMs;
    final List<String> hosts = new ArrayList<>();

    /** Turns the token refresh on or off. */
    public b_2 a(boolean enable) {
        this.enabled = enable;
        return this;
    }

    /** Interval between token refreshes, in ms. */
    public b_2 a(long intervalMs) {
        this.updateIntervalMs = intervalMs;
        return this;
    }

    /** Hosts whose requests carry the token. */
    public b_2 a(List<String> hostList) {
        hosts.clear();
        if (hostList != null) {
            hosts.addAll(hostList);
        }
        return this;
    }
}
