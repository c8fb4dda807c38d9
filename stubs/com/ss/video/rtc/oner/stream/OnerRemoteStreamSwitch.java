/* Stand-in for the Oner RTC SDK's OnerRemoteStreamSwitch (ByteDance, not served): a remote stream's switch between its video layers or to audio only. */
package com.ss.video.rtc.oner.stream;

import com.ss.video.rtc.oner.OnerDefines;

public class OnerRemoteStreamSwitch {
    public String userId;
    public String streamId;
    public int beforeVideoIndex;
    public int afterVideoIndex;
    public boolean beforeVideoEnable;
    public boolean afterVideoEnable;
    public OnerDefines.OnerFallbackOrRecoverReason reason = OnerDefines.OnerFallbackOrRecoverReason.Unknown;
}
