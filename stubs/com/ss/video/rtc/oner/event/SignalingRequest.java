/* Stand-in for the Oner RTC SDK's SignalingRequest (ByteDance, not served): one signaling message (name, JSON body, reply callback), posted on the event bus for OnerSignalingController. */
package com.ss.video.rtc.oner.event;

import com.ss.video.rtc.oner.socket.client.Ack;

import org.json.JSONObject;

public class SignalingRequest {
    public String signaling;
    public JSONObject message;
    public Ack ack;
    /** When the request was built (epoch ms); buffered requests expire by it. */
    public long time = System.currentTimeMillis();

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "SignalingRequest{signaling='" + signaling + "', message=" + message + ", time=" + time + "}";
    }

    public static class Builder {
        private final SignalingRequest request = new SignalingRequest();

        public Builder setSignaling(String signaling) {
            request.signaling = signaling;
            return this;
        }

        public Builder setMessage(JSONObject message) {
            request.message = message;
            return this;
        }

        public Builder setAck(Ack ack) {
            request.ack = ack;
            return this;
        }

        public SignalingRequest build() {
            return request;
        }
    }
}
