/* Stand-in for ByteDance push's PushSupporter (not served): its logger writes to android.util.Log. */
package com.bytedance.push;

import android.util.Log;

public class PushSupporter {
    public static class PushLogger {
        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    private static final PushLogger LOGGER = new PushLogger();

    public static PushLogger logger() {
        return LOGGER;
    }
}
