/* Stand-in for ByteRTC SDK's handler.IRtcEngineEventHandler (ByteDance, not served): the engine's callbacks (all empty by default) and their data types. */
package com.ss.video.rtc.engine.handler;

import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;

import org.json.JSONObject;

public abstract class IRtcEngineEventHandler {

    public enum RtcLogLevel {
        RTC_LOG_LEVEL_TRACE, RTC_LOG_LEVEL_DEBUG, RTC_LOG_LEVEL_INFO, RTC_LOG_LEVEL_WARNING, RTC_LOG_LEVEL_ERROR
    }

    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int txKBitRate;
        public int rxKBitRate;
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
        public int users;
        public double cpuTotalUsage;
        public double cpuAppUsage;
        public int txLostrate;
        public int rxLostrate;
    }

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
    }

    public static class LocalVideoStats {
        public float sentKBitrate;
        public int sentFrameRate;
        public int encoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int targetKBitrate;
        public int targetFrameRate;
        public int statsInterval;
        public int videoLossRate;
    }

    public static class RemoteVideoStats {
        public String uid;
        public int width;
        public int height;
        public float videoLossRate;
        public float receivedKBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int stallCount;
        public int stallDuration;
        public int e2eDelay;
        public int statsInterval;
        public int rxStreamType;
    }

    public static class LocalAudioStats {
        public float audioLossRate;
        public float sentKBitrate;
        public int statsInterval;
    }

    public static class RemoteAudioStats {
        public String uid;
        public float audioLossRate;
        public float receivedKBitrate;
        public int stallCount;
        public int stallDuration;
        public int e2eDelay;
        public int statsInterval;
    }

    public static class RemoteStreamSwitch {
        public String uid;
        public boolean isScreen;
        public int before_video_index;
        public int after_video_index;
        public boolean before_enable;
        public boolean after_enable;
        public int reason;
    }

    public static class SourceWantedData {
        public int width;
        public int height;
        public int frameRate;
    }

    public void onWarning(int warn) {}
    public void onError(int err) {}
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {}
    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onUserJoined(String uid, int elapsed) {}
    public void onUserOffline(String uid, int reason) {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {}
    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {}
    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {}
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {}
    public void onUserEnableVideo(String uid, boolean enabled) {}
    public void onUserEnableLocalVideo(String uid, boolean enabled) {}
    public void onUserMuteVideo(String uid, boolean muted) {}
    public void onFirstLocalAudioFrame(int elapsed) {}
    public void onFirstRemoteAudioFrame(String uid, long elapsed) {}
    public void onUserEnableAudio(String uid, boolean enabled) {}
    public void onUserEnableLocalAudio(String uid, boolean enabled) {}
    public void onUserMuteAudio(String uid, boolean muted) {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onAudioMixingFinished() {}
    public void onAudioRouteChanged(int routing) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onConnectionInterrupted() {}
    public void onConnectionBanned() {}
    public void onConnectionLost() {}
    public void onLastmileQuality(int quality) {}
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {}
    public void onRtcStats(RtcStats stats) {}
    public void onLocalVideoStats(LocalVideoStats stats) {}
    public void onRemoteVideoStats(RemoteVideoStats stats) {}
    public void onLocalAudioStats(LocalAudioStats stats) {}
    public void onRemoteAudioStats(RemoteAudioStats stats) {}
    public void onStreamPublished(String url, int error) {}
    public void onLogReport(String traceId, JSONObject result) {}
    public void onLoggerMessage(RtcLogLevel level, String message, Throwable throwable) {}
    public void onStreamAdd(ByteStream stream) {}
    public void onStreamRemove(ByteStream stream) {}
    public void onStreamSubscribed(SubscribeState state, String userId, SubscribeConfig config) {}
    public void onMessageReceived(String uid, String message) {}
    public void onMessageSendResult(long messageId, int error) {}
    public void onPerformanceAlarms(int alarmMode, SourceWantedData data) {}
    public void onRemoteStreamSwitch(RemoteStreamSwitch rss) {}
}
