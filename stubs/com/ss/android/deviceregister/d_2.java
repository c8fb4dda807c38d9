/* Stand-in for ByteDance's device-register listener hub under its shortened name (not served): the AppLog
 * stand-in reports its locally made ids here. */
package com.ss.android.deviceregister;

import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 {
    public interface a_2 {
        void onDeviceRegistrationInfoChanged(String deviceId, String installId);

        void onRemoteConfigUpdate(boolean success, boolean changed);

        void onDidLoadLocally(boolean success);
    }

    private static final CopyOnWriteArrayList<a_2> listeners = new CopyOnWriteArrayList<>();

    /** Adds a listener; it hears from the next id load on. */
    public static void a(a_2 listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /** Called by the AppLog stand-in once its ids are loaded. */
    public static void notifyLoaded(String deviceId, String installId, boolean changed) {
        for (a_2 listener : listeners) {
            listener.onDidLoadLocally(true);
            if (changed) {
                listener.onDeviceRegistrationInfoChanged(deviceId, installId);
            }
            listener.onRemoteConfigUpdate(true, changed);
        }
    }
}
