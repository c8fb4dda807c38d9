/* Stand-in for ByteRTC SDK's VideoStreamDescription (ByteDance, not served): one published video layer. */
package com.ss.video.rtc.engine;

import android.util.Pair;

public class VideoStreamDescription {
    public Pair<Integer, Integer> videoSize;
    public int frameRate;
    public int maxKbps;
}
