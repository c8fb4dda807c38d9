/*
 * Declares per-channel room callbacks, each an empty method a subclass may override. Most take the
 * channel name first, so one handler can serve several channels and tell them apart. Compared with
 * OnerEngineHandler, it adds onRemoteAudioStateChanged and channel-scoped error and warning
 * callbacks.
 */
package com.ss.video.rtc.oner.handler;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;

public abstract class OnerRtcRoomEventHandler {

    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
    }

    public void onLeaveChannel(String channel, RtcStats stats) {
    }

    public void onClientRoleChanged(String channel, int oldRole, int newRole) {
    }

    public void onUserJoined(String channel, String uid, int elapsed) {
    }

    public void onUserOffline(String channel, String uid, int reason) {
    }

    public void onConnectionLost(String channel) {
    }

    public void onConnectionStateChanged(String channel, int state, int reason) {
    }

    public void onRtcStats(String channel, RtcStats stats) {
    }

    public void onChannelError(String channel, int subCode) {
    }

    /**
     * This method, onFirstLocalVideoFrame, onAudioRouteChanged and onRemoteStreamSwitch take no
     * channel argument, so a handler shared by several channels cannot tell from the arguments
     * which channel raised them.
     */
    public void onFirstLocalAudioFrame(int elapsed) {
    }

    public void onFirstRemoteAudioFrame(String channel, String uid, int elapsed) {
    }

    public void onFirstRemoteAudioDecoded(String channel, String uid, int elapsed) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(String channel, String uid, int width, int height, int elapsed) {
    }

    /**
     * Unlike the OnerEngineHandler version, this one carries no width or height.
     */
    public void onFirstRemoteVideoDecoded(String channel, String uid, int elapsed) {
    }

    public void onVideoSizeChanged(String channel, String uid, int width, int height, int rotation) {
    }

    public void onNetworkQuality(String channel, String uid, int txQuality, int rxQuality) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onRemoteVideoStateChanged(String channel, String uid, int status, int reason, int elapsed) {
    }

    public void onRemoteAudioStateChanged(String channel, String uid, int status, int reason, int elapsed) {
    }

    public void onUserMuteAudio(String channel, String uid, boolean muted) {
    }

    public void onUserMuteVideo(String channel, String uid, boolean muted) {
    }

    public void onRemoteVideoStats(String channel, RemoteVideoStats stats) {
    }

    public void onRemoteAudioStats(String channel, RemoteAudioStats stats) {
    }

    public void onChannelWarning(String channel, int warn) {
    }

    /**
     * This and the low-stream variant take the channel where OnerEngineHandler's versions take a
     * uid, so the remote user is not named in the arguments.
     */
    public void onRemoteSubscribeFallbackToAudioOnly(String channel, boolean isAudioOnly, OnerDefines.OnerFallbackOrRecoverReason reason) {
    }

    public void onRemoteSubscribeFallbackToLowStream(String channel, boolean isLowStream, OnerDefines.OnerFallbackOrRecoverReason reason) {
    }

    public void onRemoteStreamSwitch(OnerRemoteStreamSwitch onerRemoteStreamSwitch) {
    }

}
