/* Stand-in for the Oner RTC SDK's OnerRemoteStats (ByteDance, not served): one remote user's media statistics a vendor reports. */
package com.ss.video.rtc.oner.stats;

public class OnerRemoteStats {
    public String uid;
    public RemoteAudioStats audioStats;
    public RemoteVideoStats videoStats;
    public int txAudioKBitRate;
}
