/* Stand-in for the Oner RTC SDK's OnerAudioFrame (ByteDance, not served): one PCM audio frame. */
package com.ss.video.rtc.oner.audio;

public class OnerAudioFrame {
    public byte[] samples;
    public int frameType;
    public int numOfSamples;
    public int bytesPerSample;
    public int channels;
    public int samplesPerSec;

    public OnerAudioFrame() {
    }

    public OnerAudioFrame(byte[] samples, int frameType, int numOfSamples, int bytesPerSample, int channels) {
        this.samples = samples;
        this.frameType = frameType;
        this.numOfSamples = numOfSamples;
        this.bytesPerSample = bytesPerSample;
        this.channels = channels;
    }
}
