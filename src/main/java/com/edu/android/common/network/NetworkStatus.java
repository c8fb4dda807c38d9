/*
 * Caches connectivity state in static fields, filled by refresh from m.c and m.d for the
 * configured context, and passes each refresh on to registered listeners through the application's
 * handler.
 */
package com.edu.android.common.network;

import com.bytedance.common.utility.m;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.config.EcConfig;

import java.util.ArrayList;
import java.util.List;

public class NetworkStatus {
    /**
     * Starts true and only changes in refresh.
     */
    private static boolean connected = true;
    private static boolean initialized;
    private static m.b_2 networkInfo;

    /**
     * The first call always refreshes; afterwards a cached false is re-queried on every call,
     * while a cached true is returned as is.
     */
    public static boolean isConnected() {
        if (initialized) {
            if (!connected) {
                refresh();
            }
            return connected;
        } else {
            refresh();
            return connected;
        }
    }

    public static void refresh() {
        if (!initialized) {
            initialized = true;
        }
        connected = m.c(EcConfig.getRequiredConfig().getContext());
        networkInfo = m.d(EcConfig.getRequiredConfig().getContext());

        // Listeners are notified on the UI thread
        if (EcConfig.getRequiredConfig().getApplication() instanceof BaseApplication) {
            ((BaseApplication) EcConfig.getRequiredConfig().getApplication()).getHandler().post(new Runnable() {
                // The runnable reads connected and networkInfo when it runs, so a later refresh
                // before then makes listeners see the newer values.
                @Override
                public void run() {
                    for (NetworkStatusListener listener :
                            listeners) {
                        listener.onNetworkStatusChanged(connected, networkInfo);
                    }
                }
            });
        }
    }

    public static void addListener(NetworkStatusListener listener) {
        listeners.add(listener);
    }

    public interface NetworkStatusListener {
        void onNetworkStatusChanged(boolean connected, m.b_2 networkInfo);
    }

    private static List<NetworkStatusListener> listeners = new ArrayList<>();
}
