/* Stand-in for the Oner RTC SDK's OnerVideoProfile (ByteDance, not served): the named video profiles and their sizes, rates and bitrates. */
package com.ss.video.rtc.oner.video;

/**
 * Holds each profile's size, frame rate and bitrate and builds an OnerVideoPreset from one; null
 * gives null.
 */
public class OnerVideoProfile {
    public enum VideoProfile {
        VIDEO_PROFILE_120P(160, 120, 15, 65),
        VIDEO_PROFILE_180P(320, 180, 15, 140),
        VIDEO_PROFILE_240P(320, 240, 15, 200),
        VIDEO_PROFILE_360P(640, 360, 15, 400),
        VIDEO_PROFILE_480P(640, 480, 15, 500),
        VIDEO_PROFILE_540P(960, 540, 15, 800),
        VIDEO_PROFILE_720P(1280, 720, 15, 1130),
        VIDEO_PROFILE_1080P(1920, 1080, 15, 2080);

        final int width;
        final int height;
        final int fps;
        final int bandwidth;

        VideoProfile(int width, int height, int fps, int bandwidth) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bandwidth = bandwidth;
        }
    }

    public static OnerVideoPreset getVideoOnerVideoPresetById(VideoProfile profile) {
        if (profile == null) {
            return null;
        }
        return new OnerVideoPreset(profile.width, profile.height, profile.fps, profile.bandwidth);
    }
}
