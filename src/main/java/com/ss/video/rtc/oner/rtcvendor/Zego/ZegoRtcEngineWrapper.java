/*
 * Adapts the live-room engine to the RtcVendor interface. Configuration setters store flags, and
 * create() hands them to the engine's static setup before it builds the engine. Many other calls
 * forward to mEngine only when it exists and return -1 otherwise. Engine events reach an anonymous
 * handler that converts codes and stats and forwards them to the weakly held vendor handler, while
 * render events go to the internal event handler. Local and remote video are drawn either by sinks
 * registered with a render helper or, for an external video source, by a VideoRenderTool on an EGL
 * context made in create(). The expected order is create, joinChannel, leaveChannel, destroy, and
 * a transcoding layout given before join success is held until the join succeeds.
 */
package com.ss.video.rtc.oner.rtcvendor.Zego;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.view.SurfaceView;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.eduengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandlerProxy;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorInternalEventHandler;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.callback.ZegoLiveRoomEngineDestroyCompletionCallback;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine.IZegoLiveRoomEngineEventHandler;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine.ZegoLiveRoomEngine;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoLiveRoomVideoCanvas;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoLiveRoomVideoFrame;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video.ZegoVideoEncoderConfiguration;
import com.ss.video.rtc.oner.rtcvendor.Zego.render.ZegoVideoRender;
import com.ss.video.rtc.oner.rtcvendor.Zego.render.ZegoVideoSink;
import com.ss.video.rtc.oner.rtcvendor.Zego.render.ZegoVideoSinkWrapper;
import com.ss.video.rtc.oner.rtcvendor.Zego.utils.ZegoAttributeConvertUtils;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.utils.LibraryLoaderHelper;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.utils.gl.GlUtils;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;
import com.ss.video.rtc.oner.video.render.EglBase;
import com.ss.video.rtc.oner.video.render.MediaIO;
import com.ss.video.rtc.oner.video.render.VideoRenderTool;
import com.ss.video.rtc.oner.video.render.VideoRenderWrapper;
import com.zego.zegoliveroom.callback.r;

import java.io.File;
import java.lang.ref.WeakReference;

public class ZegoRtcEngineWrapper implements RtcVendor {
    private final static String TAG = ZegoRtcEngineWrapper.class.getSimpleName();

    static {
        // Loads the native libraries when the class is first initialised. Each name is tried in
        // turn, and a failure is logged and printed but not rethrown, so the next name is still
        // attempted and class initialisation completes.
        String[] libraryNameList = {
                "zegoliveroom",
                "nativecutplane"
        };
        for (int i = 0; i < libraryNameList.length; ++i) {
            try {
                LibraryLoaderHelper.loadLibrary(libraryNameList[i]);
            } catch (Throwable x) {
                OnerLogUtil.e("ZegoEngine", "Load library failed: " + libraryNameList[i]);
                x.printStackTrace();
            }
        }
    }

    /**
     * Only stores the flag and type. create() passes them to the engine's static
     * setExternalVideoRender before building the engine, so a call made after create() does not
     * reach the running engine.
     */
    @Override
    public void setExternalVideoRender(boolean enableExternalVideoRender, int externalVideoRenderType) {
        useExternalVideoRender = enableExternalVideoRender;
        this.externalVideoRenderType = externalVideoRenderType;
    }

    /**
     * Held weakly, so every forward checks both the reference and its referent. It stays null
     * until create() succeeds.
     */
    private WeakReference<RtcVendorHandler> mOnerHandler = null;
    /**
     * Receives render start, frame and stop events from remote sinks through mRenderCallback. It
     * is null until setEngineInternalEventHandler is called.
     */
    private WeakReference<RtcVendorInternalEventHandler> mOnerInternalEventHandler;
    private boolean mEnableSendDualStream = false;
    private boolean mEnableRecvDualStream = false;
    private int mDefaultRecvVideoStream = 0;
    /**
     * Created by createEglContext during create() and released in destroy(). Its context is handed
     * to the local render tool when an external video source is used.
     */
    private EglBase mEglBase = null;
    private GlUtils.EglVersion mEglVersion;
    private Object mEglContext;
    private GlUtils mGlUtils;
    /**
     * Null before create() and after destroy(). The null checks in most forwarding methods turn
     * those states into a -1 return or a no-op.
     */
    private ZegoLiveRoomEngine mEngine = null;
    /**
     * Set by joinChannel. It is used to skip join and offline events about the local user and as
     * the render-helper key for the local renderer. Before any join it is empty, so only an empty
     * uid would match.
     */
    private String mUserId = "";
    /**
     * These three flags are read by create(). setExternalVideoSource and enableExternalAudioDevice
     * update them and also forward the new values at once when the engine exists.
     */
    private boolean mUseExtVideoSource = false;
    private boolean mUseTexture = false;
    private boolean mUseExtAudioSource = false;


    /**
     * Time of the last join request in milliseconds, shared with mExtSourceRender.
     */
    private long mJoinChannelStartTime = 0;

