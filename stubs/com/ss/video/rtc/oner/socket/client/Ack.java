/* Stand-in for the Oner RTC SDK's socket.io client Ack (ByteDance's copy of socket.io-client, not served): the reply callback of an emit. */
package com.ss.video.rtc.oner.socket.client;

public interface Ack {
    void call(Object... args);
}
