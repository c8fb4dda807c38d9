/* Stand-in for TTVECamera's monitor (not served): logs the reported value. */
package com.ss.android.ttvecamera;

import android.util.Log;

public class TECameraMonitor {
    public static void report(String key, long value) {
        Log.d("TECameraMonitor", key + "=" + value);
    }
}
