/* Stand-in for ByteRTC SDK's live.LiveTranscoding (ByteDance, not served): the mixed stream's layout and codec settings. */
package com.ss.video.rtc.engine.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public static class Region {
        public String uid;
        public double x;
        public double y;
        public double width;
        public double height;
        public int zOrder;
        public double alpha = 1.0;
    }

    public String url;
    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public int videoGop;
    public int audioSampleRate;
    public int audioBitrate;
    public int audioChannels;
    public String backgroundColor;
    public String metadata;
    public List<Region> regions = new ArrayList<>();
}
