/* Stand-in for the Oner RTC SDK's OnerLocalStats (ByteDance, not served): local media statistics a vendor reports. */
package com.ss.video.rtc.oner.stats;

public class OnerLocalStats {
    public LocalAudioStats audioStats;
    public LocalVideoStats videoStats;
    public int txAudioKBitRate;
}