    /**
     * True from the moment joinChannel issues its request, not from join success, and cleared by
     * leaveChannel and destroy. While set, it makes a second joinChannel return -1.
     */
    private boolean mIsInRoom = false;
    private Context mContext = null;
    private String mAppId = null;
    /**
     * Keeps the view sinks keyed by uid. It is created in create() and emptied on leave and
     * destroy; a single entry is removed when a remote user goes offline.
     */
    private ZegoVideoRender mRenderHepler = null;
    /**
     * Run from the engine's destroy-completion callback, which is registered only when destroy is
     * called with async true.
     */
    private Runnable mOnDestroyCompletedCallback = null;
    private boolean mIsLocalMirror = false;
    private boolean mEnableIntInteractVersion = false;

    /**
     * Engine mirror value for the local sink. 2 is the value setLocalVideoMirrorMode treats as not
     * mirrored, and leaveChannel restores it.
     */
    private int mMirrorMode = 2;

    /**
     * Draws frames passed to pushExternalVideoFrame into the local render tool when one is
     * attached. It also receives the handler reference and the join time.
     */
    private VideoRenderWrapper mExtSourceRender = new VideoRenderWrapper();

    /**
     * Publish URL taken from the last layout applied by enableLiveTranscoding.
     * disableLiveTranscoding and setVideoCompositingLayout reuse it.
     */
    private String mStreamUrl = "";
    /**
     * Together with mAudioBitDepth, this turns a sample count into a byte count in
     * pullPlaybackAudioFrame.
     */
    private int mAudioOutputChannels = 2;
    private int mAudioBitDepth = 16;
    private boolean useExternalVideoRender = true;
    private int externalVideoRenderType = 2;
    private boolean mUseTestEnvironment = false;

    /**
     * Sample rate from setExternalAudioSource, used as the divisor in pushExternalAudioFrame.
     */
    private int mExternalAudioSamples = 44100;
    private int mExternalAudioChannels = 1;
    private boolean mEnableExternalAudio = false;

    /**
     * Weak handle to the render tool built for an external video source. Mirror changes and the
     * release on leave or destroy reach the tool through it.
     */
    private WeakReference<VideoRenderTool> mLocalRenderTool = null;
    /**
     * Local sink from the view-sink path of setupLocalVideo. Mirror changes are applied to it
     * directly.
     */
    private ZegoVideoSink mLocalVideoSink = null;
    private int mTargetKBitrate = 0;

    /**
     * Records whether a log hook is installed, so the hook is set once and removed in destroy.
     */
    private boolean mIsSetLogCallback = false;

    /**
     * Layout requested before join success. onJoinChannelSuccess applies and clears it, and
     * leaveChannel discards it.
     */
    private OnerLiveTranscoding mOnerLiveTranscoding = null;
    /**
     * Set on the worker thread when the engine reports join success and cleared by leaveChannel.
     * enableLiveTranscoding applies a layout only while it is true.
     */
    private boolean mJoinChannelSuccess = false;


    /**
     * Passes the engine's destroy completion on to the runnable from
     * setOnDestroyCompletedCallback, and does nothing when none is set.
     */
    private ZegoLiveRoomEngineDestroyCompletionCallback mZegoDestoryCallback = new ZegoLiveRoomEngineDestroyCompletionCallback() {
        @Override
        public void onDestroyCompletion() {
            if(mOnDestroyCompletedCallback != null){
                mOnDestroyCompletedCallback.run();
            }
        }
    };

    /**
     * Given to every remote sink in setupRemoteVideo. It forwards render start, per-frame and stop
     * events for a stream to the internal event handler while that handler is still alive.
     */
    private RenderCallback mRenderCallback = new RenderCallback() {
        @Override
        public void onVideoRenderStart(String streamId) {
            if(mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null){
                mOnerInternalEventHandler.get().onVideoRenderStart(streamId);
            }
        }

        @Override
        public void onVideoFrameRender(String streamId) {
            if(mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null){
                mOnerInternalEventHandler.get().onVideoFrameRender(streamId);
            }
        }

        @Override
        public void onVideoRenderStop(String streamId) {
            if(mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null){
                mOnerInternalEventHandler.get().onVideoRenderStop(streamId);
            }
        }
    };

