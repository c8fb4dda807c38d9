/* Stand-in for Agora RTC SDK 3.x's live.LiveTranscoding (not served): the mixed stream's layout and codec settings. */
package io.agora.rtc.live;

import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public enum AudioSampleRateType { TYPE_32000, TYPE_44100, TYPE_48000 }

    public enum VideoCodecProfileType { BASELINE, MAIN, HIGH }

    public enum AudioCodecProfileType { LC_AAC, HE_AAC }

    public enum VideoCodecType { H264, H265 }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1.0f;
        public int audioChannel;
    }

    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public boolean lowLatency;
    public int videoGop = 30;
    public AgoraImage watermark = new AgoraImage();
    public AgoraImage backgroundImage = new AgoraImage();
    public AudioSampleRateType audioSampleRate = AudioSampleRateType.TYPE_44100;
    public int audioBitrate = 48;
    public int audioChannels = 1;
    public AudioCodecProfileType audioCodecProfile = AudioCodecProfileType.LC_AAC;
    public VideoCodecProfileType videoCodecProfile = VideoCodecProfileType.HIGH;
    public VideoCodecType videoCodecType = VideoCodecType.H264;
    public int backgroundColor;
    public String userConfigExtraInfo;
    public String metadata;
    private final List<TranscodingUser> users = new ArrayList<>();

    /**
     * Appends and returns 0 for any user here; the SDK answers a null user or uid 0 with an error
     * code and keeps one user per uid.
     */
    public int addUser(TranscodingUser user) {
        users.add(user);
        return 0;
    }

    public List<TranscodingUser> getUsers() {
        return users;
    }
}
