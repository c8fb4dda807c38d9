/*
 * Immutable description of one video setting: width, height, frame rate, a recommended bandwidth
 * and an optional degradation preference. All values are set once in a constructor and read back
 * through getters.
 */
package com.ss.video.rtc.oner.video;

import com.ss.video.rtc.oner.OnerDefines;

public class OnerVideoPreset {

    private int width;
    private int height;
    private int fps;
    /** 推荐码率 */
    private int bandwidth;
    private OnerDefines.OnerDegradationPrefer prefer;

    /**
     * Leaves the preference null, so getPrefer returns null for presets built this way.
     */
    public OnerVideoPreset(int widht, int height, int fps, int bandwidth) {
        this.width = widht;
        this.height = height;
        this.fps = fps;
        this.bandwidth = bandwidth;
        this.prefer = null;
    }

    public OnerVideoPreset(int width, int height, int fps, int bandwidth, OnerDefines.OnerDegradationPrefer prefer) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bandwidth = bandwidth;
        this.prefer = prefer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public OnerDefines.OnerDegradationPrefer getPrefer() {
        return prefer;
    }
}