    /**
     * Receives engine events, converts codes and stats where the two sides differ, and forwards
     * them to the vendor handler. Each forward is skipped when the handler reference is null or
     * cleared.
     */
    private IZegoLiveRoomEngineEventHandler mZegoLiveRoomEngineEventHandler = new IZegoLiveRoomEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            // The flag and the pending layout are handled on the worker thread, where a layout
            // queued before join success is applied once and then cleared. The vendor handler
            // below is notified on the calling thread, without waiting for that task.
            OnerThreadpool.postToWorker(()->{
                mJoinChannelSuccess = true;

                if(mOnerLiveTranscoding != null) {
                    enableLiveTranscoding(mOnerLiveTranscoding);
                    mOnerLiveTranscoding = null;
                }
            });

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onReJoinChannel(String channel, String uid, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onWarning(int warn) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onWarning(warn);
            }
        }

        @Override
        public void onError(int err) {
            // Error code 20001 is dropped before conversion and never reaches the handler. Any
            // other code is first mapped to the vendor's code.
            if (err == 20001) {
                return;
            }
            int error = ZegoAttributeConvertUtils.convertErrorCode(err);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onError(error);
            }
        }

        @Override
        public void onLeaveChannel() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLeaveChannel(null);
            }
        }

        @Override
        public void onAudioVolumeIndication(ZegoLiveRoomAudioVolumeInfo[] speakers) {
            // A null or empty list produces no callback.
            if (speakers == null || speakers.length == 0) {
                return;
            }
            AudioVolumeInfo[] audioVolumeInfos = new AudioVolumeInfo[speakers.length];
            // The total is the plain sum of per-speaker volumes: speakers at 30 and 50 give 80.
            int totalVolume = 0;
            for (int i = 0; i < speakers.length; ++i) {
                ZegoLiveRoomAudioVolumeInfo speaker = speakers[i];
                audioVolumeInfos[i] = new AudioVolumeInfo(speaker.uid, speaker.volume);
                totalVolume += speaker.volume;
            }
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioVolumeIndication(audioVolumeInfos, totalVolume);
            }
        }

        @Override
        public void onNetworkQuality(String uid, int quality) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // The single quality value is passed for both quality arguments.
                mOnerHandler.get().onNetworkQuality(uid, quality, quality);
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            // Events about the local user, matched against the uid given to joinChannel, are not
            // forwarded.
            if (mUserId.equals(uid)) {
                return;
            }
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(String uid) {
            if (mUserId.equals(uid)) {
                return;
            }

            // The remote user's view is removed before the handler is told, which needs the render
            // helper built by create(). The second handler argument is fixed at 1.
            mRenderHepler.removeView(uid);

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserOffline(uid, 1);
            }
        }

        @Override
        public void onUserMuteAudio(String uid, boolean mute) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserMuteAudio(uid, mute);
            }
        }

        @Override
        public void onUserMuteVideo(String uid, boolean mute) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserMuteVideo(uid, mute);
            }
        }

        @Override
        public void onRemoteVideoStats(ZegoLiveRoomRemoteVideoStats stats) {
            // One stats sample feeds two callbacks: converted video stats, then audio stats that
            // carry only the uid and the received audio bitrate.
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRemoteVideoStats(ZegoAttributeConvertUtils.convertRemoteVideoStats(stats));

                RemoteAudioStats remoteAudioStats = new RemoteAudioStats();
                remoteAudioStats.uid = stats.uid;
                remoteAudioStats.receivedKBitrate = stats.audioReceivedBitrate;
                mOnerHandler.get().onRemoteAudioStats(remoteAudioStats);
            }
        }

        @Override
        public void onLocalVideoStats(ZegoLiveRoomLocalVideoStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // The target bitrate comes from mTargetKBitrate rather than from the engine
                // sample. The audio stats that follow carry only the sent audio bitrate.
                LocalVideoStats localVideoStats = ZegoAttributeConvertUtils.convertLocalVideoStats(stats);
                localVideoStats.targetKBitrate = mTargetKBitrate;
                mOnerHandler.get().onLocalVideoStats(localVideoStats);

                LocalAudioStats localAudioStats = new LocalAudioStats();
                localAudioStats.sentKBitrate = stats.audioSentBitrate;
                mOnerHandler.get().onLocalAudioStats(localAudioStats);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int elapsed) {
        }

        @Override
        public void onFirstRemoteAudioDecoded(String uid, int elapsed) {
            if (mOnerHandler != null) {
                mOnerHandler.get();
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // One engine event is reported both as a first decoded frame and as a first remote
                // frame.
                mOnerHandler.get().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                mOnerHandler.get().onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onVideoSizeChanged(String uid, int width, int height) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // The fourth argument is fixed at 0.
                mOnerHandler.get().onVideoSizeChanged(uid, width, height, 0);
            }
        }

        @Override
        public void onNetworkTypeChanged(int type) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onNetworkTypeChanged(type);
            }
        }

        @Override
        public void onConnectionStateChanged(int type, int reason) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionStateChanged(type, reason);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(String uid, int state) {
        }

        @Override
        public void onAudioMixingFinished() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioMixingFinished();
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            if(mOnerHandler != null && mOnerHandler.get() != null){
                // Routing codes are mapped to the vendor's values before they are forwarded.
                mOnerHandler.get().onAudioRouteChanged(
                        ZegoAttributeConvertUtils.convertToOnerAudioRoutingCode(routing));
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstLocalAudioFrame(elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstRemoteAudioFrame(uid, elapsed);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onLocalVideoStateChanged(int state, int error) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // Reported under the local uid. The engine's error code is not forwarded.
                mOnerHandler.get().onLocalVideoStateChanged(mUserId, state);
            }
        }

        @Override
        public void onConnectionInterrupted() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionInterrupted();
            }
        }

        @Override
        public void onConnectionBanned() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionBanned();
            }
        }

        @Override
        public void onConnectionLost() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionLost();
            }
        }
    };

    public ZegoRtcEngineWrapper() {
    }

    @Override
    public String getName() {
        return "zego";
    }

    /**
     * Builds the EGL context, pushes the stored configuration into the engine's static setup, and
     * creates the engine with the event handler. It then builds the render helper and the handler
     * reference. The static calls must come first so that they are in place when the engine is
     * created. Any exception returns false, for example a non-numeric appId failing
     * Long.parseLong; an EGL context made before that point stays in place.
     */
    @Override
    public boolean create(String appId, byte[] appSign, Context context, RtcVendorHandler handler) {
        try {
            mContext = context;
            mAppId = appId;

            // Create egl context from sdk version.
            createEglContext();
            // The app id is passed to the engine as a long.
            long appIdLong = Long.parseLong(appId);
            ZegoLiveRoomEngine.setExternalVideoRender(useExternalVideoRender, externalVideoRenderType);
            ZegoLiveRoomEngine.setLogFilter(2);
            ZegoLiveRoomEngine.setExternalVideoSource(mUseExtVideoSource, mUseTexture);
            ZegoLiveRoomEngine.enableExternalAudioSource(mUseExtAudioSource);
            mEngine = ZegoLiveRoomEngine.create(mContext,  appIdLong, appSign,mUseTestEnvironment, mZegoLiveRoomEngineEventHandler);

            mRenderHepler = new ZegoVideoRender(context);
            mRenderHepler.init();
            mOnerHandler = new WeakReference<>(handler);
            // mExtSourceRender receives the same weak reference object, not a new one.
            mExtSourceRender.setOnerHandlerRef(mOnerHandler);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The EGL context argument is not used. This overload and the next both delegate to the
     * four-argument create, which builds its own context.
     */
    @Override
    public boolean create(String appId, byte[] appSign, Context context, RtcVendorHandler handler, EGLContext eglContext) {
        return create(appId, appSign, context, handler);
    }

    @Override
    public boolean create(String appId, byte[] appSign, Context context, RtcVendorHandler handler, javax.microedition.khronos.egl.EGLContext eglContext) {
        return create(appId, appSign, context, handler);
    }

    /**
     * Removes the log hook, optionally destroys the engine, then releases the local render tool,
     * views, render helper and EGL objects. The engine's static destroy is called only when async
     * is true, and only then can the destroy-completion runnable run. With false, the engine
     * reference is simply set to null.
     */
    @Override
    public void destroy(boolean async) {
         if(mIsSetLogCallback) {
             ZegoLiveRoomEngine.setLogHook(null);
             mIsSetLogCallback = false;
         }

         if(async) {
             destroyProviderEngine();
         }

        if(mLocalRenderTool != null && mLocalRenderTool.get() != null){
            mLocalRenderTool.get().release();
            mLocalRenderTool = null;
        }

        if (mRenderHepler != null) {
            mRenderHepler.removeAllView();
            mRenderHepler.unInit();
        }
        destroyEglContext();
        mEngine = null;

        mIsInRoom = false;
    }

    private void destroyProviderEngine(){
        ZegoLiveRoomEngine.destroy(mZegoDestoryCallback);
    }

    @Override
    public void setEngineInternalEventHandler(RtcVendorInternalEventHandler handler) {
        mOnerInternalEventHandler = new WeakReference<>(handler);
    }

    /**
     * Communication maps to engine profile 0 and live broadcasting to 1. Any other profile, or a
     * missing engine, returns -1.
     */
    @Override
    public int setChannelProfile(OnerDefines.ChannelProfile profile) {
        if (mEngine != null) {
            switch (profile) {
                case CHANNEL_PROFILE_COMMUNICATION:
                    return mEngine.setChannelProfile(0);
                case CHANNEL_PROFILE_LIVE_BROADCASTING:
                    return mEngine.setChannelProfile(1);
            }
        }
        return -1;
    }

    /**
     * Rooms are not provided here, and callers get null.
     */
    @Override
    public RtcRoomAdapter createRoom(String roomId) {
        return null;
    }

    /**
     * The channel is not used; each call returns a new plain SurfaceView.
     */
    @Override
    public SurfaceView createSurfaceView(Context context, String channel) {
        return new SurfaceView(context);
    }

    /**
     * Broadcaster maps to engine role 1, and both audience roles map to 2. Any other role, or a
     * missing engine, returns -1.
     */
    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        if (mEngine != null) {
            switch (role) {
                case CLIENT_ROLE_BROADCASTER:
                    return mEngine.setClientRole(1);
                case CLIENT_ROLE_AUDIENCE_SILENT:
                case CLIENT_ROLE_AUDIENCE:
                    return mEngine.setClientRole(2);
            }
        }
        return -1;
    }

    /**
     * The uid and start time are stored before the request, so events raised during the request
     * can be matched against the local uid and the external-source renderer gets the same start
     * time. Returns 0 once the request is issued, whatever the engine later reports.
     */
    @Override
    public int joinChannel(String channel, String token, String nickname, String uid, String permissionKey) {
        if (mIsInRoom) {
            return -1;
        }
        if (mEngine != null) {
            mUserId = uid;

            mJoinChannelStartTime = System.currentTimeMillis();
            mEngine.joinChannel(channel, token, uid, permissionKey);
            mExtSourceRender.setJoinChannelTime(mJoinChannelStartTime);

            mIsInRoom = true;
            return 0;
        }
        return -1;
    }

    /**
     * Stops preview and clears views before leaving, and calls the engine's leave only when a join
     * was issued. It then releases the local render tool and resets mirror state, join flags and
     * any pending layout. Last, it detaches the tool from mExtSourceRender and tells the wrapper
     * about the leave. Without a prior join, only the engine leave is skipped.
     */
    @Override
    public void leaveChannel() {
        if (mEngine != null) {
            mEngine.stopPreview();
        }
        if (mRenderHepler != null) {
            mRenderHepler.removeAllView();
        }

        if (mEngine != null && mIsInRoom) {
            mEngine.leaveChannel();
        }

        if(mLocalRenderTool != null && mLocalRenderTool.get() != null){
            mLocalRenderTool.get().release();
            mLocalRenderTool = null;
        }

        mIsLocalMirror = false;
        mMirrorMode = 2;

        mIsInRoom = false;
        mJoinChannelSuccess = false;

        mOnerLiveTranscoding = null;

        // disconnect VideoRenderWrapper
        mExtSourceRender.setVideoRender(null);
        mExtSourceRender.onLeaveChannel();
    }

    /**
     * The encoder receives the smaller side first, so 1280x720 and 720x1280 both become dimensions
     * (720, 1280). Bitrate and fps pass through unchanged, and preference is not used.
     */
    @Override
    public int setVideoResolution(int width, int height, int bitrate, int fps, OnerDefines.OnerDegradationPrefer preference) {
        if (mEngine != null) {
            if (width > height) {
                return mEngine.setVideoEncoderConfiguration(
                        new ZegoVideoEncoderConfiguration(
                                new ZegoVideoEncoderConfiguration.VideoDimensions(height, width), bitrate, fps, 2));
            } else {
                return mEngine.setVideoEncoderConfiguration(
                        new ZegoVideoEncoderConfiguration(
                                new ZegoVideoEncoderConfiguration.VideoDimensions(width, height), bitrate, fps, 2));
            }
        }
        return -1;
    }

    /**
     * pushMode and alphaChannelEnabled are not used. The other two flags are stored for create()
     * and also applied at once when the engine exists.
     */
    @Override
    public void setExternalVideoSource(boolean external, boolean useTexture, boolean pushMode, boolean alphaChannelEnabled) {
        mUseExtVideoSource = external;
        mUseTexture = useTexture;
        if(mEngine != null) {
            ZegoLiveRoomEngine.setExternalVideoSource(external, useTexture);
        }
    }

    @Override
    public void enableExternalAudioDevice(boolean enabled) {
        mUseExtAudioSource = enabled;
        if(mEngine != null) {
            ZegoLiveRoomEngine.enableExternalAudioSource(enabled);
        }
    }

    /**
     * The frame is converted, then drawn through mExtSourceRender before being pushed, so it
     * reaches an attached local render tool even when no engine exists. Returns true only when the
     * engine exists and its push returns nonzero.
     */
    @Override
    public boolean pushExternalVideoFrame(OnerVideoFrame frame) {
        ZegoLiveRoomVideoFrame videoFrame = ZegoAttributeConvertUtils.convertVideoFrame(frame);
        if(mExtSourceRender != null){
            mExtSourceRender.renderVideoFrame(frame);
        }
        return mEngine != null && mEngine.pushExternalVideoFrame(videoFrame) != 0;
    }

    @Override
    public int switchCamera() {
        if (mEngine != null) {
            return mEngine.switchCamera();
        }
        return -1;
    }

    /**
     * Maps render mode 2 to engine value 0 and any other mode to 1, then registers the canvas with
     * the engine first. This needs create() to have run, because mEngine, and on the external path
     * mEglBase, are used before any null check. With an external source, a VideoRenderTool on the
     * EGL context draws the I420 byte-buffer frames fed by pushExternalVideoFrame. Otherwise a
     * helper sink is bound to the surface view, or to the texture view when there is none, and
     * keyed by the local uid.
     */
    @Override
    public int setupLocalVideo(OnerVideoCanvas canvas) {
        int renderModel = (canvas.renderMode == 2) ? 0 : 1;

        ZegoLiveRoomVideoCanvas zegoCanvas = new ZegoLiveRoomVideoCanvas(null, renderModel, mUserId);
        mEngine.setupLocalVideo(zegoCanvas);

        // With an external source, local frames are drawn by our own render tool
        if (mUseExtVideoSource) {
            VideoRenderTool renderTool = null;
            if(canvas.surfaceView != null) {
                renderTool = new VideoRenderTool(canvas.surfaceView, mUserId, null);
            } else {
                renderTool = new VideoRenderTool(canvas.textureView, mUserId, null);
            }

            // Any earlier tool is detached while the new one is initialised and configured, and
            // the new one is attached afterwards.
            mExtSourceRender.setVideoRender(null);
            renderTool.init(mEglBase.getEglBaseContext());
            renderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
            renderTool.setPixelFormat(MediaIO.PixelFormat.I420);
            renderTool.setMirror(mIsLocalMirror);

            mExtSourceRender.setVideoRender(renderTool);

            mLocalRenderTool = new WeakReference<VideoRenderTool>(renderTool);
            mEngine.setLocalRenderMode(canvas.renderMode);
        } else if (mEngine != null) {
            if(canvas.surfaceView != null){
                ZegoVideoSink videoSink = mRenderHepler.genRenderer();
                videoSink.setView(canvas.surfaceView);
                videoSink.setMirrorMode(mMirrorMode);
                videoSink.setBufferType(1);
                videoSink.setPixelFormat(1);
                videoSink.setRenderMode(renderModel);
                mRenderHepler.addRenderer(mUserId, videoSink);

                mLocalVideoSink = videoSink;
                return mEngine.setLocalVideoRenderer(videoSink);
            }
            if(canvas.textureView != null){
                ZegoVideoSink videoSink = mRenderHepler.genRenderer();
                videoSink.setView(canvas.textureView);
                videoSink.setMirrorMode(mMirrorMode);
                videoSink.setBufferType(1);
                videoSink.setPixelFormat(1);
                videoSink.setRenderMode(renderModel);
                mRenderHepler.addRenderer(mUserId, videoSink);

                mLocalVideoSink = videoSink;
                return mEngine.setLocalVideoRenderer(videoSink);
            }
        }
        return -1;
    }

    /**
     * A null sink detaches the local renderer, and any other sink is wrapped for the engine.
     * Returns 0 whether or not an engine exists.
     */
    @Override
    public int setupLocalVideoRender(IOnerVideoSink sink, String channel) {
        if (mEngine != null) {
            if (sink == null) {
                mEngine.setLocalVideoRenderer(null);
            } else {
                ZegoVideoSinkWrapper videoSinkWrapper = new ZegoVideoSinkWrapper(sink);
                mEngine.setLocalVideoRenderer(videoSinkWrapper);
            }
        }
        return 0;
    }

    /**
     * Converts the mode and applies it to the engine and to the local sink. It also derives the
     * boolean flag for the render tool: any converted value other than 2 counts as mirrored.
     * Without an engine, nothing changes and -1 is returned.
     */
    @Override
    public int setLocalVideoMirrorMode(OnerDefines.MirrorMode mirrorMode) {
        int ret = -1;
        if (mEngine != null) {
            mMirrorMode = ZegoAttributeConvertUtils.convertMirrorMode(mirrorMode);
            ret = mEngine.setLocalVideoMirrorMode(mMirrorMode);

            if(mLocalVideoSink != null){
                mLocalVideoSink.setMirrorMode(mMirrorMode);
            }

            mIsLocalMirror = mMirrorMode != 2;
            if(mLocalRenderTool != null && mLocalRenderTool.get() != null){
                mLocalRenderTool.get().setMirror(mIsLocalMirror);
            }
        }
        return ret;
    }

    /**
     * Builds a sink for the canvas uid from the surface view, or from the texture view when there
     * is none, with mirror value 2 and mRenderCallback attached so render events reach the
     * internal handler. The sink is keyed by uid so onUserOffline can remove it. Returns -1
     * without an engine or a view.
     */
    @Override
    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        int renderModel = (canvas.renderMode == 2) ? 0 : 1;
        if (mEngine != null) {
            if (canvas.surfaceView != null){
                ZegoVideoSink videoSink = mRenderHepler.genRenderer();
                videoSink.setView(canvas.surfaceView);
                videoSink.setRenderMode(renderModel);
                videoSink.setMirrorMode(2);

                videoSink.setRenderCallback(canvas.uid, mRenderCallback);
                videoSink.setBufferType(1);
                videoSink.setPixelFormat(1);
                mRenderHepler.addRenderer(canvas.uid, videoSink);
                return mEngine.setRemoteVideoRenderer(canvas.uid, videoSink);
            }
            if(canvas.textureView != null){
                ZegoVideoSink videoSink = mRenderHepler.genRenderer();
                videoSink.setView(canvas.textureView);
                videoSink.setMirrorMode(2);
                videoSink.setBufferType(1);
                videoSink.setPixelFormat(1);
                videoSink.setRenderMode(renderModel);
                videoSink.setRenderCallback(canvas.uid, mRenderCallback);
                mRenderHepler.addRenderer(canvas.uid, videoSink);
                return mEngine.setRemoteVideoRenderer(canvas.uid, videoSink);
            }
        }
        return -1;
    }

    /**
     * A null sink detaches the uid's renderer, and any other sink is wrapped for the engine.
     * Returns 0 even without an engine.
     */
    @Override
    public int setupRemoteVideoRender(IOnerVideoSink sink, String uid) {
        if (mEngine != null) {
            if (sink == null) {
                mEngine.setRemoteVideoRenderer(uid, null);
            } else {
                ZegoVideoSinkWrapper videoSinkWrapper = new ZegoVideoSinkWrapper(sink);
                mEngine.setRemoteVideoRenderer(uid, videoSinkWrapper);
            }
        }
        return 0;
    }

    @Override
    public void startPreview() {
        if (mEngine != null) {
            mEngine.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        if (mEngine != null) {
            mEngine.stopPreview();
        }
    }

    @Override
    public void enableVideo(boolean enabled) {
        if (mEngine != null) {
            if (enabled) {
                mEngine.enableVideo();
            } else {
                mEngine.disableVideo();
            }
        }
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        if (mEngine != null) {
            return mEngine.enableLocalVideo(enabled);
        }
        return -1;
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {
        if (mEngine != null) {
            mEngine.muteLocalVideoStream(muted);
        }
        return -1;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean muted) {
        if (mEngine != null) {
            return mEngine.muteRemoteVideoStream(uid, muted);
        }
        return -1;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        if (mEngine != null) {
            return mEngine.muteAllRemoteVideoStreams(muted);
        }
        return -1;
    }

    /**
     * Only enabling reaches the engine; false leaves the current mode unchanged.
     */
    @Override
    public void enableSendDualStream(boolean enabled) {
        if (mEngine != null && enabled) {
            mEngine.enableDualStreamMode(true);
        }
    }

    @Override
    public void enableRecvDualStream(boolean enabled) {
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int type) {
        if (mEngine == null) {
            return -1;
        }
        return mEngine.setRemoteDefaultVideoStreamType(type);
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (mEngine != null) {
            mEngine.setDefaultMuteAllRemoteVideoStreams(mute);
            return -1;
        }
        return -1;
    }

    @Override
    public void setVideoLowStreamResolution(int width, int height, int bitrate, int fps) {
    }

    @Override
    public int setRemoteVideoStream(String uid, int type) {
        if (mEngine != null) {
            return mEngine.setRemoteVideoStreamType(uid, type);
        }
        return -1;
    }

    @Override
    public void setLogFile(String filename) {
        String logPath = filename + File.separator + "zego.log";
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        return 0;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        return 0;
    }

    @Override
    public void setLogFilter(OnerDefines.LogFilter logFilter) {
    }

    /**
     * Installs, once, a hook that forwards every engine log line at info level with a fixed
     * prefix; the level argument does not change what is forwarded. destroy removes the hook and
     * clears the flag, so a later call installs it again.
     */
    @Override
    public void setLoggerMessageLevel(OnerDefines.OnerRtcLogLevel level) {
        if(!mIsSetLogCallback) {
            ZegoLiveRoomEngine.setLogHook(new r() {
                public void onLogHook(String message) {
                    if(mOnerHandler != null){
                        final RtcVendorHandler handler = mOnerHandler.get();
                        if(handler  != null) {
                            handler.onLoggerMessage(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO,
                                    "[agora_sdk_log]: " + message,
                                    null);
                        }
                    }
                }
            });
            mIsSetLogCallback = true;
        }
    }

    @Override
    public boolean setMixedAudioFrameParameters(int sampleRate, int channels) {
        return false;
    }

    @Override
    public void enableAudio(boolean enabled) {
        if (mEngine != null) {
            if (enabled) {
                mEngine.enableAudio();
            } else {
                mEngine.disableAudio();
            }
        }
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        if (mEngine != null) {
            mEngine.enableLocalAudio(enabled);
        }
    }

    @Override
    public void muteLocalAudioStream(boolean muted) {
        if (mEngine != null) {
            mEngine.muteLocalAudioStream(muted);
        }
    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean muted) {
        if (mEngine != null) {
            mEngine.muteRemoteAudioStream(uid, muted);
        }
    }

    @Override
    public void muteAllRemoteAudioStreams(boolean muted) {
        if (mEngine != null) {
            mEngine.muteAllRemoteAudioStreams(muted);
        }
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        if (mEngine != null) {
            mEngine.setDefaultMuteAllRemoteAudioStreams(muted);
        }
    }

    /**
     * Only the interval reaches the engine; smooth is not used.
     */
    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        if (mEngine != null) {
            mEngine.enableAudioVolumeIndication(interval);
        }
        return -1;
    }

    @Override
    public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker) {
        if (mEngine != null) {
            return mEngine.setDefaultAudioRouteToSpeakerphone(defaultToSpeaker);
        }
        return -1;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        if (mEngine != null) {
            return mEngine.setEnableSpeakerphone(enabled);
        }
        return -1;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        if (mEngine != null) {
            return mEngine.isSpeakerphoneEnabled();
        }
        return false;
    }

    @Override
    public int setParameters(String parameters) {
        return 0;
    }

    @Override
    public void setDeviceId(String deviceId) {
        return;
    }

    /**
     * The flag is stored for isEnableIntInteractVersion even when no engine exists yet.
     */
    @Override
    public void enableIntInteractVersion(boolean enabled) {
        mEnableIntInteractVersion = enabled;
        if (mEngine != null) {
            mEngine.enableIntInteractVersion(enabled);
        }
    }

    @Override
    public boolean isEnableIntInteractVersion() {
        return mEnableIntInteractVersion;
    }

    @Override
    public int startAudioMixing(String file, boolean loopback, boolean replace, int cycle) {
        if (mEngine != null) {
            return mEngine.startAudioMixing(file, loopback, replace, cycle);
        }
        return -1;
    }

    @Override
    public int stopAudioMixing() {
        if (mEngine != null) {
            mEngine.stopAudioMixing();
        }
        return -1;
    }

    @Override
    public long sendMessage(String channel, String message) {
        return 0;
    }

    /**
     * Applies the layout and starts publishing to its URL only when the engine exists and join
     * success has been seen. Otherwise the layout replaces any pending one, and
     * onJoinChannelSuccess applies it later on the worker thread. The URL is kept for
     * disableLiveTranscoding.
     */
    @Override
    public void enableLiveTranscoding(OnerLiveTranscoding layout) {
        if (mEngine != null && mJoinChannelSuccess) {
            mStreamUrl = layout.url;
            mEngine.setLiveTranscoding(ZegoAttributeConvertUtils.convertOnerLiveTranscoding(layout));
            mEngine.addPublishStreamUrl(mStreamUrl, true);
        } else {
            mOnerLiveTranscoding = layout;
        }
    }

    /**
     * Stops publishing to the URL of the last applied layout. If no layout was ever applied, that
     * URL is the initial empty string.
     */
    @Override
    public void disableLiveTranscoding() {
        if (mEngine != null) {
            mEngine.removePublishStreamUrl(mStreamUrl, true);
        }
    }

    /**
     * Unlike enableLiveTranscoding, this applies as soon as an engine exists, without waiting for
     * join success. It republishes to the URL kept from the last applied layout, not to this
     * layout's URL.
     */
    @Override
    public void setVideoCompositingLayout(OnerLiveTranscoding layout) {
        if (mEngine != null) {
            mEngine.setLiveTranscoding(ZegoAttributeConvertUtils.convertOnerLiveTranscoding(layout));
            mEngine.addPublishStreamUrl(mStreamUrl, true);
        } else {
            mOnerLiveTranscoding = layout;
        }
    }

    @Override
    public int registerAudioFrameObserver(IOnerAudioFrameObserver observer) {
        return 0;
    }

    /**
     * Rate and channels are stored even without an engine, because pushExternalAudioFrame divides
     * by the stored rate.
     */
    @Override
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        mExternalAudioSamples = sampleRate;
        mExternalAudioChannels = channels;

        if (mEngine != null) {
            return mEngine.setExternalAudioSource(enabled, sampleRate, channels);
        }
        return -1;
    }

    /**
     * The third argument is treated as a sample count and turned into a frame duration in
     * milliseconds: 441 samples at a stored 44100 give 441 * 1000 / 44100 = 10. Integer division
     * truncates, and a stored rate of 0 makes it throw ArithmeticException.
     */
    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp, int sampleRate) {
        if (mEngine != null) {
            int millisecond = sampleRate * 1000 / mExternalAudioSamples;
            return mEngine.pushExternalAudioFrame(data, millisecond, timestamp);
        }
        return -1;
    }

    /**
     * The channel count is stored only when an engine exists, and pullPlaybackAudioFrame uses it.
     */
    @Override
    public int setExternalAudioSink(boolean enabled, int sampleRate, int channels) {
        if (mEngine != null) {
            mAudioOutputChannels = channels;

            return mEngine.setExternalAudioSink(enabled, sampleRate, channels);
        }
        return -1;
    }

    /**
     * The sample count becomes a byte count: with 2 channels and 16-bit samples, 480 samples
     * become 480 * 2 * 2 = 1920 bytes.
     */
    @Override
    public int pullPlaybackAudioFrame(byte[] data, int sampleRate) {
        if (mEngine != null) {
            sampleRate *= mAudioOutputChannels * (mAudioBitDepth / 8);
            return mEngine.pullPlaybackAudioFrame(data, sampleRate);
        }
        return -1;
    }

    @Override
    public int enableInEarMonitoring(boolean enable) {
        if (mEngine != null) {
            mEngine.enableInEarMonitoring(enable);
        }
        return -1;
    }

    /**
     * The runnable runs only after destroy(true) has asked the engine to destroy itself and the
     * engine reports completion.
     */
    @Override
    public void setOnDestroyCompletedCallback(Runnable runnable) {
        mOnDestroyCompletedCallback = runnable;
    }

    @Override
    public void setEnvMode(int testMode) {
        return;
    }

    /**
     * Read only by create(), so it must be set before the engine is built.
     */
    @Override
    public void setUseTestEnvironment(boolean isTest) {
        mUseTestEnvironment = isTest;
    }

    @Override
    public void setForceGlobalAPIServer(boolean isGlobal) {
        if (mEngine != null) {
            mEngine.setForceGlobalAPIServer(isGlobal);
        }
    }

    @Override
    public int setMediaServerAddr(String addr) {
        return -1;
    }

    @Override
    public String getProviderSdkVersion() {
        return ZegoLiveRoomEngine.getSdkVersion();
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (mEngine != null) {
            mEngine.adjustRecordingSignalVolume(volume);
        }
        return -1;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (mEngine != null) {
            mEngine.adjustPlaybackSignalVolume(volume);
        }
        return -1;
    }

    @Override
    public void setByteEngineInternalEventHandler(OnerEngineInternalEventHandlerProxy onerEngineInternalEventHandlerProxy) {
    }

    /**
     * Creates the GL helper and EglBase once; later calls keep the existing pair until
     * destroyEglContext clears them. API 17 and above use EGL14, and older devices use EGL10. In
     * both cases the EglBase is built on the helper's own context.
     */
    private void createEglContext() {
        if (mEglBase == null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mEglVersion = GlUtils.EglVersion.EGL14;
                mGlUtils = GlUtils.create(mEglVersion);
                mEglContext = mGlUtils.getEglContext();
                mEglBase = EglBase.createEgl14((EGLContext) mEglContext, EglBase.CONFIG_PLAIN);
            } else {
                mEglVersion = GlUtils.EglVersion.EGL10;
                mGlUtils = GlUtils.create(mEglVersion);
                mEglContext = mGlUtils.getEglContext();
                mEglBase = EglBase.createEgl10((javax.microedition.khronos.egl.EGLContext)mEglContext, EglBase.CONFIG_PLAIN);
            }
        }
    }

    /**
     * Releases the helper before the EglBase and sets both to null, so a later createEglContext
     * builds a fresh pair.
     */
    private void destroyEglContext() {
        if (mGlUtils != null){
            mGlUtils.release();
            mGlUtils = null;
        }

        if (mEglBase != null){
            mEglBase.release();
            mEglBase = null;
        }
    }

}
