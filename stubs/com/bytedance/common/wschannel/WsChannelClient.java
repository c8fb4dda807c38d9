/* Stand-in for ByteDance's wschannel WsChannelClient (websocket SDK, not served): a plain stand-in that keeps the registered channels but never connects, so messages go by polling. */
package com.bytedance.common.wschannel;

import android.app.Application;
import android.util.Log;

import com.bytedance.common.wschannel.model.WsMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WsChannelClient {
    private static final String TAG = "WsChannelClient";
    private static final Map<Integer, WsChannelInfo> channels = new ConcurrentHashMap<>();

    public static void init(Application app, boolean enable) {
        Log.d(TAG, "init " + enable);
    }

    public static void registerChannel(WsChannelInfo info) {
        if (info != null) channels.put(info.getChannelId(), info);
    }

    public static void unregisterChannel(int channelId) {
        channels.remove(channelId);
    }

    public static void reconnectChannel(WsChannelInfo info) {
        registerChannel(info);
    }

    /** Never connected: the stand-in opens no socket. */
    public static boolean isConnected(int channelId) {
        return false;
    }

    /** Dropped: nothing is connected. */
    public static void sendMessage(WsMessage message) {
        Log.d(TAG, "sendMessage dropped, channel not connected");
    }
}
