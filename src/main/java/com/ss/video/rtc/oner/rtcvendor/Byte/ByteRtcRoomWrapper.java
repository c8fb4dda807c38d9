/*
 * Adapts one room of the Byte RTC engine to the RtcRoomAdapter interface. Each outgoing call first
 * checks that the wrapped IRtcRoom still exists, then forwards to it, logs, and for most calls
 * reports the call through OnerReport. Room events travel the other way through an anonymous
 * IRtcRoomEventHandler that setRtcRoomEventHandler installs on the room. It resolves the caller's
 * OnerRtcRoomEventHandler through a weak reference and forwards a subset of events, converting
 * stats objects with ByteAttributeConvertUtils and tagging most of them with the stored room id.
 * destroy releases the room and clears the field, so every guarded call afterwards does nothing
 * and still returns 0.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.IRtcRoom;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.handler.IRtcRoomEventHandler;
import com.ss.video.rtc.engine.live.LiveTranscoding;
import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.eduengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Byte.utils.ByteAttributeConvertUtils;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Every int-returning method here returns 0 whatever happens, so callers cannot tell from the
 * return value whether the room was present or the call reached the engine.
 */
public class ByteRtcRoomWrapper  implements RtcRoomAdapter{
    private static final String TAG = "ByteRtcRoomWrapper";
    /**
     * Reported as the channel id and passed as the room argument of most forwarded events; it is
     * set once by the constructor and never reassigned.
     */
    String mRoomId = "";
    /**
     * Set by joinChannel to the uid it receives, even when the room has already been destroyed;
     * nothing in this class reads it back.
     */
    String mUserId = "";

    /**
     * Becomes null after destroy, and the null checks in the outgoing methods rely on that.
     */
    IRtcRoom mRtcRoom = null;

    /**
     * Held weakly, so this wrapper does not keep the listener alive; once the listener is
     * collected, events are dropped without notice. It stays null until setRtcRoomEventHandler
     * runs.
     */
    private WeakReference<OnerRtcRoomEventHandler> mHandler = null;

    /**
     * Package-private, so instances come from code in the same package that already owns the
     * IRtcRoom for roomId.
     */
    ByteRtcRoomWrapper(String roomId, IRtcRoom room) {
        mRoomId = roomId;
        mRtcRoom = room;
    }

    @Override
    public String channelId() {
        return mRoomId;
    }

    @Override
    public void setRtcRoomEventHandler(OnerRtcRoomEventHandler handler) {
        OnerLogUtil.d(TAG, "setRtcRoomEventHandler");
        // Replaces any earlier listener; only the newest one receives events.
        mHandler = new WeakReference<>(handler);
        // Installs the shared inner handler, not the caller's object. This line uses mRtcRoom
        // without a null check, so it has to run before destroy.
        mRtcRoom.setRTCRoomEventHandler(mByteRtcRoomEventHandler);
    }

