/* Stand-in for the Oner RTC SDK's Zego IZegoLiveRoomEngineEventHandler (ByteDance, not served): the Zego engine adapter's callbacks (all empty by default) and their data types. */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine;

public abstract class IZegoLiveRoomEngineEventHandler {

    public static class ZegoLiveRoomAudioVolumeInfo {
        public String uid;
        public int volume;
    }

    public static class ZegoLiveRoomRemoteVideoStats {
        public String uid;
        public int width;
        public int height;
        public float receivedBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public float packetLossRate;
        public float audioReceivedBitrate;
    }

    public static class ZegoLiveRoomLocalVideoStats {
        public float sentBitrate;
        public int sentFrameRate;
        public int encoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public float packetLossRate;
        public float audioSentBitrate;
    }

    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {}
    public void onReJoinChannel(String channel, String uid, int elapsed) {}
    public void onWarning(int warn) {}
    public void onError(int err) {}
    public void onLeaveChannel() {}
    public void onAudioVolumeIndication(ZegoLiveRoomAudioVolumeInfo[] speakers) {}
    public void onNetworkQuality(String uid, int quality) {}
    public void onUserJoined(String uid, int elapsed) {}
    public void onUserOffline(String uid) {}
    public void onUserMuteAudio(String uid, boolean mute) {}
    public void onUserMuteVideo(String uid, boolean mute) {}
    public void onRemoteVideoStats(ZegoLiveRoomRemoteVideoStats stats) {}
    public void onLocalVideoStats(ZegoLiveRoomLocalVideoStats stats) {}
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {}
    public void onFirstRemoteVideoFrame(String uid, int elapsed) {}
    public void onFirstRemoteAudioDecoded(String uid, int elapsed) {}
    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {}
    public void onVideoSizeChanged(String uid, int width, int height) {}
    public void onNetworkTypeChanged(int type) {}
    public void onConnectionStateChanged(int type, int reason) {}
    public void onRemoteVideoStateChanged(String uid, int state) {}
    public void onAudioMixingFinished() {}
    public void onAudioRouteChanged(int routing) {}
    public void onFirstLocalAudioFrame(int elapsed) {}
    public void onFirstRemoteAudioFrame(String uid, int elapsed) {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onLocalVideoStateChanged(int state, int error) {}
    public void onConnectionInterrupted() {}
    public void onConnectionBanned() {}
    public void onConnectionLost() {}
}
