/*
 * Holds one snapshot of statistics for a single remote user's received video, keyed by uid, and
 * maps part of it onto IVideoStats. The two constructors fill different sets of fields, and
 * whatever a constructor skips keeps its default of 0, false or an empty uid.
 */
package com.ss.video.rtc.oner.stats;

/**
 * 远端视频数据
 */
public class RemoteVideoStats implements IVideoStats {

    /**
     * Starts empty, but either constructor may store null here, and getUID returns it unchanged.
     */
    public String uid = "";
    public int width = 0;
    public int height = 0;
    public float receivedKBitrate = 0;
    public int decoderOutputFrameRate = 0;
    public int rendererOutputFrameRate = 0;
    /**
     * No constructor sets this, so it stays 0 unless assigned directly.
     */
    public int rxStreamType = 0;
    public float videoLossRate = 0;
    public int stallCount = 0;
    public int stallDuration = 0;
    public int statsInterval = 0;
    public long e2eDelay = 0;
    public boolean isScreen = false;
    public int totalFrozenTime = 0;
    public int networkTransportDelay = 0;

    public RemoteVideoStats() {
    }

    /**
     * Leaves rxStreamType, totalFrozenTime and networkTransportDelay at 0.
     */
    public RemoteVideoStats(final String uid, final int width, final int height, final float videoLossRate, final float receivedKBitrate,
                            final int decoderOutputFrameRate, final int rendererOutputFrameRate, final int stallCount, final int stallDuration,
                            final int statsInterval, final long e2eDelay, final boolean isScreen) {
        this.uid = uid;
        this.width = width;
        this.height = height;
        this.videoLossRate = videoLossRate;
        this.receivedKBitrate = receivedKBitrate;
        this.decoderOutputFrameRate = decoderOutputFrameRate;
        this.rendererOutputFrameRate = rendererOutputFrameRate;
        this.stallCount = stallCount;
        this.stallDuration = stallDuration;
        this.statsInterval = statsInterval;
        this.e2eDelay = e2eDelay;
        this.isScreen = isScreen;
    }

    /**
     * Leaves videoLossRate, rxStreamType, stallCount, stallDuration, statsInterval and e2eDelay at
     * 0 and isScreen false.
     */
    public RemoteVideoStats(String uid, int width, int height, float receivedKBitrate, int decoderOutputFrameRate, int rendererOutputFrameRate, int totalFrozenTime, int networkTransportDelay) {
        this.uid = uid;
        this.width = width;
        this.height = height;
        this.receivedKBitrate = receivedKBitrate;
        this.decoderOutputFrameRate = decoderOutputFrameRate;
        this.rendererOutputFrameRate = rendererOutputFrameRate;
        this.totalFrozenTime = totalFrozenTime;
        this.networkTransportDelay = networkTransportDelay;
    }

    @Override
    public String toString() {
        // Lists every field, including those the chosen constructor left at their defaults.
        return "RemoteVideoStats{" +
                "uid='" + uid + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", receivedKBitrate=" + receivedKBitrate +
                ", decoderOutputFrameRate=" + decoderOutputFrameRate +
                ", rendererOutputFrameRate=" + rendererOutputFrameRate +
                ", rxStreamType=" + rxStreamType +
                ", videoLossRate=" + videoLossRate +
                ", stallCount=" + stallCount +
                ", stallDuration=" + stallDuration +
                ", statsInterval=" + statsInterval +
                ", e2eDelay=" + e2eDelay +
                ", isScreen=" + isScreen +
                ", totalFrozenTime=" + totalFrozenTime +
                ", networkTransportDelay=" + networkTransportDelay +
                '}';
    }

    @Override
    public int getVideoFrameRate() {
        // Reports the decoder output rate, not the renderer output rate.
        return decoderOutputFrameRate;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public int getVideoKBitrate() {
        // The float bitrate is truncated toward zero, so 1499.7 becomes 1499.
        return (int) receivedKBitrate;
    }

}
