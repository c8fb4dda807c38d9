/* Stand-in for the Oner RTC SDK's AudioVolumeInfo (ByteDance, not served): one speaker's volume. */
package com.ss.video.rtc.oner.audio;

public class AudioVolumeInfo {
    public String uid;
    public int volume;

    public AudioVolumeInfo(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "AudioVolumeInfo{uid='" + uid + "', volume=" + volume + "}";
    }
}
