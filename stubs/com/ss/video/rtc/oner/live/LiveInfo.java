/* Stand-in for the Oner RTC SDK's LiveInfo (ByteDance, not served): the co-host scene's live settings. */
package com.ss.video.rtc.oner.live;

public class LiveInfo {
    /** How the co-host streams are mixed. */
    public int mixType;
}
