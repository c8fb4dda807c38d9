/*
 * A process-wide singleton map from url text to a b value, created lazily with double-checked
 * locking on a volatile field. All three methods synchronize on the instance, and null keys or
 * values are ignored rather than stored. get does not remove, so a value stays until remove is
 * called for its url.
 */
package com.edu.android.common.router;

import com.bytedance.router.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes held back until a screen in between is done (e.g. the name screen after login), keyed by
 * the url the caller passes on as "to_page". The screen that finishes looks the route up, opens it
 * and removes it, so each held route opens at most once.
 */
public class PendingRouteManager {
    private static volatile PendingRouteManager instance;

    private final Map<String, b> pendingRoutes = new HashMap<>();

    public static PendingRouteManager getInstance() {
        if (instance == null) {
            synchronized (PendingRouteManager.class) {
                if (instance == null) {
                    instance = new PendingRouteManager();
                }
            }
        }
        return instance;
    }

    /** Holds route under url, replacing one held there before. */
    public synchronized void put(String url, b route) {
        if (url != null && route != null) {
            // A second put under the same url drops the earlier value.
            pendingRoutes.put(url, route);
        }
    }

    /** The route held under url, or null. */
    public synchronized b get(String url) {
        // A null url answers the same as an url with nothing held.
        return url == null ? null : pendingRoutes.get(url);
    }

    public synchronized void remove(String url) {
        if (url != null) {
            pendingRoutes.remove(url);
        }
    }
}
