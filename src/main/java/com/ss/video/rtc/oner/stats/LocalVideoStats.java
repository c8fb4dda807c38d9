/*
 * Holds one snapshot of statistics for the locally sent video and exposes part of it through
 * IVideoStats; every field is public and mutable, so callers may fill or read them directly.
 */
package com.ss.video.rtc.oner.stats;

/**
 * 本地视频数据
 */
public class LocalVideoStats implements IVideoStats {

    public float sentKBitrate = 0;
    public int sentFrameRate = 0;
    public int encoderOutputFrameRate = 0;
    public int rendererOutputFrameRate = 0;
    public int targetKBitrate = 0;
    public int targetFrameRate = 0;
    public int statsInterval = 0;
    public int videoLostRatio = 0;


    public LocalVideoStats() {
    }

    /**
     * This shorter form leaves targetKBitrate, targetFrameRate and statsInterval at 0.
     */
    public LocalVideoStats(final float sentKBitrate, final int sentFrameRate, final int encoderOutputFrameRate,
                           final int rendererOutputFrameRate, final int videoLostRatio) {
        this.sentKBitrate = sentKBitrate;
        this.sentFrameRate = sentFrameRate;
        this.encoderOutputFrameRate = encoderOutputFrameRate;
        this.rendererOutputFrameRate = rendererOutputFrameRate;
        this.targetKBitrate = 0;
        this.targetFrameRate = 0;
        this.statsInterval = 0;
        this.videoLostRatio = videoLostRatio;
    }

    public LocalVideoStats(float sentKBitrate, int sentFrameRate, int encoderOutputFrameRate, int rendererOutputFrameRate, int targetKBitrate, int targetFrameRate, int statsInterval, int videoLostRatio) {
        this.sentKBitrate = sentKBitrate;
        this.sentFrameRate = sentFrameRate;
        this.encoderOutputFrameRate = encoderOutputFrameRate;
        this.rendererOutputFrameRate = rendererOutputFrameRate;
        this.targetKBitrate = targetKBitrate;
        this.targetFrameRate = targetFrameRate;
        this.statsInterval = statsInterval;
        this.videoLostRatio = videoLostRatio;
    }

    @Override
    public String toString() {
        return "LocalVideoStats{" +
                "sentKBitrate=" + sentKBitrate +
                ", sentFrameRate=" + sentFrameRate +
                ", encoderOutputFrameRate=" + encoderOutputFrameRate +
                ", rendererOutputFrameRate=" + rendererOutputFrameRate +
                ", targetKBitrate=" + targetKBitrate +
                ", targetFrameRate=" + targetFrameRate +
                ", statsInterval=" + statsInterval +
                ", videoLostRatio=" + videoLostRatio +
                '}';
    }

    /**
     * Reports the sent frame rate, not the encoder or renderer output rate.
     */
    @Override
    public int getVideoFrameRate() {
        return sentFrameRate;
    }

    /**
     * No resolution is tracked here, so width and height are always 0.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * Every local snapshot reports the same fixed ID "localUser".
     */
    @Override
    public String getUID() {
        return "localUser";
    }

    @Override
    public int getVideoKBitrate() {
        // The float bitrate is truncated toward zero, so 812.9 becomes 812.
        return (int) sentKBitrate;
    }

}
