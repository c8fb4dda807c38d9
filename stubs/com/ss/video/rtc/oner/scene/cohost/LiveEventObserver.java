/* Stand-in for the Oner RTC SDK's LiveEventObserver (ByteDance, not served): the co-host scene's listener of users joining and leaving. */
package com.ss.video.rtc.oner.scene.cohost;

public interface LiveEventObserver {
    void onUserJoined(String uid);

    void onUserOffline(String uid);

    void onLeaveChannel();
}
