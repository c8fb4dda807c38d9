/* Stand-in for the Oner RTC SDK's SdkErrorEvent (ByteDance, not served): an SDK error posted on the event bus. */
package com.ss.video.rtc.oner.event;

public class SdkErrorEvent {
    public int type;
    public int error;
    public String log;

    public SdkErrorEvent(int type, int error, String log) {
        this.type = type;
        this.error = error;
        this.log = log;
    }

    @Override
    public String toString() {
        return "SdkErrorEvent{type=" + type + ", error=" + error + ", log='" + log + "'}";
    }
}
