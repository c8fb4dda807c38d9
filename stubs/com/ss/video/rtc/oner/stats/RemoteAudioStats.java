/* Stand-in for the Oner RTC SDK's RemoteAudioStats (ByteDance, not served): one remote audio stream's statistics. */
package com.ss.video.rtc.oner.stats;

public class RemoteAudioStats {
    public String uid;
    public float audioLossRate;
    public float receivedKBitrate;
    public int e2eDelay;
    public int stallCount;
    public int stallDuration;
    public int statsInterval;

    @Override
    public String toString() {
        return "RemoteAudioStats{uid='" + uid + "', audioLossRate=" + audioLossRate + ", receivedKBitrate=" + receivedKBitrate + "}";
    }
}
