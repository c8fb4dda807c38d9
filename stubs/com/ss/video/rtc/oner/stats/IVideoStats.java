/* Stand-in for the Oner RTC SDK's IVideoStats (ByteDance, not served): the common view of local and remote video statistics. */
package com.ss.video.rtc.oner.stats;

public interface IVideoStats {
    int getVideoFrameRate();

    int getVideoWidth();

    int getVideoHeight();

    String getUID();

    int getVideoKBitrate();
}
