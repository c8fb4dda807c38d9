/* Stand-in for ByteDance's wschannel WsMessageListener (not served): the named form of app.b_2. */
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.b;
import com.bytedance.common.wschannel.event.WsFrame;
import com.bytedance.common.wschannel.model.WsMessage;
import com.bytedance.common.wschannel.model.d;

import org.json.JSONObject;

public interface WsMessageListener extends b_2 {
    void onReceiveConnectEvent(WsFrame frame, JSONObject connectJson);

    void onReceiveMsg(WsMessage msg);

    @Override
    default void a(d message) {
        if (message instanceof WsMessage) onReceiveMsg((WsMessage) message);
    }

    @Override
    default void a(b.b_2 frame, JSONObject json) {
        if (frame instanceof WsFrame) onReceiveConnectEvent((WsFrame) frame, json);
    }
}
