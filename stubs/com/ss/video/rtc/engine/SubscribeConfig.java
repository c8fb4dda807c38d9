/* Stand-in for ByteRTC SDK's SubscribeConfig (ByteDance, not served): what of a stream to receive. */
package com.ss.video.rtc.engine;

public class SubscribeConfig {
    public boolean subAudio = true;
    public boolean subVideo = true;
    public int videoIndex;
}
