/* Stand-in for the Oner RTC SDK's Zego ZegoVideoEncoderConfiguration (ByteDance, not served): the local video's encoder settings. */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video;

public class ZegoVideoEncoderConfiguration {
    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public VideoDimensions dimensions;
    public int bitrate;
    public int frameRate;
    public int orientationMode;

    public ZegoVideoEncoderConfiguration(VideoDimensions dimensions, int bitrate, int frameRate, int orientationMode) {
        this.dimensions = dimensions;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.orientationMode = orientationMode;
    }
}
