/* Stand-in for ByteDance's wschannel WsMessage (not served): one message of a channel. */
package com.bytedance.common.wschannel.model;

public class WsMessage extends d {
    private final long seqId;
    private final long timestamp;
    private final int service;
    private final int method;
    private final byte[] payload;
    private final String payloadType;
    private final String payloadEncoding;

    private WsMessage(Builder b) {
        super(b.channelId);
        seqId = b.seqId;
        timestamp = b.timestamp;
        service = b.service;
        method = b.method;
        payload = b.payload;
        payloadType = b.payloadType;
        payloadEncoding = b.payloadEncoding;
    }

    public int getChannelId() { return channelId; }
    public long getSeqId() { return seqId; }
    public byte[] getPayload() { return payload; }

    public static class Builder {
        private final int channelId;
        private long seqId;
        private long timestamp;
        private int service;
        private int method;
        private byte[] payload = new byte[0];
        private String payloadType;
        private String payloadEncoding;

        private Builder(int channelId) { this.channelId = channelId; }

        public static Builder create(int channelId) { return new Builder(channelId); }

        public Builder setTimestamp(long v) { timestamp = v; return this; }
        public Builder setService(int v) { service = v; return this; }
        public Builder setMethod(int v) { method = v; return this; }
        public Builder setPayload(byte[] v) { payload = v; return this; }
        public Builder setPayloadType(String v) { payloadType = v; return this; }
        public Builder setPayloadEncoding(String v) { payloadEncoding = v; return this; }

        public WsMessage build() { return new WsMessage(this); }
    }
}
