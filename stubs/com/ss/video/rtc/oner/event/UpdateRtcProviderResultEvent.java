/* Stand-in for the Oner RTC SDK's UpdateRtcProviderResultEvent (ByteDance, not served): outcome of a provider switch (0 success). */
package com.ss.video.rtc.oner.event;

public class UpdateRtcProviderResultEvent {
    public int result;

    public UpdateRtcProviderResultEvent(int result) {
        this.result = result;
    }
}
