/*
 * Wraps one Agora RtcChannel behind the RtcRoomAdapter interface, in both directions. The
 * constructor registers an anonymous channel event handler that forwards each Agora callback,
 * tagged with the channel id, to the handler given to setRtcRoomEventHandler; callbacks that carry
 * a numeric uid first have it turned into a string user account through the engine. Outgoing calls
 * check the weakly held channel, return -1 when it is gone, and otherwise forward to it; most of
 * them also report the result through OnerReport. The methods share mUserId (set by joinChannel,
 * used for uid 0), mIsInRoom (read by destroy) and mChannelMediaOptions (written by the mute
 * methods, read at join). After destroy the channel reference is null, so every later channel call
 * returns -1.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.eduengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Agora.utils.AgoraAttributeConvertUtils;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;

import io.agora.rtc.IRtcChannelEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.models.UserInfo;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AgoraRtcRoomWrapper implements RtcRoomAdapter {
    private static final String TAG = "AgoraRtcRoomWrapper";
    /**
     * Held weakly so this wrapper does not keep the engine alive; it is used only by the two
     * uid/account lookup helpers at the bottom.
     */
    private WeakReference<RtcEngine> mRtcEngine;
    /**
     * Held weakly and set to null by destroy; every forwarding method treats a null or cleared
     * reference as failure and returns -1.
     */
    private WeakReference<RtcChannel> mRtcChannel;
    /**
     * Stays null until setRtcRoomEventHandler is called; every callback checks both null and a
     * cleared reference, so events that arrive before registration or after collection are dropped
     * without notice.
     */
    private WeakReference<OnerRtcRoomEventHandler> mHandler = null;
    /**
     * The account passed to the most recent joinChannel; getUserIdFromIntToString returns it when
     * Agora reports uid 0.
     */
    private String mUserId = "";

    /**
     * Set to true when a join is attempted, before its result is known, and false on leave or
     * destroy; destroy reads it to decide whether to leave first.
     */
    private boolean mIsInRoom = false;

    /**
     * Subscribe flags written by the mute methods and handed to joinChannelWithUserAccount, so a
     * choice made before joining takes effect at the join.
     */
    private ChannelMediaOptions mChannelMediaOptions = new ChannelMediaOptions();


    private IRtcChannelEventHandler mRtcChannelEventHandler = new IRtcChannelEventHandler() {
        public void onChannelWarning(RtcChannel channel, int warn) {
            if (mHandler == null || mHandler.get() == null) return;
            OnerLogUtil.d(TAG, "onChannelWarning : " + channel + " , " + warn);
            mHandler.get().onChannelWarning(channel.channelId(), warn);
        }

        public void onChannelError(RtcChannel channel, int err) {
            // The error is converted to the wrapper's own code before the handler check; the raw
            // value is logged and the converted one forwarded, whereas warnings pass through
            // unconverted.
            int error = AgoraAttributeConvertUtils.convertErrorCode(err);

            if (mHandler == null || mHandler.get() == null) return;
            OnerLogUtil.d(TAG, "onChannelError : " + channel + " , " + err);
            mHandler.get().onChannelError(channel.channelId(), error);
        }

        public void onJoinChannelSuccess(RtcChannel channel, int uid, int elapsed) {
            if (mHandler == null || mHandler.get() == null) return;

            // uid 0 maps to mUserId, so the local user's own join is reported with the account it
            // joined with.
            String userId = getUserIdFromIntToString(uid);
            OnerLogUtil.d(TAG, "onJoinChannelSuccess : " + channel + " , " + userId);
            mHandler.get().onJoinChannelSuccess(channel.channelId(), userId, elapsed);
        }

        public void onRejoinChannelSuccess(RtcChannel channel, int uid, int elapsed) {
            if (mHandler == null || mHandler.get() == null) return;

            String userId = getUserIdFromIntToString(uid);
            OnerLogUtil.d(TAG, "onRejoinChannelSuccess : " + channel + " , " + userId);
            mHandler.get().onRejoinChannelSuccess(channel.channelId(), userId, elapsed);
        }

        public void onLeaveChannel(RtcChannel channel, IRtcEngineEventHandler.RtcStats stats) {
            if (mHandler == null || mHandler.get() == null) return;
            OnerLogUtil.d(TAG, "onLeaveChannel : " + channel);
            // Agora stats are converted into the wrapper's stats type before being forwarded.
            mHandler.get().onLeaveChannel(channel.channelId(), AgoraAttributeConvertUtils.convertRtcStats(stats));
        }

        public void onClientRoleChanged(RtcChannel channel, int oldRole, int newRole) {
            if (mHandler == null || mHandler.get() == null) return;
            OnerLogUtil.d(TAG, "onClientRoleChanged : " + channel + " , " + oldRole + " , " + newRole);
            mHandler.get().onClientRoleChanged(channel.channelId(), oldRole, newRole);
        }

        public void onUserJoined(RtcChannel channel, int uid, int elapsed) {
            if (mHandler == null || mHandler.get() == null) return;

            String userId = getUserIdFromIntToString(uid);
            OnerLogUtil.d(TAG, "onUserJoined : " + channel + " , " + userId);
            mHandler.get().onUserJoined(channel.channelId(), userId, elapsed);
        }

        public void onUserOffline(RtcChannel channel, int uid, int reason) {
            if (mHandler == null || mHandler.get() == null) return;

            String userId = getUserIdFromIntToString(uid);
            OnerLogUtil.d(TAG, "onUserOffline : " + channel + " , " + userId);
            mHandler.get().onUserOffline(channel.channelId(), userId, reason);
        }

        public void onConnectionStateChanged(RtcChannel channel, int state, int reason) {
            if (mHandler == null || mHandler.get() == null) return;
            OnerLogUtil.d(TAG, "onConnectionStateChanged : " + channel + " , " + state);

            mHandler.get().onConnectionStateChanged(channel.channelId(), state, reason);
        }

        public void onConnectionLost(RtcChannel channel) {
            if (mHandler == null || mHandler.get() == null) return;
            OnerLogUtil.d(TAG, "onConnectionLost : " + channel);

            mHandler.get().onConnectionLost(channel.channelId());
        }

        public void onRtcStats(RtcChannel channel, IRtcEngineEventHandler.RtcStats stats) {
            if (mHandler == null || mHandler.get() == null) return;
            // Stats and quality callbacks skip the debug log that the lifecycle callbacks write.
            mHandler.get().onRtcStats(channel.channelId(), AgoraAttributeConvertUtils.convertRtcStats(stats));
        }

        public void onNetworkQuality(RtcChannel channel, int uid, int txQuality, int rxQuality) {
            if (mHandler == null || mHandler.get() == null) return;
            mHandler.get().onNetworkQuality(channel.channelId(), getUserIdFromIntToString(uid), txQuality, rxQuality);
        }

        public void onRemoteVideoStats(RtcChannel channel, IRtcEngineEventHandler.RemoteVideoStats stats) {
            if (mHandler == null || mHandler.get() == null) return;
            // The stats carry their own uid, which is converted and passed to the converter
            // together with the stats.
            mHandler.get().onRemoteVideoStats(channel.channelId(), AgoraAttributeConvertUtils.convertRemoteVideoStats(stats, getUserIdFromIntToString(stats.uid)));
        }

        public void onRemoteAudioStats(RtcChannel channel, IRtcEngineEventHandler.RemoteAudioStats stats) {
            if (mHandler == null || mHandler.get() == null) return;
            mHandler.get().onRemoteAudioStats(channel.channelId(), AgoraAttributeConvertUtils.convertRemoteAudioStats(stats, getUserIdFromIntToString(stats.uid)));
        }

        public void onFirstRemoteVideoFrame(RtcChannel channel, int uid, int width, int height, int elapsed) {
            if (mHandler == null || mHandler.get() == null) return;
            mHandler.get().onFirstRemoteVideoFrame(channel.channelId(), getUserIdFromIntToString(uid), width, height, elapsed);
        }

        public void onUserMuteAudio(RtcChannel channel, int uid, boolean muted) {
            if (mHandler == null || mHandler.get() == null) return;
            String userId = getUserIdFromIntToString(uid);
            OnerLogUtil.d(TAG, "onUserMuteAudio : " + channel + " , " + userId);
            mHandler.get().onUserMuteAudio(channel.channelId(), userId, muted);
        }

        public void onFirstRemoteAudioDecoded(RtcChannel channel, int uid, int elapsed) {
            if (mHandler == null || mHandler.get() == null) return;
            String userId = getUserIdFromIntToString(uid);
            OnerLogUtil.d(TAG, "onFirstRemoteAudioDecoded : " + channel + " , " + userId);
            mHandler.get().onFirstRemoteAudioDecoded(channel.channelId(), userId, elapsed);
        }

        public void onVideoSizeChanged(RtcChannel channel, int uid, int width, int height, int rotation) {
            if (mHandler == null || mHandler.get() == null) return;
            String userId = getUserIdFromIntToString(uid);
            OnerLogUtil.d(TAG, "onVideoSizeChanged : " + channel + " , " + userId);
            mHandler.get().onVideoSizeChanged(channel.channelId(), userId, width, height, rotation);
        }

        // One Agora state event fans out into up to three handler calls. Example: state 2 with
        // reason 6 gives onFirstRemoteVideoDecoded, then onUserMuteVideo(false), then
        // onRemoteVideoStateChanged; state 0 with reason 5 gives onUserMuteVideo(true), then
        // onRemoteVideoStateChanged.
        public void onRemoteVideoStateChanged(RtcChannel channel, int uid, int state, int reason, int elapsed) {
            if (mHandler == null || mHandler.get() == null) return;

            String userId = getUserIdFromIntToString(uid);

            OnerLogUtil.d(TAG, "onRemoteVideoStateChanged : " + channel + " , " + userId + " , " + state);

            //首帧上报 (state 2: decoding)
            if (state == 2) {
                // Fires for every state 2 report, whatever the reason, not only the first.
                mHandler.get().onFirstRemoteVideoDecoded(channel.channelId(), userId, elapsed);
            }

            //用户禁画后，向业务方传递禁画消息 (state 0: stopped, reason 5: remote muted)
            if (state == 0 && reason == 5) {
                mHandler.get().onUserMuteVideo(channel.channelId(), userId, true);
            }

            // state 2: decoding, reason 6: remote unmuted
            if (state == 2 && reason == 6) {
                mHandler.get().onUserMuteVideo(channel.channelId(), userId, false);

            }

            // The raw state event is always forwarded, after any events derived from it.
            mHandler.get().onRemoteVideoStateChanged(channel.channelId(), userId, state, reason, elapsed);

        }

        public void onFirstRemoteAudioFrame(RtcChannel channel, int uid, int elapsed) {
            if (mHandler == null || mHandler.get() == null) return;
            String userId = getUserIdFromIntToString(uid);
            OnerLogUtil.d(TAG, "onFirstRemoteAudioFrame : " + channel + " , " + userId);
            mHandler.get().onFirstRemoteAudioFrame(channel.channelId(), userId, elapsed);
        }

    };


    /**
     * rtcChannel must be non-null because it is dereferenced at once; registering the event
     * handler here means channel events flow from construction, though they are dropped until a
     * room handler is set.
     */
    public AgoraRtcRoomWrapper(RtcEngine rtcEngine, RtcChannel rtcChannel) {
        mRtcEngine = new WeakReference<>(rtcEngine);
        mRtcChannel = new WeakReference<>(rtcChannel);

        mRtcChannel.get().setRtcChannelEventHandler(mRtcChannelEventHandler);
    }


    public String channelId(){
        // Returns an empty string once the channel is destroyed or collected.
        return mRtcChannel == null || mRtcChannel.get() == null ? "" : mRtcChannel.get().channelId();
    }

    @Override
    public void setRtcRoomEventHandler(OnerRtcRoomEventHandler handler) {
        OnerLogUtil.d(TAG, "setRtcRoomEventHandler");
        // Replaces any earlier handler. Because only a weak reference is kept, the caller must
        // hold the handler strongly or events stop once it is collected.
        mHandler = new WeakReference<>(handler);
    }

    /**
     * Leaves the channel first if a join was attempted, then destroys it, reports the result and
     * drops the reference. A second call returns -1 without reporting.
     */
    @Override
    public int destroy() {
        int ret = -1;
        if (mRtcChannel == null || mRtcChannel.get() == null)
            return ret;
        OnerLogUtil.d(TAG, "destroy");

        if (mIsInRoom)
            mRtcChannel.get().leaveChannel();

        mIsInRoom = false;
        ret = mRtcChannel.get().destroy();
        OnerReport.sdkRtcAPICall(ret, "", "room:destroy");
        mRtcChannel = null;
        return ret;
    }

    @Override
    public int joinChannel(String token, String uid) {
        // Stored before the channel check, so the account is remembered even when the call returns
        // -1.
        mUserId = uid;
        int ret = -1;
        if (mRtcChannel == null || mRtcChannel.get() == null)
            return ret;

        OnerLogUtil.d(TAG, "joinChannel uid : " + uid);

        // Marked in the room before the join result is known; a failed join still makes destroy
        // call leaveChannel.
        mIsInRoom = true;
        // Joins by string account rather than numeric uid, carrying the subscribe flags gathered
        // in mChannelMediaOptions.
        ret = mRtcChannel.get().joinChannelWithUserAccount(token, uid, mChannelMediaOptions);
        // the token itself is not reported, only whether one was given
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{token:%s, uid:%s}", token == null ? "" : "***", uid), "room:joinChannel");
        return ret;
    }

    @Override
    public int leaveChannel() {
        int ret = -1;
        if (mRtcChannel == null || mRtcChannel.get() == null)
            return ret;
        OnerLogUtil.d(TAG, "leaveChannel");
        // Cleared before calling Agora, so destroy will not leave again even if this leave fails.
        mIsInRoom = false;
        ret = mRtcChannel.get().leaveChannel();
        OnerReport.sdkRtcAPICall(ret, "", "room:leaveChannel");
        return ret;
    }

    @Override
    public int publish() {
        // When the channel is gone this returns -1 without reporting, unlike the role, render and
        // mute setters, which report -1 too.
        int ret = -1;
        if (mRtcChannel == null || mRtcChannel.get() == null)
            return ret;

        OnerLogUtil.d(TAG, "publish");
        ret = mRtcChannel.get().publish();

        OnerReport.sdkRtcAPICall(ret, "", "room:publish");

        return ret;
    }

    @Override
    public int unpublish() {
        int ret = -1;
        if (mRtcChannel == null || mRtcChannel.get() == null)
            return ret;

        OnerLogUtil.d(TAG, "unpublish");
        ret = mRtcChannel.get().unpublish();

        OnerReport.sdkRtcAPICall(ret, "", "room:unpublish");

        return ret;
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        OnerLogUtil.d(TAG, "setClientRole : " + role);
        int ret = -1;
        if (mRtcChannel != null && mRtcChannel.get() != null) {
            switch (role) {
                case CLIENT_ROLE_BROADCASTER:
                    ret = mRtcChannel.get().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
                    break;
                case CLIENT_ROLE_AUDIENCE:
                case CLIENT_ROLE_AUDIENCE_SILENT:
                    ret = mRtcChannel.get().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                    break;
            }
        }

        // Reached even when the channel is gone, so the report records -1 for that case.
        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(), "{role:%s}", role), "room:setClientRole");

        return ret;
    }

    @Override
    public int setRemoteRenderMode(String uid, int renderMode) {
        int ret = -1;
        if (mRtcChannel != null && mRtcChannel.get() != null) {
            // The string account is turned into Agora's numeric uid through the engine before the
            // call.
            int iUid = getUserIdFromStringToInt(uid);

            ret = mRtcChannel.get().setRemoteRenderMode(iUid, renderMode);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{uid:%s, mode:%d}", uid, renderMode), "room:setRemoteRenderMode");

        return ret;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        //设置订阅远端音频流
        mChannelMediaOptions.autoSubscribeAudio = !mute;

        int ret = -1;
        if (mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteAudioStreams : " + mute);
            ret = mRtcChannel.get().setDefaultMuteAllRemoteAudioStreams(mute);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{muted:%b}", mute), "room:setDefaultMuteAllRemoteAudioStreams");

        return ret;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        //设置订阅远端视频流
        mChannelMediaOptions.autoSubscribeVideo = !mute;

        int ret = -1;
        if (mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteVideoStreams : " + mute);

            ret = mRtcChannel.get().setDefaultMuteAllRemoteVideoStreams(mute);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{muted:%b}", mute), "room:setDefaultMuteAllRemoteVideoStreams");

        return ret;
    }


    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        //设置订阅远端音频流
        mChannelMediaOptions.autoSubscribeAudio = !muted;
        int ret = -1;
        if (mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "muteAllRemoteAudioStreams : " + muted);

            ret = mRtcChannel.get().muteAllRemoteAudioStreams(muted);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{muted:%b}", muted), "room:muteAllRemoteAudioStreams");

        return ret;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean muted) {
        int ret = -1;
        if (mRtcChannel != null && mRtcChannel.get() != null) {
            // The account is resolved through the engine; when the engine is gone the uid left in
            // an unfilled UserInfo is used.
            int iUid = getUserIdFromStringToInt(uid);
            ret = mRtcChannel.get().muteRemoteAudioStream(iUid, muted);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{uid:%s, muted:%b}", uid, muted), "room:muteRemoteAudioStream");

        return ret;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        //设置订阅远端视频流
        mChannelMediaOptions.autoSubscribeVideo = !muted;

        int ret = -1;
        if (mRtcChannel != null && mRtcChannel.get() != null) {
            OnerLogUtil.d(TAG, "muteAllRemoteVideoStreams : " + muted);
            ret = mRtcChannel.get().muteAllRemoteVideoStreams(muted);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{muted:%b}", muted), "room:muteAllRemoteVideoStreams");

        return ret;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean muted) {
        int ret = -1;
        if (mRtcChannel != null && mRtcChannel.get() != null) {
            // Resolved the same way as in muteRemoteAudioStream.
            int iUid = getUserIdFromStringToInt(uid);
            ret = mRtcChannel.get().muteRemoteVideoStream(iUid, muted);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{uid:%s, muted:%b}", uid, muted), "room:muteRemoteVideoStream");

        return ret;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int streamType) {
        int ret = -1;

        if (mRtcChannel != null && mRtcChannel.get() != null) {
            // The account is resolved to a numeric uid before the stream type is applied to that
            // user.
            int iUid = getUserIdFromStringToInt(uid);
            ret = mRtcChannel.get().setRemoteVideoStreamType(iUid, streamType);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{uid:%s, streamType:%d}", uid, streamType), "room:setRemoteVideoStreamType");

        return ret;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        int ret = -1;

        if (mRtcChannel != null && mRtcChannel.get() != null) {
            // Applies to remote users in general, so no uid is resolved here.
            ret = mRtcChannel.get().setRemoteDefaultVideoStreamType(streamType);
        }

        OnerReport.sdkRtcAPICall(ret, String.format(Locale.getDefault(),
                "{streamType:%d}", streamType), "room:setRemoteDefaultVideoStreamType");

        return ret;
    }

    @Override
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        // These two stream URL calls forward without logging or reporting.
        if (mRtcChannel == null || mRtcChannel.get() == null)
            return -1;
        return mRtcChannel.get().addPublishStreamUrl(url, transcodingEnabled);
    }

    @Override
    public int removePublishStreamUrl(String url) {
        if (mRtcChannel == null || mRtcChannel.get() == null)
            return -1;
        return mRtcChannel.get().removePublishStreamUrl(url);
    }

    /**
     * Turns an Agora uid into a user account. Example: after joinChannel(token, "u1"), uid 0
     * returns "u1"; any other uid is looked up in the engine, and if the engine is gone the
     * account field of an unfilled UserInfo is returned.
     */
    private String getUserIdFromIntToString(int iUid) {
        UserInfo userInfo = new UserInfo();
        if (iUid == 0)
            return mUserId;

        if (mRtcEngine != null && mRtcEngine.get() != null) {
            mRtcEngine.get().getUserInfoByUid(iUid, userInfo);
        }

        return userInfo.userAccount;
    }

    /**
     * Reverse of the method above: fills a UserInfo from the engine by account and returns its
     * uid. If the engine is gone, the uid of an unfilled UserInfo is returned.
     */
    private int getUserIdFromStringToInt(String strUid) {
        UserInfo userInfo = new UserInfo();
        if (mRtcEngine != null && mRtcEngine.get() != null) {
            mRtcEngine.get().getUserInfoByUserAccount(strUid, userInfo);
        }
        return userInfo.uid;
    }

    @Override
    public int setLiveTranscoding(OnerLiveTranscoding transcoding) {
        return 0;
    }
}
