/* Stand-in for ByteRTC SDK's VideoCanvas (ByteDance, not served): the view a user's video is drawn in. */
package com.ss.video.rtc.engine;

import android.view.View;

public class VideoCanvas {
    public View renderView;
    public int renderMode;
    public String roomId;
    public String uid;
    public boolean isScreen;

    public VideoCanvas(View renderView, int renderMode, String roomId, String uid, boolean isScreen) {
        this.renderView = renderView;
        this.renderMode = renderMode;
        this.roomId = roomId;
        this.uid = uid;
        this.isScreen = isScreen;
    }
}
