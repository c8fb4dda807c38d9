/* Stand-in for ByteDance's JS bridge LogUtils (not served): logs to android.util.Log. */
package com.bytedance.sdk.bridge.log;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
}
