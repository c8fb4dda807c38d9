/* Stand-in for ByteRTC SDK's utils.ByteAudioFrame (ByteDance, not served): one PCM audio frame. */
package com.ss.video.rtc.engine.utils;

public class ByteAudioFrame {
    public byte[] samples;
    public int numOfSamples;
    public int bytesPerSample;
    public int channels;
    public int samplesPerSec;
}
