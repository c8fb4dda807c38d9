/*
 * Wraps a swappable RtcRoomAdapter backend behind the RtcRoom interface. Each room call is posted
 * to the worker thread, records the requested setting in mRoomData or in the join flag, and
 * forwards the call only if a backend is attached. setRtcRoom installs a backend, and a later
 * updateState replays the handler and the cached settings onto it; both run on the worker, so an
 * updateState posted after setRtcRoom sees the new backend. The interface methods return 0 at
 * once, before their posted work has run. The stream URL and transcoding methods do nothing.
 */
package com.ss.video.rtc.oner.eduengine;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.RtcRoom;
import com.ss.video.rtc.oner.data.OnerRoomData;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;

import java.util.Locale;

public class OnerRtcRoom implements RtcRoom {
    /**
     * The current backend, or null before setRtcRoom's posted task has run and after destroy. It
     * is read and replaced inside worker tasks; channelId is the only method here that reads it
     * outside one.
     */
    private RtcRoomAdapter mRtcRoomImpl;
    /**
     * This is the requested state, not a confirmed one. joinChannel sets it even with no backend,
     * so a later updateState performs the join.
     */
    private boolean mIsInRoom = false; //加入房间的状态
    /**
     * mToken and mUid are read by both joinChannel and the replay in updateState. The setters
     * store the raw argument, which can be null.
     */
    private String mToken = "";
    private String mUid = "";
    /**
     * setRtcRoom sets this synchronously, before the swap task runs, so getIsReady reports true
     * early. Only the task posted by destroy clears it.
     */
    private boolean mIsReady = false;

    private final String TAG = "OnerRtcRoom";
    /**
     * Cached settings that updateState reapplies to a newly attached backend. Per-uid calls
     * (render mode, single-stream mute, per-uid stream type) are forwarded only, so a backend swap
     * does not carry them over.
     */
    protected OnerRoomData mRoomData = new OnerRoomData();
    /**
     * This handler reaches the backend only through updateState, never directly from setHandler.
     */
    private OnerRtcRoomEventHandler mHandler;

    @Override
    public String channelId() {
        // Runs on the caller's thread, so it reflects whichever backend is attached at that
        // moment. It returns null while none is attached.
        if(mRtcRoomImpl != null){
            return mRtcRoomImpl.channelId();
        }
        return null;
    }

    @Override
    public int destroy() {
        // The cached room data and mIsInRoom are left untouched. If a backend is attached again
        // and updateState runs, the join and publish can be replayed.
        OnerThreadpool.postToWorker(() -> {
            if (mRtcRoomImpl != null) {
                OnerLogUtil.d(TAG, "destroy");
                mRtcRoomImpl.destroy();
                mRtcRoomImpl = null;
            }
            mIsReady = false;
        });
        return 0;
    }

