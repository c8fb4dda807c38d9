/* Stand-in for ByteDance's JS bridge logger `l` (obfuscated name, not served): logs to android.util.Log. */
package com.bytedance.sdk.bridge;

import android.util.Log;

public class l {
    public static void a(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
}
