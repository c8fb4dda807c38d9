/* Stand-in for the Oner RTC SDK's DeviceOtherInfo (ByteDance, not served): device figures sent with stream statistics. */
package com.ss.video.rtc.oner.report;

public class DeviceOtherInfo {
    public float cpuAppUsage = 0.0f;
    public float cpuTotalUsage = 0.0f;
    public int totalVolume = 0;
    public long memory = 0;
}