    @Override
    public int destroy() {
        // Calling this a second time finds the field null and does nothing, so destroy is
        // idempotent.
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "destroy");
            mRtcRoom.destroy();
            OnerReport.sdkRtcAPICall(0, "", "room:destroy");
            // Clearing the field makes every later guarded call skip the engine.
            mRtcRoom = null;
        }
        return 0;
    }

    @Override
    public int joinChannel(String token, String info) {
        // Stored before the null check, so mUserId changes even when the join itself is skipped.
        mUserId = info;
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "joinChannel uid : " + info);
            // The middle argument is always null here; only the token and the uid given as info
            // reach the engine.
            mRtcRoom.joinRoom(token, null, info);
            // the token itself is not reported
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{token:%s, uid:%s}", token == null ?"":"***", info), "room:joinChannel");
        }
        return 0;
    }

    @Override
    public int leaveChannel() {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "leaveChannel");
            mRtcRoom.leaveRoom();
            OnerReport.sdkRtcAPICall(0, "", "room:leaveChannel");
        }
        return 0;
    }

    @Override
    public int publish() {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "publish");
            mRtcRoom.publish();
            OnerReport.sdkRtcAPICall(0, "", "room:publish");
        }
        return 0;
    }

    @Override
    public int unpublish() {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "unpublish");
            mRtcRoom.unpublish();
            OnerReport.sdkRtcAPICall(0, "", "room:unpublish");
        }
        return 0;
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "setClientRole");
            // Maps the enum to the engine's integers: broadcaster becomes 1, audience 2 and silent
            // audience 3. Any other value matches no case and passes nothing to the engine, but
            // the call is still reported. A null role throws NullPointerException when the switch
            // runs.
            switch (role) {
                case CLIENT_ROLE_BROADCASTER:
                    mRtcRoom.setClientRole(1);
                    break;
                case CLIENT_ROLE_AUDIENCE:
                    mRtcRoom.setClientRole(2);
                    break;
                case CLIENT_ROLE_AUDIENCE_SILENT:
                    mRtcRoom.setClientRole(3);
                    break;
            }
            // The role is formatted with its enum toString, so the report holds the constant name
            // rather than the integer sent.
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{role:%s}", role), "room:setClientRole");
        }
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteAudioStreams");
            mRtcRoom.setDefaultMuteAllRemoteAudioStreams(mute);
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute), "room:setDefaultMuteAllRemoteAudioStreams");
        }
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteVideoStreams");
            mRtcRoom.setDefaultMuteAllRemoteVideoStreams(mute);
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute), "room:setDefaultMuteAllRemoteVideoStreams");
        }
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "muteAllRemoteAudioStreams");
            // The engine has no boolean form of this call, so the flag picks between the separate
            // mute and unmute methods. The same pattern repeats in the three mute methods below.
            if (mute) {
                mRtcRoom.muteAllRemoteAudioStreams();
            } else {
                mRtcRoom.unmuteAllRemoteAudioStreams();
            }
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute), "room:muteAllRemoteAudioStreams");
        }
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean mute) {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "muteRemoteAudioStream");
            if (mute) {
                mRtcRoom.muteRemoteAudioStream(uid);
            } else {
                mRtcRoom.unmuteRemoteAudioStream(uid);
            }
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, mute), "room:muteRemoteAudioStream");
        }
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "muteAllRemoteVideoStreams");
            if (mute) {
                mRtcRoom.muteAllRemoteVideoStreams();
            } else {
                mRtcRoom.unmuteAllRemoteVideoStreams();
            }
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute), "room:muteAllRemoteVideoStreams");
        }
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean mute) {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "muteRemoteVideoStream");
            if (mute) {
                mRtcRoom.muteRemoteVideoStream(uid);
            } else {
                mRtcRoom.unmuteRemoteVideoStream(uid);
            }
            OnerReport.sdkRtcAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, mute), "room:muteRemoteVideoStream");
        }
        return 0;
    }

    @Override
    public int setLiveTranscoding(OnerLiveTranscoding transcoding) {
        if (mRtcRoom != null) {
            OnerLogUtil.d(TAG, "setLiveTranscoding");
            // The Oner transcoding settings are converted to the engine's LiveTranscoding before
            // being enabled. Unlike the neighbouring calls, this one is logged but not reported.
            LiveTranscoding t = ByteAttributeConvertUtils.convertOnerLiveTranscoding(transcoding);
            mRtcRoom.enableLiveTranscoding(t);
        }
        return 0;
    }

    @Override
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    @Override
    public int removePublishStreamUrl(String url) {
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(String uid, int renderMode) {
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int streamType) {
        return 0;
    }

    /**
     * RoomHander, handle room callback
     */
    private IRtcRoomEventHandler mByteRtcRoomEventHandler = new IRtcRoomEventHandler() {
        // Returns null when no listener was ever set, or when the weakly held one has been
        // collected. Every forwarding callback checks for this and returns early.
        OnerRtcRoomEventHandler getOnerHander()
        {
            if (null == mHandler)
            {
                return null;
            }
            return mHandler.get();
        }

        @Override
        public void onJoinRoomSuccess(String roomId, String uid, int elapsed) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onJoinChannelSuccess(roomId, uid, elapsed);
        }

        @Override
        public void onRequestToken() {
        }

        @Override
        public void onLeaveRoom(String uid, IRtcEngineEventHandler.RtcStats stats) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // The engine's stats are converted to the Oner form; the uid from the event is passed
            // through unchanged.
            hander.onLeaveChannel(uid, ByteAttributeConvertUtils.convertRtcStats(stats));
        }

        @Override
        public void onRejoinRoomSuccess(String roomId, String uid, int elapsed) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onRejoinChannelSuccess(roomId, uid, elapsed);
        }

        @Override
        public void onWarning(int code) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // The engine's warning carries no room id, so the stored mRoomId is attached. onError
            // below does the same.
            hander.onChannelWarning(mRoomId, code);
        }

        @Override
        public void onError(int code) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onChannelError(mRoomId, code);
        }

        @Override
        public void onRtcStats(String uid, IRtcEngineEventHandler.RtcStats stats) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // The uid argument is dropped; the listener receives only the room id and the
            // converted stats.
            hander.onRtcStats(mRoomId, ByteAttributeConvertUtils.convertRtcStats(stats));
        }

        // Stream arrival is not forwarded, while stream removal below is.
        @Override
        public void onStreamAdd(ByteStream stream) {
        }

        @Override
        public void onStreamRemove(ByteStream stream) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // A removed stream is reported as that user muting video (muted true), so the listener
            // treats it like a video mute of stream.userId.
            hander.onUserMuteVideo(mRoomId, stream.userId, true);
        }

        @Override
        public void onStreamPublished(String uid, int error) {
        }

        @Override
        public void onStreamUnpublished(String uid) {
        }

        @Override
        public void onStreamPublishSucceed(String uid) {
        }

        @Override
        public void onStreamSubscribed(int stateCode, String userId, SubscribeConfig subConfig) {
        }

        @Override
        public void onNetworkQuality(String uid, int tx, int rx) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onNetworkQuality(mRoomId, uid, tx, rx);
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onFirstLocalAudioFrame(elapsed);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onFirstLocalVideoFrame(width, height, elapsed);
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onUserJoined(mRoomId, uid, elapsed);
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onUserOffline(mRoomId, uid, reason);
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, int elapsed) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onFirstRemoteAudioFrame(mRoomId, uid, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // The width and height from the engine are not passed on; the listener gets only the
            // user and the elapsed time.
            hander.onFirstRemoteVideoDecoded(mRoomId, uid, elapsed);
        }

        @Override
        public void onVideoSizeChanged(String uid, int width, int height, int index) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onVideoSizeChanged(mRoomId, uid, width, height, index);
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed)
        {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // Fires the decoded event as well as the frame event, so one engine callback becomes
            // two listener calls, in this order. The decoded event can therefore reach the
            // listener both from here and from onFirstRemoteVideoDecoded above.
            hander.onFirstRemoteVideoDecoded(mRoomId, uid, elapsed);
            hander.onFirstRemoteVideoFrame(mRoomId, uid, width, height, elapsed);
        }

        @Override
        public void onUserEnableLocalVideo(String uid, boolean enabled) {
        }

        @Override
        public void onUserMuteVideo(String uid, boolean muted) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onUserMuteVideo(mRoomId, uid, muted);
        }

        @Override
        public void onUserEnableLocalAudio(String uid, boolean enabled) {
        }

        @Override
        public void onUserMuteAudio(String uid, boolean muted) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onUserMuteAudio(mRoomId, uid, muted);
        }

        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // Remote video stats carry no separate uid argument here; the converted object is
            // tagged only with mRoomId. onRemoteAudioStats below works the same way.
            hander.onRemoteVideoStats(mRoomId, ByteAttributeConvertUtils.convertRemoteVideoStats(stats));
        }

        @Override
        public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onRemoteAudioStats(mRoomId, ByteAttributeConvertUtils.convertRemoteAudioStats(stats));
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume, int speakerNumber) {
        }

        @Override
        public void onAudioQuality(String uid, int quality, short delay, short lost) {
        }

        @Override
        public void onTranscodingUpdated() {
        }

        @Override
        public void onTranscodingError(String error, int errorCode) {
        }

        @Override
        public void onConnectionLost() {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            hander.onConnectionLost(mRoomId);
        }

        @Override
        public void onConnectionInterrupted() {
        }

        @Override
        public void onConnectionBanned() {
        }

        @Override
        public void onStreamMessageError(String uid, int error, int missed, int cached, int streamId) {
        }

        @Override
        public void onDataChannelMessageReceived(String uid, String message) {
        }

        @Override
        public void onStreamMessage(String uid, int length, String message, int streamId) {
        }

        @Override
        public void onDataChannelMessageSendResult(long uid, int error) {
        }

        @Override
        public void onCustomMessage(String uid) {
        }

        @Override
        public void onCustomMessageSendResult(long uid, int error) {
        }

        @Override
        public void onFirstLocalScreenFrame(int width, int height, int elapsed) {
        }

        @Override
        public void onFirstRemoteScreenFrame(String uid, int width, int height, int elapsed) {
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // The old and new role integers come straight from the engine, in the same 1, 2, 3
            // numbering that setClientRole sends, without being converted back to the Oner enum.
            hander.onClientRoleChanged(mRoomId, oldRole, newRole);
        }

        @Override
        public void onRemoteStreamSwitch(IRtcEngineEventHandler.RemoteStreamSwitch remoteStreamSwitch) {
            OnerRtcRoomEventHandler hander = getOnerHander();
            if (null == hander)
            {
                return;
            }
            // The only forwarded event with no room id attached; the conversion result alone goes
            // to the listener.
            hander.onRemoteStreamSwitch(ByteAttributeConvertUtils.convertOnerRemoteStreamSwitch(remoteStreamSwitch));
        }
    };
}
