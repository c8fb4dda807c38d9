/* Stand-in for the Oner RTC SDK's LocalAudioStats (ByteDance, not served): the local audio stream's statistics. */
package com.ss.video.rtc.oner.stats;

public class LocalAudioStats {
    public float sentKBitrate;
    public float audioLossRate;
    public int statsInterval;

    @Override
    public String toString() {
        return "LocalAudioStats{sentKBitrate=" + sentKBitrate + ", audioLossRate=" + audioLossRate + "}";
    }
}
