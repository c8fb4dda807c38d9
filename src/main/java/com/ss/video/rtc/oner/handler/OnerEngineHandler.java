/*
 * Defines the callbacks an engine listener may receive, covering channel membership, media frames,
 * statistics, connection state, streaming, messages and provider switching. Every method has an
 * empty body, so a subclass overrides only the events it needs and the rest are dropped. Because
 * the class is abstract, a listener must be a subclass, often an anonymous one. The parameters are
 * plain values or the stats, audio and stream types imported above.
 */
package com.ss.video.rtc.oner.handler;

import android.graphics.Rect;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;

import org.json.JSONObject;

public abstract class OnerEngineHandler {

    public void onApiCallExecuted(int error, String api, String result) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onMediaEngineLoadSuccess() {
    }

    public void onMediaEngineStartCallSuccess() {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }

    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
    }

    public void onUserJoined(String uid, int elapsed) {
    }

    public void onUserOffline(String uid, int reason) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onAudioQuality(String uid, int quality, short delay, short lost) {
    }

    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onLocalVideoStateChanged(String deviceName, int state) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    /**
     * Two overloads share this name: one with state only, and one with status, reason and elapsed.
     * Overriding one does not receive calls made to the other, so a subclass that needs both forms
     * must override both.
     */
    public void onRemoteVideoStateChanged(String uid, int state) {
    }

    public void onRemoteVideoStateChanged(String uid, int status, int reason, int elapsed) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionBanned() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserEnableLocalVideo(String uid, boolean enabled) {
    }

    public void onUserEnableVideo(String uid, boolean enabled) {
    }

    public void onUserEnableAudio(String uid, boolean enabled) {
    }

    public void onUserEnableLocalAudio(String uid, boolean enabled) {
    }

    public void onUserMuteAudio(String uid, boolean muted) {
    }

    public void onUserMuteVideo(String uid, boolean muted) {
    }

    public void onAudioEffectFinished(int soundId) {
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }

    public void onMicrophoneEnabled(boolean enabled) {
    }

    public void onFirstLocalAudioFrame(int elapsed) {
    }

    public void onFirstRemoteAudioDecoded(String uid, int elapsed) {
    }

    public void onFirstRemoteAudioFrame(String uid, int elapsed) {
    }

    public void onConfigureEngineSuccess() {
    }

    public void onTranscodingUpdated() {
    }

    public void onAudioMixingFinished() {
    }

    public void onActiveSpeaker(String uid) {
    }

    public void onVideoStopped() {
    }

    /**
     * Rect is android.graphics.Rect, which ties this handler to the Android platform.
     */
    public void onCameraFocusAreaChanged(Rect rect) {
    }

    public void onCameraReady() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onRemoteVideoTransportStats(String uid, int delay, int lost, int rxKBitRate) {
    }

    public void onRemoteAudioTransportStats(String uid, int elapsedMs, int lost, int bitrate) {
    }

    public void onStreamMessageError(String uid, int streamId, int error, int missed, int cached) {
    }

    public void onStreamMessage(String uid, int streamId, byte[] data) {
    }

    public void onLocalPublishFallbackToAudioOnly(boolean isAudioOnly) {
    }

    /**
     * This and the low-stream variant below give the remote uid, a boolean for the new state and
     * an OnerFallbackOrRecoverReason enum value rather than an int code.
     */
    public void onRemoteSubscribeFallbackToAudioOnly(String uid, boolean isAudioOnly, OnerDefines.OnerFallbackOrRecoverReason reason) {
    }

    public void onRemoteSubscribeFallbackToLowStream(String uid, boolean isLowStream, OnerDefines.OnerFallbackOrRecoverReason reason) {
    }

    public void onLogReport(String error, JSONObject stats) {
    }

    public void onStreamInjectedStatus(String url, String uid, int status) {
    }

    public void onLoggerMessage(OnerDefines.OnerRtcLogLevel level, String message, Throwable t) {
    }

    public void onRequestToken() {
    }

    public void onStreamUnpublished(String url) {
    }

    public void onStreamPublished(String url, int errorCode) {
    }

    public void onStreamPublishSucceed(String url) {
    }

    public void onMessageSendResult(long messageId, int state) {
    }

    public void onMessageReceived(String userId, String msg) {
    }

    /**
     * The three provider-switch callbacks carry no arguments, so onRtcProviderSwitchError gives a
     * subscriber no error code or reason.
     */
    public void onRtcProviderSwitchSuccess() {
    }

    public void onRtcProviderSwitchStart() {
    }

    public void onRtcProviderSwitchError() {
    }

    public void onPerformanceAlarms(int alarmType, SourceWantedData sourceWantedData) {
    }

    /**
     * The switch arrives as one OnerRemoteStreamSwitch object rather than separate arguments.
     * OnerRtcRoomEventHandler declares a method with the same signature.
     */
    public void onRemoteStreamSwitch(OnerRemoteStreamSwitch onerRemoteStreamSwitch) {
    }
}
