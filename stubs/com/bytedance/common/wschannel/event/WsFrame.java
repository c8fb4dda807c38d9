/* Stand-in for ByteDance's wschannel WsFrame (not served): a connection event. */
package com.bytedance.common.wschannel.event;

import com.bytedance.common.wschannel.b;

public class WsFrame extends b.b_2 {
    public enum ConnectionState {
        CONNECTING(0), CONNECT_FAILED(1), CONNECT_CLOSED(2), CONNECTED(4);

        private final int code;

        ConnectionState(int code) { this.code = code; }

        public int getCode() { return code; }
    }

    public enum ChannelType {
        WEBSOCKET("websocket");

        private final String typeName;

        ChannelType(String typeName) { this.typeName = typeName; }

        public String getTypeName() { return typeName; }
    }

    public final int channelId;
    public final ConnectionState connectionState;
    public final ChannelType channelType;

    public WsFrame(int channelId, ConnectionState state, ChannelType type) {
        super(channelId);
        this.channelId = channelId;
        this.connectionState = state;
        this.channelType = type;
    }

    @Override
    public String toString() {
        return "WsFrame{channelId=" + channelId + ", state=" + connectionState + ", type=" + channelType + "}";
    }
}
