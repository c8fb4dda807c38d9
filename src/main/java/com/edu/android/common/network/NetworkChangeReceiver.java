/*
 * Receives connectivity broadcasts, waits for them to settle, then refreshes NetworkStatus and, if
 * it reports no connection, shows a toast on the top activity.
 */
package com.edu.android.common.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.edu.android.common.activity2.ActivityStack;
import com.edu.android.common.utils.ToastUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Bound to the main looper, so the delayed check and its toast run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Debounce bursts of connectivity broadcasts into one check
        handler.removeCallbacksAndMessages(null);
        // Three broadcasts 200 ms apart lead to a single check 1000 ms after the last one.
        handler.postDelayed(checkNetworkRunnable, 1000);
    }

    private Runnable checkNetworkRunnable = () -> {
        checkNetwork();
    };

    private static void checkNetwork() {
        NetworkStatus.refresh();
        if (!NetworkStatus.isConnected()) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                ToastUtils.show(ActivityStack.getTopActivity(), "当前网络不可用,请检查网络");
            }
        }
    }
}
