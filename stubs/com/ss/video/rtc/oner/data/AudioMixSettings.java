/* Stand-in for the Oner RTC SDK's AudioMixSettings (ByteDance, not served): the mixed-audio frame parameters kept for a new engine. */
package com.ss.video.rtc.oner.data;

public class AudioMixSettings {
    public int samplesPerSec;
    public int channels;

    public AudioMixSettings(int samplesPerSec, int channels) {
        this.samplesPerSec = samplesPerSec;
        this.channels = channels;
    }
}
