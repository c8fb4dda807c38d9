/* Stand-in for ByteDance's push MessageAppManager (not served): records a click on a push notification in the log. */
package com.ss.android.pushmanager.client;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class MessageAppManager {
    private static final MessageAppManager INSTANCE = new MessageAppManager();

    public static MessageAppManager inst() {
        return INSTANCE;
    }

    public void trackClickPush(Context context, long msgId, boolean clicked, String postBack, JSONObject extra) {
        Log.i("MessageAppManager", "push click id=" + msgId + " clicked=" + clicked + " postBack=" + postBack);
    }
}
