/* Stand-in for the Oner RTC SDK's OnerDefines (ByteDance, not served): the SDK's enums and presets, as its callers name them. */
package com.ss.video.rtc.oner;

import com.ss.video.rtc.oner.video.OnerVideoPreset;

public class OnerDefines {

    public enum ClientRole {
        CLIENT_ROLE_BROADCASTER(1),
        CLIENT_ROLE_AUDIENCE(2),
        CLIENT_ROLE_AUDIENCE_SILENT(3);

        private final int value;

        ClientRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ChannelProfile {
        CHANNEL_PROFILE_COMMUNICATION(0),
        CHANNEL_PROFILE_LIVE_BROADCASTING(1),
        CHANNEL_PROFILE_GAME(2),
        CHANNEL_PROFILE_CLOUD_GAME(3);

        private final int value;

        ChannelProfile(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MirrorMode {
        DEFAULT_MIRROR_MODE(0),
        OPEN_MIRROR_MODE(1),
        CLOSE_MIRROR_MODE(2);

        private final int value;

        MirrorMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RenderMode {
        RENDER_MODE_HIDDEN(1),
        RENDER_MODE_FIT(2),
        RENDER_MODE_ADAPTIVE(3);

        private final int value;

        RenderMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum OnerDegradationPrefer {
        MAINTAIN_QUALITY,
        MAINTAIN_FRAMERATE,
        BALANCED
    }

    public enum ResolutionStrategy {
        MAINTAIN_QUALITY,
        MAINTAIN_FRAMERATE
    }

    public enum OnerFallbackOrRecoverReason {
        Unknown,
        FallbackByUplinkNetwork,
        FallbackByDownlinkNetwork,
        RecoverByUplinkNetwork,
        RecoverByDownlinkNetwork
    }

    public enum OnerRtcLogLevel {
        RTC_LOG_LEVEL_TRACE,
        RTC_LOG_LEVEL_DEBUG,
        RTC_LOG_LEVEL_INFO,
        RTC_LOG_LEVEL_WARNING,
        RTC_LOG_LEVEL_ERROR
    }

    public enum LogFilter {
        LOG_FILTER_OFF(0),
        LOG_FILTER_DEBUG(1),
        LOG_FILTER_INFO(2),
        LOG_FILTER_WARNING(3),
        LOG_FILTER_ERROR(4),
        LOG_FILTER_CRITICAL(5);

        private final int value;

        LogFilter(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Video presets of the co-host (live) scene. */
    public static class LiveVideoPreset {
        public static final OnerVideoPreset DEFAULT_LIVE_VIDEO_PRESET = new OnerVideoPreset(360, 640, 15, 800);
        public static final OnerVideoPreset HD_LIVE_VIDEO_PRESET = new OnerVideoPreset(540, 960, 15, 1200);
        public static final OnerVideoPreset SD_LIVE_VIDEO_PRESET = new OnerVideoPreset(180, 320, 15, 200);
    }
}
