/* Stand-in for ByteDance's article.common AppLogEx (not served): an event that is logged when sent. */
package com.bytedance.article.common.applog;

import android.content.Context;
import android.util.Log;

public class AppLogEx {
    private final String event;

    public AppLogEx(Context context, String event) {
        this.event = event;
    }

    public void send() {
        Log.d("AppLogEx", "event " + event);
    }
}
