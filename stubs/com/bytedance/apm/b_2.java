/* Stand-in for ByteDance's APM ALog uploader `b_2` (obfuscated name, not served): uploads are not sent, only logged. */
package com.bytedance.apm;

import android.util.Log;

public class b_2 {
    /** Would upload the logs in logDir between the two times (seconds); nothing is sent. */
    public static void a(String logDir, long startSeconds, long endSeconds, String scene, com.bytedance.apm.a.d flushCallback) {
        Log.d("ApmAlog", "upload skipped: " + logDir + " " + startSeconds + "-" + endSeconds + " " + scene);
    }
}
