/*
 * Holds one stream's statistics for a reporting round, with zero defaults except streamType,
 * targetKBitrate and rendererOutputFrameRate, which start at Java's 0 default. The stream report
 * fills entries in its map, then keeps copies of them in its list.
 */
package com.ss.video.rtc.oner.report;

public class StreamInfo {

    public String streamUserId = "";
    public int streamType;
    public int videoKBitrate = 0;
    public String direction = "";
    public int videoFrame = 0;
    public int width = 0;
    public int height = 0;
    public float audioLost = 0.0f;
    public float videoLost = 0.0f;
    public int audioKBitrate = 0;
    public int videoStallCount = 0;
    public int videoStallDuration = 0;
    public int videoStallCount200= 0;
    public int videoStallDuration200 = 0;
    /**
     * Set by the stream report from stall data, or forced to 2000 when a stall duration is
     * clamped.
     */
    public int statsInterval = 0;
    public int videoNetworkElapse = 0;
    public int audioNetworkElapse = 0;
    public int audioStallCount = 0;
    public int audioStallDuration = 0;
    public int volume = 0;
    public int targetKBitrate;
    public int rendererOutputFrameRate;

    public StreamInfo (){
        super();
    }

    /**
     * Copies every field, so the copy stays the same after the source entry is cleared or changed
     * in a later round.
     */
    public StreamInfo(StreamInfo info) {
        streamUserId = info.streamUserId ;
        videoKBitrate = info.videoKBitrate ;
        direction = info.direction;
        videoFrame = info.videoFrame ;
        width = info.width ;
        height = info.height;
        audioLost = info.audioLost ;
        videoLost = info.videoLost;
        audioKBitrate = info.audioKBitrate ;
        videoStallCount = info.videoStallCount;
        videoStallDuration = info.videoStallDuration ;
        videoStallCount200 = info.videoStallCount200;
        videoStallDuration200 = info.videoStallDuration200 ;
        statsInterval = info.statsInterval;
        videoNetworkElapse = info.videoNetworkElapse ;
        audioNetworkElapse = info.audioNetworkElapse ;
        audioStallCount = info.audioStallCount ;
        audioStallDuration = info.audioStallDuration ;
        volume = info.volume;
        targetKBitrate = info.targetKBitrate ;
        rendererOutputFrameRate = info.rendererOutputFrameRate;
        streamType = info.streamType;
    }
}
