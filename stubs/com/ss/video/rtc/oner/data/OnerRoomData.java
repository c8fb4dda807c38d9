/* Stand-in for the Oner RTC SDK's OnerRoomData (ByteDance, not served): a room's settings, replayed onto the vendor room once it exists. */
package com.ss.video.rtc.oner.data;

import com.ss.video.rtc.oner.OnerDefines;

public class OnerRoomData {
    public boolean isPub = false;
    public OnerDefines.ClientRole clientRole;
    public boolean defaultMuteAllRemoteAudio = false;
    public boolean defaultMuteAllRemoteVideo = false;
    public boolean muteAllRemoteAudio = false;
    public boolean muteAllRemoteVideo = false;
    public int defaultVideoStreamType = 0;
}
