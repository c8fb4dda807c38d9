/* Stand-in for the Oner RTC SDK's OnerStallReport (ByteDance, not served): per-user stall and render figures collected for stream statistics. */
package com.ss.video.rtc.oner.report;

import java.util.concurrent.ConcurrentHashMap;

public class OnerStallReport {
    public static boolean isReport = true;
    public static ConcurrentHashMap<String, StallInfo> userVideoStallMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, StallInfo> userAudioStallMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Integer> userVideoRenderFrameMap = new ConcurrentHashMap<>();
}
