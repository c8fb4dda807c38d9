/* Stand-in for the Oner RTC SDK's Zego ZegoLiveRoomVideoCanvas (ByteDance, not served): the view a user's video is drawn in. */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video;

import android.view.View;

public class ZegoLiveRoomVideoCanvas {
    public View view;
    public int renderMode;
    public String uid;

    public ZegoLiveRoomVideoCanvas(View view, int renderMode, String uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
