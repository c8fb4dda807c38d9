/*
 * Receives engine events from a provider backend. An instance is passed to RtcVendor.create, and
 * the backend calls these methods as events occur. Every method has an empty body, so a subclass
 * overrides only the events it needs and the rest do nothing. Statistics arrive already converted
 * to this package's own types, and peers are identified by String ids.
 */
package com.ss.video.rtc.oner.rtcvendor;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.OnerLocalStats;
import com.ss.video.rtc.oner.stats.OnerRemoteStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;

import org.json.JSONObject;

/**
 * The class is abstract but declares no abstract method, so it must be subclassed (an anonymous
 * subclass is enough) before an instance can be made.
 */
public abstract class RtcVendorHandler {
    public void onFirstLocalAudioFrame(int elapsed){}
    public void onAudioRouteChanged(final int routing) {}
    public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, final int totalVolume) { }
    public void onStreamPublished(String url, int errorCode) {}
    public void onClientRoleChanged(final int oldRole, final int newRole) {}
    public void onRemoteStats(final OnerRemoteStats stats) {}
    // 本地端统计信息回调
    public void onLocalStats(final OnerLocalStats stats) {}
    // 本地音频流统计信息回调
    public void onLocalAudioStats(final LocalAudioStats stats) {}
    // 远端音频流统计信息回调
    public void onRemoteAudioStats(final RemoteAudioStats stats) {}
    // 本地视频流统计信息回调
    public void onLocalVideoStats(final LocalVideoStats stats) {}
    // 远端视频流统计信息回调
    public void onRemoteVideoStats(final RemoteVideoStats stats) {}
    /**
     * Error codes may mix values mapped by convertErrorCode with provider codes that it passes
     * through unchanged.
     */
    public void onError(int err) {}
    public void onWarning(int warn) {}
    public void onConnectionLost() {}
    public void onConnectionInterrupted() {}
    public void onConnectionBanned() {}
    public void onUserOffline(String peerId, int reason) {}
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {}
    public void onFirstRemoteVideoDecoded(String peerId, int width, int height, int elapsed) {}
    public void onFirstRemoteAudioFrame(String peerId, int elapsed) {}

    /**
     * The stats object has the same type that onRtcStats receives, so one handler can process
     * both.
     */
    public void onLeaveChannel(final RtcStats stats) {}

    public void onVideoSizeChanged(String peerId, int width, int height, int rotation) {}
    public void onLocalVideoStateChanged(String peerId, int state) {}
    public void onRemoteVideoStateChanged(final String peerId, final int state) {}
    public void onAudioMixingFinished() {}
    public void onRtcStats(final RtcStats stats) {}
    public void onUserJoined(String peerId, int elapsed) {}

    public void onFirstRemoteVideoFrame(String peerId, int width, int height, int elapsed) {}

    public void onNetworkQuality(String peerId, int tx, int rx) {}
    public void onFirstRemoteAudioFrameDecoded(String uid, int elapsed) {}

    public void onLogReport(String log, JSONObject config) {}
    //connection state change callback
    public void onConnectionStateChanged(final int state, final int reason) {}
    public void onMessageReceived(String userId, String message) {}
    public void onMessageSendResult(long messageId, int error) {}
    public void onPerformanceAlarms(int alarms, SourceWantedData sourceWantedData) {}
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {}
    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {}
    public void onLastmileQuality(int quality){}
    public void onRemoteSubscribeFallbackToAudioOnly(
            String peerId,
            boolean isFallbackOrRecover,
            OnerDefines.OnerFallbackOrRecoverReason reason
    ) {}
    public void onRemoteSubscribeFallbackToLowStream(
            String peerId,
            boolean isFallbackOrRecover,
            OnerDefines.OnerFallbackOrRecoverReason reason
    ) {}
    public void onNetworkTypeChanged(int type) {}

    /**
     * The level uses the same enum that RtcVendor.setLoggerMessageLevel takes.
     */
    public void onLoggerMessage(
            OnerDefines.OnerRtcLogLevel level,
            String message,
            Throwable tr
    ) {}

    public void onRemoteStreamSwitch(OnerRemoteStreamSwitch orss) {}
    public void onUserMuteAudio(String uid, boolean muted) {}
    public void onUserMuteVideo(String uid, boolean muted) {}
    public void onUserEnableVideo(String uid, boolean enabled) {}
    public void onUserEnableLocalVideo(String uid, boolean enabled) {}
    public void onUserEnableAudio(String uid, boolean enabled) {}
    public void onUserEnableLocalAudio(String uid, boolean enabled) {}
}
