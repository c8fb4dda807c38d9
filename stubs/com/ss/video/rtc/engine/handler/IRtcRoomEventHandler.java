/* Stand-in for ByteRTC SDK's handler.IRtcRoomEventHandler (ByteDance, not served): one room's callbacks, all empty by default. */
package com.ss.video.rtc.engine.handler;

import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;

public abstract class IRtcRoomEventHandler {
    public void onJoinRoomSuccess(String roomId, String uid, int elapsed) {}
    public void onRejoinRoomSuccess(String roomId, String uid, int elapsed) {}
    public void onRequestToken() {}
    public void onLeaveRoom(String uid, IRtcEngineEventHandler.RtcStats stats) {}
    public void onWarning(int code) {}
    public void onError(int code) {}
    public void onRtcStats(String uid, IRtcEngineEventHandler.RtcStats stats) {}
    public void onStreamAdd(ByteStream stream) {}
    public void onStreamRemove(ByteStream stream) {}
    public void onStreamPublished(String uid, int error) {}
    public void onStreamUnpublished(String uid) {}
    public void onStreamPublishSucceed(String uid) {}
    public void onStreamSubscribed(int stateCode, String userId, SubscribeConfig config) {}
    public void onNetworkQuality(String uid, int tx, int rx) {}
    public void onFirstLocalAudioFrame(int elapsed) {}
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {}
    public void onFirstLocalScreenFrame(int width, int height, int elapsed) {}
    public void onUserJoined(String uid, int elapsed) {}
    public void onUserOffline(String uid, int reason) {}
    public void onFirstRemoteAudioFrame(String uid, int elapsed) {}
    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {}
    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {}
    public void onFirstRemoteScreenFrame(String uid, int width, int height, int elapsed) {}
    public void onVideoSizeChanged(String uid, int width, int height, int index) {}
    public void onUserEnableLocalVideo(String uid, boolean enabled) {}
    public void onUserMuteVideo(String uid, boolean muted) {}
    public void onUserEnableLocalAudio(String uid, boolean enabled) {}
    public void onUserMuteAudio(String uid, boolean muted) {}
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {}
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {}
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {}
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {}
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume, int speakerNumber) {}
    public void onAudioQuality(String uid, int quality, short delay, short lost) {}
    public void onTranscodingUpdated() {}
    public void onTranscodingError(String error, int errorCode) {}
    public void onConnectionLost() {}
    public void onConnectionInterrupted() {}
    public void onConnectionBanned() {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onStreamMessageError(String uid, int error, int missed, int cached, int streamId) {}
    public void onDataChannelMessageReceived(String uid, String message) {}
    public void onStreamMessage(String uid, int length, String message, int streamId) {}
    public void onDataChannelMessageSendResult(long uid, int error) {}
    public void onCustomMessage(String uid) {}
    public void onCustomMessageSendResult(long uid, int error) {}
    public void onRemoteStreamSwitch(IRtcEngineEventHandler.RemoteStreamSwitch remoteStreamSwitch) {}
}
