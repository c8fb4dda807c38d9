/* Stand-in for ByteRTC SDK's SubscribeState (ByteDance, not served): the outcome of a subscription. */
package com.ss.video.rtc.engine;

public enum SubscribeState {
    SUBSCRIBE_STATE_SUCCESS,
    SUBSCRIBE_STATE_FAILED_NOT_IN_ROOM,
    SUBSCRIBE_STATE_FAILED_STREAM_NOT_FOUND,
    SUBSCRIBE_STATE_FAILED_OVER_LIMIT
}
