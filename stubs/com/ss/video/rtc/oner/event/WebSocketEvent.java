/* Stand-in for the Oner RTC SDK's WebSocketEvent (ByteDance, not served): a signaling socket state change (type) and its arguments. */
package com.ss.video.rtc.oner.event;

public class WebSocketEvent {
    public String type;
    public String log;

    public WebSocketEvent(String type, String log) {
        this.type = type;
        this.log = log;
    }
}
