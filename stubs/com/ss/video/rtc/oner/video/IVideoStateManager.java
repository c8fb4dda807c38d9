/* Stand-in for the Oner RTC SDK's IVideoStateManager (ByteDance, not served): base of the video sink managers: each uid's video state and the switches that change it. */
package com.ss.video.rtc.oner.video;

import java.util.concurrent.ConcurrentHashMap;

public abstract class IVideoStateManager {
    /** uid -> state (1 while a sink is registered). */
    protected ConcurrentHashMap<String, Integer> mVideoStateMap = new ConcurrentHashMap<>();

    public abstract void setEnableVideo(boolean enable);

    public abstract void setUserEnableVideo(String uid, boolean enable);

    public abstract void setUserEnableLocalVideo(String uid, boolean enable);

    public abstract void setUserMuteSelfVideo(String uid, boolean enable);

    public abstract void setMuteUserVideo(String uid, boolean enable);

    public abstract void setMuteAllVideo(boolean enable);

    public abstract void setNetWorking(boolean enable);
}
