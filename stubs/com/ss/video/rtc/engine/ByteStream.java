/* Stand-in for ByteRTC SDK's ByteStream (ByteDance, not served): a remote user's published stream. */
package com.ss.video.rtc.engine;

import java.util.ArrayList;
import java.util.List;

public class ByteStream {
    public String userId;
    public String streamId;
    public boolean hasAudio;
    public boolean hasVideo;
    public List<VideoStreamDescription> videoStreamDescriptions = new ArrayList<>();
}
