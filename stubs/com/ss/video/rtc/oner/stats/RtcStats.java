/* Stand-in for the Oner RTC SDK's RtcStats (ByteDance, not served): a call's transport statistics. */
package com.ss.video.rtc.oner.stats;

public class RtcStats {
    public int users;
    public int totalDuration;
    public long txBytes;
    public long rxBytes;
    public int txKBitRate;
    public int rxKBitRate;
    public int txAudioKBitRate;
    public int rxAudioKBitRate;
    public int txVideoKBitRate;
    public int rxVideoKBitRate;
    public double cpuTotalUsage;
    public double cpuAppUsage;
    public int txPacketLossRate;
    public int rxPacketLossRate;

    @Override
    public String toString() {
        return "RtcStats{users=" + users + ", totalDuration=" + totalDuration + ", txKBitRate=" + txKBitRate
                + ", rxKBitRate=" + rxKBitRate + ", cpuAppUsage=" + cpuAppUsage + "}";
    }
}