    @Override
    public int joinChannel() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "joinChannel");
            // The API report is sent before the duplicate check, so repeated calls are each
            // reported even though only the first one takes effect.
            OnerReport.sdkOnerAPICall(0, "","joinChannel");
            // This makes the method idempotent: a second join while the flag is set does not reach
            // the backend again.
            if (mIsInRoom) return;
            mIsInRoom = true;
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.joinChannel(mToken, mUid);
                OnerLogUtil.d(TAG, "channel is ready , joinChannel");
            }
        });

        return 0;
    }

    @Override
    public int leaveChannel() {

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "leaveChannel");
            OnerReport.sdkOnerAPICall(0, "","leaveChannel");
            // This mirrors joinChannel. Leaving when not joined is ignored, and clearing the flag
            // stops updateState from rejoining.
            if (!mIsInRoom) return;
            mIsInRoom = false;
            if (mRtcRoomImpl != null) {
                OnerLogUtil.d(TAG, "channel is ready, leaveChannel");
                mRtcRoomImpl.leaveChannel();
            }
        });
        return 0;
    }

    @Override
    public int publish() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "publish");
            OnerReport.sdkOnerAPICall(0, "","publish");
            // isPub is cached even when not joined. updateState acts on it only while mIsInRoom is
            // true, so it is published right after the replayed join.
            mRoomData.isPub = true;
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.publish();
                OnerLogUtil.d(TAG, "channel is ready, publish");
            }

        });
        return 0;
    }

    @Override
    public int unpublish() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "unpublish");
            OnerReport.sdkOnerAPICall(0, "","unpublish");
            mRoomData.isPub = false;
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.unpublish();
                OnerLogUtil.d(TAG, "channel is ready, unpublish");
            }

        });
        return 0;
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.d(TAG, "setClientRole : " + role);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{role:%s}", role), "setClientRole");
            // A null role is stored too. updateState skips replaying a null role, so the backend
            // keeps its own role in that case.
            mRoomData.clientRole = role;
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setClientRole(role);
                OnerLogUtil.d(TAG, "channel is ready, setClientRole");
            }

        });
        return 0;
    }

    @Override
    public int setRemoteRenderMode(String uid, int mode) {
        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.d(TAG, "setRemoteRenderMode : " + uid + " , " + mode);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, mode:%d}", uid, mode), "room:setRemoteRenderMode");

            // The mode is not cached in mRoomData, so a backend attached later does not receive
            // it.
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setRemoteRenderMode(uid, mode);
                OnerLogUtil.d(TAG, "channel is ready, setRemoteRenderMode");
            }

        });
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteAudioStreams : " + mute);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute),"room:setDefaultMuteAllRemoteAudioStreams");
            // The default-mute flags are cached and replayed before the join, which lets a new
            // backend apply them when the channel is entered.
            mRoomData.defaultMuteAllRemoteAudio = mute;
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setDefaultMuteAllRemoteAudioStreams(mute);
                OnerLogUtil.d(TAG, "channel is ready, setDefaultMuteAllRemoteAudioStreams");
            }

        });
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteVideoStreams : " + mute);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute),"room:setDefaultMuteAllRemoteVideoStreams");
            mRoomData.defaultMuteAllRemoteVideo = mute;
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setDefaultMuteAllRemoteVideoStreams(mute);
                OnerLogUtil.d(TAG, "channel is ready, setDefaultMuteAllRemoteVideoStreams");
            }
        });
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.d(TAG, "muteAllRemoteAudioStreams : " + mute);
            OnerReport.sdkOnerAPICall(0,String.format(Locale.getDefault(), "{muted:%b}", mute),"room:muteAllRemoteAudioStreams");
            // Example: muteAllRemoteAudioStreams(true) with no backend only sets
            // muteAllRemoteAudio. A later setRtcRoom followed by updateState calls the backend's
            // muteAllRemoteAudioStreams(true).
            mRoomData.muteAllRemoteAudio = mute;

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.muteAllRemoteAudioStreams(mute);
                OnerLogUtil.d(TAG, "channel is ready, muteAllRemoteAudioStreams");
            }
        });
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean mute) {
        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.d(TAG, "muteRemoteAudioStream : " + uid + " , " + mute);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, mute),"room:muteRemoteAudioStream");

            // A per-uid mute is not cached, so after a backend swap this uid's audio falls back to
            // the replayed mute-all setting.
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.muteRemoteAudioStream(uid, mute);
                OnerLogUtil.d(TAG, "channel is ready, muteRemoteAudioStream");
            }


        });
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.d(TAG, "muteAllRemoteVideoStreams : " + mute);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute),"room:muteAllRemoteVideoStreams");
            mRoomData.muteAllRemoteVideo = mute;
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.muteAllRemoteVideoStreams(mute);
                OnerLogUtil.d(TAG, "channel is ready, muteAllRemoteVideoStreams");
            }


        });
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean mute) {
        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.d(TAG, "muteRemoteVideoStream : " + uid + " , " + mute);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, mute),"room:muteRemoteVideoStream");

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.muteRemoteVideoStream(uid, mute);
                OnerLogUtil.d(TAG, "channel is ready, muteRemoteVideoStream");
            }

        });
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int type) {
        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.d(TAG, "setRemoteVideoStreamType : " + uid + " , " + type);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, streamType:%d}", uid, type),"room:setRemoteVideoStreamType");
            // The per-uid stream type is not cached. Only the default type set through
            // setRemoteDefaultVideoStreamType is replayed.
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setRemoteVideoStreamType(uid, (type));
                OnerLogUtil.d(TAG, "channel is ready, setRemoteVideoStreamType");
            }

        });
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int type) {
        OnerThreadpool.postToWorker(() -> {

            OnerLogUtil.d(TAG, "setRemoteDefaultVideoStreamType :  , " + type);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{streamType:%d}", type),"room:setRemoteDefaultVideoStreamType");
            // This is cached and replayed by updateState as the last setting, after the mute
            // flags.
            mRoomData.defaultVideoStreamType =type;
            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setRemoteDefaultVideoStreamType((type));
                OnerLogUtil.d(TAG, "channel is ready, setRemoteDefaultVideoStreamType");
            }
        });
        return 0;

    }

    @Override
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        // These return 0 without touching mRtcRoomImpl or the cache, so their requests are neither
        // forwarded nor replayed.
        return 0;
    }

    @Override
    public int removePublishStreamUrl(String url) {
        return 0;
    }

    @Override
    public int setLiveTranscoding(OnerLiveTranscoding transcoding) {
        return 0;
    }

    void setHandler(OnerRtcRoomEventHandler handler) {
        // This stores the handler only; it is pushed to the backend the next time updateState
        // runs.
        mHandler = handler;
    }

      /**
       * The swap is posted to the worker, so it runs in order with other posted tasks. Null
       * is ignored and the current backend is kept. The old backend is destroyed before the swap.
       * Nothing is replayed here; updateState must be called to push the handler and cached state.
       */
      void setRtcRoom(RtcRoomAdapter rtcRoom) {
        if (rtcRoom == null) {
            return;
        }
        OnerLogUtil.d(TAG, "setRtcRoom ");
        // This is set synchronously so that getIsReady is true even before the posted swap runs.
        // The task below sets it again when the swap happens.
        mIsReady=true;
        OnerThreadpool.postToWorker(() -> {
            if (mRtcRoomImpl != null) {
                OnerLogUtil.d(TAG, "destroy old ");
                mRtcRoomImpl.destroy();
                mRtcRoomImpl = null;
            }
            OnerLogUtil.d(TAG, "set new room");
            mIsReady=true;
            mRtcRoomImpl=rtcRoom;
        });
    }


    void setToken(String token) {
        // The null-to-empty conversion is used only for the logged length; a null token is stored
        // and passed to joinChannel as is.
        String sToken = token == null ? "" : token;
        // the token itself is a credential, so only its length is logged
        OnerLogUtil.d(TAG, "set room token, length : " + sToken.length());
        mToken = token;
    }

    void setUid(String uid) {
        String sUid = uid == null ? "" : uid;
        OnerLogUtil.d(TAG, "set room uid : " + sUid);
        mUid = uid;
    }

    boolean getIsReady(){
        // This is read on the caller's thread without posting. It may be true while mRtcRoomImpl
        // is still the old backend or null.
        return mIsReady;
    }
     /**
      * Order matters. The handler goes first so callbacks from the replayed calls are delivered.
      * Defaults and mutes are applied before joinChannel so they hold on entry. Publish comes only
      * after the join and only while joined. Runs on the worker, in order with other posted tasks.
      */
     void updateState(){//同步状态
      OnerThreadpool.postToWorker(() -> {
        // With no backend, nothing is replayed and the cache stays as it is for the next call.
        if(mRtcRoomImpl == null) return;
        OnerLogUtil.d(TAG,"updateState ");
        mRtcRoomImpl.setRtcRoomEventHandler(mHandler);//同步回调
        //同步之前缓存的状态
         if(mRoomData.clientRole != null)
            mRtcRoomImpl.setClientRole(mRoomData.clientRole);
         // These settings are sent unconditionally, so a new backend receives the cached values
         // even if they were never set by a caller and still hold OnerRoomData's initial values.
         mRtcRoomImpl.setDefaultMuteAllRemoteAudioStreams(mRoomData.defaultMuteAllRemoteAudio);
         mRtcRoomImpl.setDefaultMuteAllRemoteVideoStreams(mRoomData.defaultMuteAllRemoteVideo);
         mRtcRoomImpl.muteAllRemoteAudioStreams(mRoomData.muteAllRemoteAudio);
         mRtcRoomImpl.muteAllRemoteVideoStreams(mRoomData.muteAllRemoteVideo);
         mRtcRoomImpl.setRemoteDefaultVideoStreamType(mRoomData.defaultVideoStreamType);
         if (mIsInRoom) {
             // The join uses the current mToken and mUid, so setToken or setUid called before
             // updateState changes the credentials used for the rejoin.
             mRtcRoomImpl.joinChannel(mToken, mUid);
             OnerLogUtil.d(TAG, "room joinChannel");
             if (mRoomData.isPub) {//仅在发送流的时候才关心这个状态
                 mRtcRoomImpl.publish();
                 OnerLogUtil.d(TAG, "room publish");
             }
         }
      });

    }

}
