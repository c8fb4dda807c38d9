/*
 * Adapts the Agora RtcEngine to the RtcVendor interface. Calls from the Oner layer are translated
 * into engine calls, with string user ids turned into int uids and Oner enums into SDK constants.
 * Engine callbacks arrive in mRtcEventHandler, are translated back and are passed to the weakly
 * held RtcVendorHandler. create must run before the other calls: most methods check mEngine for
 * null and then return -1 or do nothing, and destroy tears state down in a fixed order that ends
 * with the destroy-completed callback. One EGL context, built in create, backs every
 * AgoraRenderTool this class makes. Extended data pushed with external video frames is queued and
 * sent as video metadata, received metadata is queued per user, and live-transcoding requests made
 * before the join succeeds are stored and replayed from the join callback.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceView;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.audio.OnerAudioFrame;
import com.ss.video.rtc.oner.eduengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandlerProxy;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Agora.utils.AgoraAttributeConvertUtils;
import com.ss.video.rtc.oner.rtcvendor.Agora.video.AgoraVideoSinkWrapper;
import com.ss.video.rtc.oner.rtcvendor.Agora.video.render.AgoraRenderTool;
import com.ss.video.rtc.oner.rtcvendor.Agora.video.render.AgoraVideoRenderWrapper;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorInternalEventHandler;
import com.ss.video.rtc.oner.utils.ExceptionUtils;
import com.ss.video.rtc.oner.utils.LibraryLoaderHelper;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.utils.gl.GlUtils;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import io.agora.rtc.Constants;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.ILogWriter;
import io.agora.rtc.IMetadataObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgoraRtcEngineWrapper implements RtcVendor {
    private final static String TAG = AgoraRtcEngineWrapper.class.getSimpleName();
    /**
     * Null until create succeeds and again after destroy; each null check on it means "no engine
     * available".
     */
    private RtcEngine mEngine = null;
    private Context mContext;
    private String mAppId;
    /**
     * Set together with mEglContext and mGlUtils by createEglContext, which picks EGL14 or EGL10
     * from the API level.
     */
    private GlUtils.EglVersion mEglVersion;
    private Object mEglContext;
    private GlUtils mGlUtils;
    /**
     * Set by joinChannel once the engine join has been attempted, whatever it returned, and
     * cleared by leaveChannel and destroy; while it is true, joinChannel returns -1.
     */
    private boolean mIsInRoom = false;
    /**
     * Local user's string id from joinChannel; getUserIdFromIntToString returns it for uid 0, the
     * local user.
     */
    private String mUserId = "";
    /**
     * Receives external frames from pushExternalVideoFrame and forwards them to the local render
     * tool that setupLocalVideo attaches when an external source is in use.
     */
    private AgoraVideoRenderWrapper mExtSourceRender = new AgoraVideoRenderWrapper();
    /**
     * Recorded by setExternalVideoSource even when there is no engine; setupLocalVideo reads it to
     * choose how the local preview is rendered.
     */
    private boolean mUseExtSource = false;
    /**
     * Has one entry per remote user, added with value 0 in onUserJoined and removed in
     * onUserOffline.
     */
    private ConcurrentHashMap<String, Integer> mAudioVolumeInfoMap = new ConcurrentHashMap<>();
    // 记录 onWarning 最近的上报时间，防止错误码高频率的上报
    private ConcurrentHashMap<String, Long> mAgoraOnWarningMap = new ConcurrentHashMap<>();
    /**
     * One minute in milliseconds, the shortest gap between two forwarded onWarning calls with the
     * same code.
     */
    private static final long WARNING_REPORT_INTERVAL = 60000;
    /**
     * Holds 0, 1 or 2 from getMirrorMode; render tools mirror only when it is 1.
     */
    private int mMirrorMode = 0;
    /**
     * Held weakly; the strong reference is held by the engine or by mExtSourceRender, depending on
     * which setupLocalVideo branch made the tool.
     */
    private WeakReference<AgoraRenderTool> mLocalRenderTool = null;
    /**
     * Wall-clock time of the last joinChannel, passed to render tools as their join time.
     */
    private long mJoinChannelStartTime = 0;
    /**
     * Both handlers are held weakly, so a collected handler just drops events; each forward checks
     * get() for null first.
     */
    private WeakReference<RtcVendorHandler> mOnerHandler;
    private WeakReference<RtcVendorInternalEventHandler> mOnerInternalEventHandler;
    /**
     * Wraps the GlUtils context; its getEglBaseContext() is the shared parent for every render
     * tool, so it must exist before any setup*Video call.
     */
    private EglBase mAgoraEglBase = null;
    private Runnable mOnDestroyCompletedCallback = null;
    /**
     * Chooses the uid scheme: true means user ids are decimal int uids, false means they are user
     * accounts that the engine maps to uids.
     */
    private boolean mEnableIntInteract = false;
    /**
     * Outgoing metadata: extended data of pushed frames, drained by onReadyToSendMetadata in order
     * of arrival.
     */
    private Queue<ByteBuffer> mExternalDataList = new ConcurrentLinkedQueue<>();
    /**
     * Incoming metadata, one queue per sender id, filled by onMetadataReceived and drained by
     * getExternalDate.
     */
    private Map<String, Queue<ByteBuffer>> mExternalQueueMap = new ConcurrentHashMap<>();
    /**
     * Channel count and bit depth give the byte length that pullPlaybackAudioFrame requests; the
     * channel count is replaced by setExternalAudioSink.
     */
    private int mAudioOutputChannels = 2;
    private int mAudioBitDepth = 16;
    /**
     * Kept so that destroy knows an observer is registered with the engine and must be detached.
     */
    private IAudioFrameObserver mAudioFrameObserver;
    private WeakReference<IOnerAudioFrameObserver> mOnerAudioFrameObserver = null;
    /**
     * Set only by setLoggerMessageLevel; create attaches mLogWriter when it is true, and destroy
     * releases the writer and resets it.
     */
    private boolean mIsSetLogCallback = false;
    /**
     * A transcoding config stored while the join has not yet succeeded; onJoinChannelSuccess
     * replays it, and leaveChannel drops it.
     */
    private OnerLiveTranscoding mOnerLiveTranscoding = null;
    /**
     * True from the worker task posted by onJoinChannelSuccess until leaveChannel; gates
     * enableLiveTranscoding and setVideoCompositingLayout.
     */
    private boolean mJoinChannelSuccess = false;
    /**
     * Channel from the last joinChannel; onPublishVideoStateChanged reports only for this channel.
     */
    private String mChannelId = null;

    static {
        // Loads the native SDK library once, when the class loads, through LibraryLoaderHelper
        // instead of the SDK's own loader.
        String[] libs = new String[]{
                "agora-rtc-sdk-jni"
        };
        for (int i = 0; i < libs.length; i++) {
            try {
                // A failed load is logged and its stack trace printed but not rethrown, so class
                // loading still completes.
                LibraryLoaderHelper.loadLibrary(libs[i]);
            } catch (Throwable t) {
                OnerLogUtil.e("AgoraEngine", "Load library failed: " + libs[i]);
                t.printStackTrace();
            }
        }
    }

    /**
     * Through reflection, runs the SDK's static nativeClassInit and then sets its static
     * sLibLoaded flag to true, so the SDK treats the library loaded by the static block as already
     * loaded.
     */
    public AgoraRtcEngineWrapper() {
        try {
            Class<?> clazz = Class.forName("io.agora.rtc.internal.RtcEngineImpl");
            Method method = clazz.getDeclaredMethod("nativeClassInit");
            method.setAccessible(true);
            // nativeClassInit is static, so the receiver passed to invoke is ignored.
            Integer en = (Integer) method.invoke(clazz);
            // A nonzero result throws before the flag is set, so sLibLoaded is set only after a
            // zero return.
            if (en != 0) {
                throw new Exception("nativeClassInit ret: " + en);
            }
            Field field = clazz.getDeclaredField("sLibLoaded");
            field.setAccessible(true);
            field.setBoolean(clazz, true);
        } catch (Exception e) {
            OnerLogUtil.e(TAG, "agora nativeClassInit happen exception:" + ExceptionUtils.stackTrace(e));
            OnerReport.error(-1, "agora nativeClassInit happen exception: " + ExceptionUtils.stackTrace(e));
        }
    }

    /**
     * Does nothing once mAgoraEglBase exists, so repeated create calls reuse one context until
     * destroyEglContext runs.
     */
    private void createEglContext() {
        if (mAgoraEglBase == null) {
            // From API 17 EGL14 is used, otherwise EGL10; the matching GlUtils context becomes the
            // parent of the EglBase with a plain config.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mEglVersion = GlUtils.EglVersion.EGL14;
                mGlUtils = GlUtils.create(mEglVersion);
                mEglContext = mGlUtils.getEglContext();
                mAgoraEglBase = EglBase.createEgl14((EGLContext) mEglContext, EglBase.CONFIG_PLAIN);
            } else {
                mEglVersion = GlUtils.EglVersion.EGL10;
                mGlUtils = GlUtils.create(mEglVersion);
                mEglContext = mGlUtils.getEglContext();
                mAgoraEglBase = EglBase.createEgl10((javax.microedition.khronos.egl.EGLContext) mEglContext, EglBase.CONFIG_PLAIN);
            }
        }
    }

    /**
     * Releases GlUtils and the EglBase, then empties both metadata stores, using the same locks as
     * the metadata observer and getExternalDate.
     */
    private void destroyEglContext() {
        if (mGlUtils != null) {
            mGlUtils.release();
            mGlUtils = null;
        }
        if (mAgoraEglBase != null) {
            mAgoraEglBase.release();
            mAgoraEglBase = null;
        }
        synchronized (mExternalDataList) {
            mExternalDataList.clear();
        }
        synchronized (mExternalQueueMap) {
            for (Queue<ByteBuffer> queue : mExternalQueueMap.values()) {
                queue.clear();
            }
            mExternalQueueMap.clear();
        }
    }

    /**
     * Creates the engine with mRtcEventHandler as its callback sink, then the shared EGL context,
     * then stores the handler and passes it to mExtSourceRender; signalKey is not used. Any
     * exception returns false, and fields set before the failure keep their values.
     */
    @Override
    public boolean create(String appId, byte[] signalKey, Context context, RtcVendorHandler handler) {
        try {
            mContext = context;
            mAppId = appId;
            mEngine = RtcEngine.create(mContext, mAppId, mRtcEventHandler);
            createEglContext();
            mOnerHandler = new WeakReference<>(handler);
            mExtSourceRender.setOnerHandlerRef(mOnerHandler);
            // The log writer is attached only if setLoggerMessageLevel was called before this
            // create.
            if (mIsSetLogCallback) {
                mEngine.setLogWriter(mLogWriter);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The shared EGL context is ignored; the four-argument create always builds its own context.
     */
    @Override
    public boolean create(String appId, byte[] signalKey, Context context, RtcVendorHandler handler, javax.microedition.khronos.egl.EGLContext sharedContext) {
        return create(appId, signalKey, context, handler);
    }

    @Override
    public boolean create(String appId, byte[] signalKey, Context context, RtcVendorHandler handler, EGLContext sharedContext) {
        return create(appId, signalKey, context, handler);
    }

    /**
     * Tear-down order: detach the audio observer and log writer while the engine exists,
     * optionally destroy the engine, reset room state, release the local render tool, drop the EGL
     * context and queued metadata, then run the completion callback.
     */
    @Override
    public void destroy(boolean releaseEngine) {
        if (mAudioFrameObserver != null && mEngine != null) {
            mEngine.registerAudioFrameObserver(null);
        }

        if (mEngine != null && mIsSetLogCallback) {
            mEngine.releaseLogWriter();
            mIsSetLogCallback = false;
        }

        // With releaseEngine false the engine instance is not destroyed, but this wrapper still
        // drops its reference.
        if (releaseEngine) {
            destroyProviderEngine();
        }

        mEngine = null;
        mIsInRoom = false;
        // Only the local tool is released here; remote render tools are held by the engine.
        if (mLocalRenderTool != null && mLocalRenderTool.get() != null) {
            mLocalRenderTool.get().release();
            mLocalRenderTool = null;
        }

        destroyEglContext();
        // Runs on the calling thread, after every release above has finished.
        if (mOnDestroyCompletedCallback != null) {
            mOnDestroyCompletedCallback.run();
        }
    }

    /**
     * RtcEngine.destroy is static and destroys the process-wide engine instance, not only the one
     * this wrapper created.
     */
    private void destroyProviderEngine() {
        RtcEngine.destroy();
    }

    @Override
    public void setEngineInternalEventHandler(RtcVendorInternalEventHandler handler) {
        mOnerInternalEventHandler = new WeakReference<>(handler);
    }

    /**
     * A null observer detaches any engine observer, clears both references and returns -1. A
     * non-null observer is wrapped in an SDK observer that forwards record and playback frames.
     * The method returns the engine's registration result, or -1 when no engine exists yet; in
     * that case the wrapper is built but not registered.
     */
    @Override
    public int registerAudioFrameObserver(IOnerAudioFrameObserver observer) {
        if (observer == null) {
            if (mEngine != null) {
                mEngine.registerAudioFrameObserver(null);
            }
            mOnerAudioFrameObserver = null;
            mAudioFrameObserver = null;
        } else {
            mOnerAudioFrameObserver = new WeakReference<>(observer);

            mAudioFrameObserver = new IAudioFrameObserver() {
                @Override
                public boolean onRecordFrame(byte[] bytes, int frameType, int samples, int bytesPerSample, int channels) {
                    // The weak reference is checked on every frame; once the Oner observer is
                    // gone, frames are dropped but the callback still returns true.
                    if (mOnerAudioFrameObserver != null && mOnerAudioFrameObserver.get() != null) {
                        OnerAudioFrame frame = new OnerAudioFrame(bytes, frameType, samples, bytesPerSample, channels);
                        mOnerAudioFrameObserver.get().onRecordAudioFrame(frame);
                    }
                    return true;
                }

                @Override
                public boolean onPlaybackFrame(byte[] bytes, int frameType, int samples, int bytesPerSample, int channels) {
                    if (mOnerAudioFrameObserver != null && mOnerAudioFrameObserver.get() != null) {
                        OnerAudioFrame frame = new OnerAudioFrame(bytes, frameType, samples, bytesPerSample, channels);
                        mOnerAudioFrameObserver.get().onPlaybackAudioFrame(frame);
                    }
                    return true;
                }
            };

            if (mEngine != null) {
                return mEngine.registerAudioFrameObserver(mAudioFrameObserver);
            }
        }
        return -1;
    }

    /**
     * Engine callback sink passed to RtcEngine.create. Callbacks with a uid first map it through
     * getUserIdFromIntToString, and each callback forwards only while the weakly held handler is
     * alive.
     */
    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        // 用户成功加入房间
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Runs on a worker thread: the flag is set first, so that the replayed
            // enableLiveTranscoding sees a joined state and applies the stored config instead of
            // storing it again.
            OnerThreadpool.postToWorker(() -> {
                mJoinChannelSuccess = true;
                if (mOnerLiveTranscoding != null) {
                    // The replay also adds mStreamUrl as a publish URL, even when the stored
                    // config came from setVideoCompositingLayout.
                    enableLiveTranscoding(mOnerLiveTranscoding);
                    mOnerLiveTranscoding = null;
                }
            });

            // An account that cannot be resolved is passed to String.valueOf, which gives the text
            // "null" for a null reference.
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onJoinChannelSuccess(channel, String.valueOf(userId), elapsed);
            }

        }

        // 用户重新加入房间
        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRejoinChannelSuccess(channel, String.valueOf(userId), elapsed);
            }
        }

        // 用户警告
        @Override
        public void onWarning(int warn) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // needReportOnWarning drops repeats of the same warning code within
                // WARNING_REPORT_INTERVAL.
                if (needReportOnWarning(String.valueOf(warn))) {
                    mOnerHandler.get().onWarning(warn);
                }
            }
        }

        // 用户错误
        @Override
        public void onError(int err) {
            // Error codes are converted to Oner codes before they are forwarded; warning codes are
            // forwarded unchanged.
            int errorCode = AgoraAttributeConvertUtils.convertErrorCode(err);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onError(errorCode);
            }
        }

        // 用户离开房间
        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLeaveChannel(AgoraAttributeConvertUtils.convertRtcStats(stats));
            }
        }

        // RTC 的相关指标信息回调
        @Override
        public void onRtcStats(RtcStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRtcStats(AgoraAttributeConvertUtils.convertRtcStats(stats));
            }
        }

        // 说话音量
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // Empty or null speaker arrays are dropped and nothing is forwarded.
            if (speakers == null || speakers.length == 0) {
                return;
            }

            com.ss.video.rtc.oner.audio.AudioVolumeInfo[] audioVolumeInfos = new com.ss.video.rtc.oner.audio.AudioVolumeInfo[speakers.length];
            // The engine's total is replaced by the sum of the per-speaker volumes; for example,
            // speakers with volumes 30 and 50 give a forwarded total of 80.
            totalVolume = 0;
            for (int i = 0; i < speakers.length; i++) {
                AudioVolumeInfo audioVolumeInfo = speakers[i];
                // uid 0 in the speaker list maps to the local mUserId through the helper.
                com.ss.video.rtc.oner.audio.AudioVolumeInfo info = new com.ss.video.rtc.oner.audio.AudioVolumeInfo(getUserIdFromIntToString(audioVolumeInfo.uid), audioVolumeInfo.volume);
                audioVolumeInfos[i] = info;

                totalVolume += audioVolumeInfo.volume;
            }

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioVolumeIndication(audioVolumeInfos, totalVolume);
            }
        }


        // 用户当前的通话质量
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // uid 0 means the local user, reported under mUserId.
                if (uid == 0) {
                    mOnerHandler.get().onNetworkQuality(mUserId, txQuality, rxQuality);
                } else {
                    mOnerHandler.get().onNetworkQuality(getUserIdFromIntToString(uid), txQuality, rxQuality);
                }
            }
        }

        // 用户当前的网络质量
        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);

        }

        // 远端用户加入房间
        @Override
        public void onUserJoined(int uid, int elapsed) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserJoined(userId, elapsed);
            }

            // Each joined remote user starts at 0 in the volume map; onUserOffline removes the
            // entry.
            mAudioVolumeInfoMap.put(userId, 0);
        }


        // Left empty; the first-remote-frame event is raised from onFirstRemoteVideoDecoded
        // instead.
        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onStreamPublished(String url, int error) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onStreamPublished(url, error);
            }
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errorCode) {

        }

        // 远端用户下线
        @Override
        public void onUserOffline(int uid, int reason) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserOffline(userId, reason);
            }

            mAudioVolumeInfoMap.remove(userId);
        }

        // 远端用户静音回调
        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserMuteAudio(userId, muted);
            }
        }

        // 用户视频状态
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserMuteVideo(userId, muted);
            }
        }

        // 远端启用视频
        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserEnableVideo(userId, enabled);
            }
        }

        // 启用视频事件回调
        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserEnableLocalVideo(userId, enabled);
            }
        }

        // 远端视频的统计数据
        @Override
        public void onRemoteVideoStats(RemoteVideoStats remoteVideoStats) {
            String userId = getUserIdFromIntToString(remoteVideoStats.uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRemoteVideoStats(AgoraAttributeConvertUtils.convertRemoteVideoStats(remoteVideoStats, userId));
            }
        }

        // 本地视频的统计数据
        @Override
        public void onLocalVideoStats(LocalVideoStats localVideoStats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLocalVideoStats(AgoraAttributeConvertUtils.convertLocalVideoStats(localVideoStats));
            }
        }

        // 本地视频首帧回调
        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstLocalVideoFrame(width, height, elapsed);
            }
        }


        // 首帧收到对端音频
        @Override
        public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
            }
        }

        // 远端第一帧回调
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstRemoteVideoDecoded(userId, width, height, elapsed);
                // The decode event is also sent to the handler as the first remote frame.
                mOnerHandler.get().onFirstRemoteVideoFrame(userId, width, height, elapsed);
            }
        }

        // 视频画面尺寸或旋转信息改变回调
        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            String userId = (uid == 0) ? mUserId : getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onVideoSizeChanged(userId, width, height, rotation);
            }
        }

        // 网络类型更改回调
        @Override
        public void onNetworkTypeChanged(int type) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onNetworkTypeChanged(type);
            }
        }

        // 与Server 连接状态更改回调。
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionStateChanged(state, reason);
            }
        }

        // 本地媒体文件播放完毕时的回调

        @Override
        public void onAudioMixingFinished() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioMixingFinished();
            }
        }

        // 音频路由改变时收到该回调
        @Override
        public void onAudioRouteChanged(int routing) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioRouteChanged(routing);
            }
        }

        // 发送首包音频 回调
        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstLocalAudioFrame(elapsed);
            }
        }

        // 远端首帧音频回调
        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstRemoteAudioFrame(userId, elapsed);
            }
        }

        // 用户角色切换回调
        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onClientRoleChanged(oldRole, newRole);
            }
        }

        // 远端音频的统计数据
        @Override
        public void onRemoteAudioStats(RemoteAudioStats remoteAudioStats) {
            String userId = getUserIdFromIntToString(remoteAudioStats.uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRemoteAudioStats(AgoraAttributeConvertUtils.convertRemoteAudioStats(remoteAudioStats, userId));
            }
        }

        // 音频数据统计回调
        @Override
        public void onLocalAudioStats(LocalAudioStats localAudioStats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLocalAudioStats(AgoraAttributeConvertUtils.convertLocalAudioStats(localAudioStats));
            }
        }

        // 本地音频推流状态改变回调。
        @Override
        public void onPublishAudioStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
            // Entering state 2 starts the audio publish report, and a direct move from 2 to 3
            // reports success with elapseSinceLastState; other transitions report nothing. Unlike
            // video, audio is not filtered by channel.
            if (newState == 2) {
                OnerReport.beginPublishMedia(OnerReport.EVENT.BEGIN_PUBLISH_AUDIO);
            } else if ((oldState == 2) && (newState == 3)) {
                OnerReport.publishMediaSuccess(OnerReport.EVENT.PUBLISH_AUDIO_SUCCESS, elapseSinceLastState);
            }
        }

        // 本地视频推流状态改变回调。
        @Override
        public void onPublishVideoStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
            // Only the channel that joinChannel entered is reported, so video state from other
            // channels is ignored.
            if (channel != null && channel.equals(mChannelId)) {
                if (newState == 2) {
                    OnerReport.beginPublishMedia(OnerReport.EVENT.BEGIN_PUBLISH_VIDEO);
                } else if (oldState == 2 && newState == 3) {
                    OnerReport.publishMediaSuccess(OnerReport.EVENT.PUBLISH_VIDEO_SUCCESS, elapseSinceLastState);
                }
            }
        }

        // 音频订阅方远端音频流状态改变回调。
        @Override
        public void onSubscribeAudioStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
            String userId = getUserIdFromIntToString(uid);
            // Same reporting rule as publishing, tracked per resolved user id.
            if (newState == 2) {
                OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_AUDIO, userId);
            } else if (oldState == 2 && newState == 3) {
                OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_AUDIO_SUCCESS, userId, elapseSinceLastState);
            }
        }

        // 视频订阅方远端视频流状态改变回调。
        @Override
        public void onSubscribeVideoStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
            String userId = getUserIdFromIntToString(uid);
            if (newState == 2) {
                OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_VIDEO, userId);
            } else if (oldState == 2 && newState == 3) {
                OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_VIDEO_SUCCESS, userId, elapseSinceLastState);
            }
        }

        // 远端订阅流回退为音频流或恢复为音视频流的回调
        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            String userId = getUserIdFromIntToString(uid);
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // The engine gives no reason, so the reason is always Unknown.
                mOnerHandler.get().onRemoteSubscribeFallbackToAudioOnly(userId, isFallbackOrRecover, OnerDefines.OnerFallbackOrRecoverReason.Unknown);
            }
        }


        // 本地网络连接中断的回调
        @Override
        public void onConnectionInterrupted() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionInterrupted();
            }
        }

        // 本地网络连接断开的回调
        @Override
        public void onConnectionLost() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionLost();
            }
        }

        // 连接被服务器禁止后的回调
        @Override
        public void onConnectionBanned() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionBanned();
            }
        }


    };


    /**
     * Maps each Oner profile to the engine constant; live broadcasting also enables web SDK
     * interoperability before the profile is set. An unmatched profile returns -1 without calling
     * the engine.
     */
    @Override
    public int setChannelProfile(OnerDefines.ChannelProfile profile) {
        if (mEngine == null) {
            return -1;
        }

        switch (profile) {
            case CHANNEL_PROFILE_COMMUNICATION:
                return mEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            case CHANNEL_PROFILE_LIVE_BROADCASTING:
                mEngine.enableWebSdkInteroperability(true);
                return mEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            case CHANNEL_PROFILE_GAME:
                return mEngine.setChannelProfile(Constants.CHANNEL_PROFILE_GAME);
            default:
                break;
        }
        return -1;
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        if (mEngine == null) {
            return -1;
        }
        // Both audience kinds, silent or not, map to the engine's single audience role.
        switch (role) {
            case CLIENT_ROLE_BROADCASTER:
                return mEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            case CLIENT_ROLE_AUDIENCE:
            case CLIENT_ROLE_AUDIENCE_SILENT:
                return mEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            default:
                break;
        }
        return -1;
    }

    /**
     * Builds an adaptive-orientation encoder config; the frame rate is snapped to a supported
     * level by getFrameRate, and the bit rate is passed through unchanged.
     */
    @Override
    public int setVideoResolution(int width, int height, int frameRate, int bitRate, OnerDefines.OnerDegradationPrefer degradationPrefer) {
        if (mEngine == null) {
            return -1;
        }
        // 设置本地视频编码属性
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                width,
                height,
                getFrameRate(frameRate),
                bitRate,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);

        // A degradation preference is set only for MAINTAIN_FRAMERATE; otherwise the config keeps
        // its default, which is logged.
        if (degradationPrefer == OnerDefines.OnerDegradationPrefer.MAINTAIN_FRAMERATE) {
            configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;
            OnerLogUtil.i(TAG, "configuration.degradationPrefer ---->  " + configuration.degradationPrefer);
        } else {
            OnerLogUtil.i(TAG, "configuration.degradationPrefer ---->  " + configuration.degradationPrefer);
        }

        return mEngine.setVideoEncoderConfiguration(configuration);
    }

    /**
     * uid is ignored; every call makes a new engine renderer view.
     */
    @Override
    public SurfaceView createSurfaceView(Context context, String uid) {
        return RtcEngine.CreateRendererView(context);
    }

    // 将ONER的framerate 转换成 agora 的 framerate
    private VideoEncoderConfiguration.FRAME_RATE getFrameRate(int frameRate) {
        // Exact levels map directly, and any other value is snapped by downward and mapped again;
        // downward always returns a table level, so this recursion stops after one extra call. For
        // example, 20 becomes 15, 60 becomes 30 and 0 becomes 1.
        switch (frameRate) {
            case 1:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1;
            case 7:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
            case 10:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
            case 15:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
            case 24:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
            case 30:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
            default:
                return getFrameRate(downward(frameRate));
        }
    }

    /**
     * Clamps to the range 1 to 30 and otherwise rounds down to the nearest level: for 12 the loop
     * passes (1,7) and (7,10), then 15 > 12 returns 10.
     */
    private int downward(int frameRate) {
        int level[] = {1, 7, 10, 15, 24, 30};
        if (frameRate < level[0]) {
            return level[0];
        } else if (frameRate > level[level.length - 1]) {
            return level[level.length - 1];
        } else {
            for (int i = 1; i < level.length; i++) {
                int left = level[i - 1];
                int right = level[i];
                if (right > frameRate) {
                    return left;
                }
            }
            // Reached only when frameRate equals the top level, because every smaller in-range
            // value returns inside the loop.
            return 15;
        }
    }

    /**
     * 创建房间
     */
    @Override
    public RtcRoomAdapter createRoom(String roomId) {
        // Returns null without an engine; otherwise each call makes a new engine channel, wrapped
        // for the Oner room API.
        if (mEngine != null) {
            // 开启 user account 同步回调
            mEngine.setParameters("{\"rtc.sync_user_account_callback\": true}");
            RtcChannel channel = mEngine.createRtcChannel(roomId);
            return new AgoraRtcRoomWrapper(mEngine, channel);
        }
        return null;
    }


    // 加入房间。
    @Override
    public int joinChannel(String token, String channelId, String channelInfo, String uid, String info) {
        // Rejects a second join while mIsInRoom is set. With an engine, it records the user,
        // channel and start time, and registers the video metadata observer. It then joins either
        // with a parsed int uid or with a registered user account. A uid that is not numeric
        // throws NumberFormatException from parseInt in int mode. Without an engine it returns -1
        // and changes nothing.
        if (mIsInRoom) {
            return -1;
        }
        int ret = -1;

        if (mEngine != null) {
            mUserId = uid;
            mChannelId = channelId;
            mJoinChannelStartTime = System.currentTimeMillis();
            // 初始化观察者类
            mEngine.registerMediaMetadataObserver(mMetadataObserver, IMetadataObserver.VIDEO_METADATA);
            mEngine.setParameters("{\"rtc.sync_user_account_callback\": true}");
            mExtSourceRender.setJoinChannelTime(mJoinChannelStartTime);
            if (mEnableIntInteract) {
                // This early return comes after mUserId, mChannelId and the metadata observer are
                // already set, and mIsInRoom stays false.
                if (uid == null) {
                    return -1;
                }
                ret = mEngine.joinChannel(token, channelId, channelInfo, Integer.parseInt(uid));
            } else {
                // In account mode the local account is registered with the app id first, then the
                // join uses the account string.
                mEngine.registerLocalUserAccount(mAppId, mUserId);
                ret = mEngine.joinChannelWithUserAccount(token, channelId, uid);
            }
            // Set whatever ret holds, so a failed join still blocks further joins until
            // leaveChannel.
            mIsInRoom = true;
        }
        return ret;
    }

    // 离开房间。
    @Override
    public void leaveChannel() {
        if (mEngine != null && mIsInRoom) {
            mEngine.leaveChannel();
        }
        if (mLocalRenderTool != null) {
            AgoraRenderTool tool = mLocalRenderTool.get();
            if (tool != null) {
                tool.release();
                mLocalRenderTool = null;
            }
        }
        mIsInRoom = false;

        // Detaching the renderer before onLeaveChannel means frames pushed afterwards are not
        // drawn to the old view.
        mExtSourceRender.setVideoRender(null);
        mExtSourceRender.onLeaveChannel();

        mJoinChannelSuccess = false;
        mOnerLiveTranscoding = null;
    }

    // 设置外部视频源
    @Override
    public void setExternalVideoSource(boolean enable, boolean sourceTypeIsTexture, boolean encodedTextureMode, boolean usePixelBuffer) {
        // usePixelBuffer is not passed on; the flag is stored first so setupLocalVideo can use it
        // even when the engine is absent.
        mUseExtSource = enable;
        if (mEngine != null) {
            mEngine.setExternalVideoSource(enable, sourceTypeIsTexture, encodedTextureMode);
        }
    }

    // 推送外部自定义采集的视频流
    @Override
    public boolean pushExternalVideoFrame(OnerVideoFrame videoFrame) {
        // The frame is converted twice: once to draw it locally and once for the engine. Its
        // extended data is queued in push order and leaves as metadata through
        // onReadyToSendMetadata.
        mExtSourceRender.renderVideoFrame(AgoraAttributeConvertUtils.convertVideoFrame(videoFrame));
        if (videoFrame.videoFrameExtendedData != null) {
            mExternalDataList.add(videoFrame.videoFrameExtendedData);
        }
        // Returns false when there is no engine; the frame has still been drawn locally and its
        // data queued.
        return mEngine != null && mEngine.pushExternalVideoFrame(AgoraAttributeConvertUtils.convertVideoFrame(videoFrame));
    }

    // 切换前置/后置摄像头
    @Override
    public int switchCamera() {
        return mEngine != null ? mEngine.switchCamera() : -1;
    }

    // 本地视频渲染
    @Override
    public int setupLocalVideo(OnerVideoCanvas videoCanvas) {
        // Needs create to have run, since mEngine and mAgoraEglBase are used without null checks.
        // The current local view is cleared first. A channelId lets the engine render into the
        // view itself and returns its result. An external source gets a render tool fed by
        // mExtSourceRender and returns 0. Otherwise a render tool is set as the engine's local
        // renderer.
        final int uid = getUserIdFromStringToInt(videoCanvas.uid);
        VideoCanvas canvas = new VideoCanvas(null);
        mEngine.setupLocalVideo(canvas);
        int ret = 0;
        // Mirroring is on only when mMirrorMode is 1, the value for OPEN_MIRROR_MODE.
        boolean mirrorMode = mMirrorMode == 1;
        if (!TextUtils.isEmpty(videoCanvas.channelId)) {
            canvas = new VideoCanvas(videoCanvas.surfaceView, videoCanvas.renderMode, videoCanvas.channelId, uid);
            ret = mEngine.setupLocalVideo(canvas);
        } else if (mUseExtSource) {
            AgoraRenderTool localRenderTool;
            // A surface view is preferred; otherwise the text view is used, which is assumed to be
            // set.
            if (videoCanvas.surfaceView != null) {
                localRenderTool = new AgoraRenderTool(videoCanvas.surfaceView, mUserId, null);
            } else {
                localRenderTool = new AgoraRenderTool(videoCanvas.textureView, mUserId, null);
            }
            // The old tool is detached before the new one is initialised, so pushed frames never
            // reach a half-configured tool.
            mExtSourceRender.setVideoRender(null);
            localRenderTool.init(mAgoraEglBase.getEglBaseContext());
            localRenderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
            localRenderTool.setPixelFormat(MediaIO.PixelFormat.I420);
            localRenderTool.setMirror(mirrorMode);
            mExtSourceRender.setVideoRender(localRenderTool);
            mLocalRenderTool = new WeakReference<>(localRenderTool);
            // In this branch the engine is not given a renderer; frames reach the tool only
            // through mExtSourceRender.
            mEngine.setLocalRenderMode(videoCanvas.renderMode);
        } else {
            AgoraRenderTool localRenderTool;
            if (videoCanvas.surfaceView != null) {
                localRenderTool = new AgoraRenderTool(videoCanvas.surfaceView, mUserId, null);
            } else {
                localRenderTool = new AgoraRenderTool(videoCanvas.textureView, mUserId, null);
            }
            // Clears the previous engine renderer before the new tool is initialised and attached.
            mEngine.setLocalVideoRenderer(null);
            localRenderTool.init(mAgoraEglBase.getEglBaseContext());
            localRenderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
            localRenderTool.setPixelFormat(MediaIO.PixelFormat.I420);
            localRenderTool.setMirror(mirrorMode);
            // Marks this tool as the local preview; the join time and handler let it raise local
            // render events.
            localRenderTool.bind2LocalVideo(true);
            localRenderTool.setJoinChannelTime(mJoinChannelStartTime);
            localRenderTool.setOnerHandlerRef(mOnerHandler);
            ret = mEngine.setLocalVideoRenderer(localRenderTool);
            mEngine.setLocalRenderMode(videoCanvas.renderMode);
            mLocalRenderTool = new WeakReference<>(localRenderTool);
        }

        return ret;
    }

    // 远端视频渲染
    @Override
    public int setupRemoteVideo(OnerVideoCanvas videoCanvas) {
        // Needs create to have run. The uid's old renderer is cleared first. A channelId lets the
        // engine render into the surface view with a fixed mode of 1. Otherwise the first non-null
        // of surfaceView, textureView and surface gets a render tool that reports start, frame and
        // stop through mRenderCallback. With none of them set, 0 is returned and the uid has no
        // renderer.
        int uid = getUserIdFromStringToInt(videoCanvas.uid);
        mEngine.setRemoteVideoRenderer(uid, null);
        int ret = 0;
        if (!TextUtils.isEmpty(videoCanvas.channelId)) {
            VideoCanvas remote = new VideoCanvas(videoCanvas.surfaceView, 1, videoCanvas.channelId, uid);
            mEngine.setupRemoteVideo(remote);
        } else {
            if (videoCanvas.surfaceView != null) {
                AgoraRenderTool remoteRenderTool = new AgoraRenderTool(videoCanvas.surfaceView, videoCanvas.uid, mRenderCallback);
                remoteRenderTool.init(mAgoraEglBase.getEglBaseContext());
                remoteRenderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
                remoteRenderTool.setPixelFormat(MediaIO.PixelFormat.I420);
                remoteRenderTool.setMirror(false);
                ret = mEngine.setRemoteVideoRenderer(uid, remoteRenderTool);
                mEngine.setRemoteRenderMode(uid, videoCanvas.renderMode);
            } else if (videoCanvas.textureView != null) {
                AgoraRenderTool remoteRenderTool = new AgoraRenderTool(videoCanvas.textureView, videoCanvas.uid, mRenderCallback);
                remoteRenderTool.init(mAgoraEglBase.getEglBaseContext());
                remoteRenderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
                remoteRenderTool.setPixelFormat(MediaIO.PixelFormat.I420);
                remoteRenderTool.setMirror(false);
                remoteRenderTool.bind2LocalVideo(false);
                ret = mEngine.setRemoteVideoRenderer(uid, remoteRenderTool);
                mEngine.setRemoteRenderMode(uid, videoCanvas.renderMode);
            } else if (videoCanvas.surface != null) {
                AgoraRenderTool remoteRenderTool = new AgoraRenderTool(videoCanvas.surface, videoCanvas.uid, mRenderCallback);
                remoteRenderTool.init(mAgoraEglBase.getEglBaseContext());
                remoteRenderTool.setBufferType(MediaIO.BufferType.BYTE_BUFFER);
                remoteRenderTool.setPixelFormat(MediaIO.PixelFormat.I420);
                remoteRenderTool.setMirror(false);
                remoteRenderTool.bind2LocalVideo(false);
                ret = mEngine.setRemoteVideoRenderer(uid, remoteRenderTool);
                mEngine.setRemoteRenderMode(uid, videoCanvas.renderMode);
            }
        }
        return ret;
    }

    @Override
    public int setLocalVideoMirrorMode(OnerDefines.MirrorMode mirrorMode) {
        // The converted mode is both stored and applied, so a render tool made later by
        // setupLocalVideo picks it up; the current local tool is updated right away, and the
        // method always returns 0.
        int mode = mMirrorMode = getMirrorMode(mirrorMode);
        if (mEngine != null) {
            mEngine.setLocalVideoMirrorMode(mode);
        }
        if (mLocalRenderTool != null && mLocalRenderTool.get() != null) {
            mLocalRenderTool.get().setMirror(mode == 1);
        }
        return 0;
    }

    /**
     * channelName is not used. A non-null sink clears the engine's own local view and becomes the
     * local renderer; null only clears the renderer, and 0 is returned.
     */
    @Override
    public int setupLocalVideoRender(IOnerVideoSink videoRender, String channelName) {
        if (mEngine != null) {
            if (videoRender != null) {
                VideoCanvas canvas = new VideoCanvas(null);
                mEngine.setupLocalVideo(canvas);
                return mEngine.setLocalVideoRenderer(new AgoraVideoSinkWrapper(videoRender));
            } else {
                mEngine.setLocalVideoRenderer(null);
            }
        }
        return 0;
    }

    /**
     * channelName is treated as the remote user id and converted to a uid; the wrapper gets this
     * instance and that id.
     */
    @Override
    public int setupRemoteVideoRender(IOnerVideoSink videoRender, String channelName) {
        if (mEngine != null) {
            if (videoRender != null) {
                return mEngine.setRemoteVideoRenderer(getUserIdFromStringToInt(channelName), new AgoraVideoSinkWrapper(videoRender, this, channelName));
            } else {
                mEngine.setRemoteVideoRenderer(getUserIdFromStringToInt(channelName), null);
            }
        }
        return 0;
    }

    // 开启视频预览
    @Override
    public void startPreview() {
        if (mEngine != null) {
            mEngine.startPreview();
        }
    }

    // 关闭视频预览
    @Override
    public void stopPreview() {
        if (mEngine != null) {
            mEngine.stopPreview();
        }
    }

    // 开启视频模块
    @Override
    public void enableVideo(boolean enable) {
        if (mEngine != null) {
            if (enable) {
                mEngine.enableVideo();
            } else {
                mEngine.disableVideo();
            }
        }
    }

    // 本地视频开启按钮
    @Override
    public int enableLocalVideo(boolean enable) {
        return mEngine != null ? mEngine.enableLocalVideo(enable) : -1;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        if (mEngine != null) {
            mEngine.muteLocalVideoStream(mute);
        }
        return -1;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean mute) {
        if (mEngine != null) {
            int id = getUserIdFromStringToInt(uid);
            return mEngine.muteRemoteVideoStream(id, mute);
        }
        return -1;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean isMute) {
        return mEngine != null ? mEngine.muteAllRemoteVideoStreams(isMute) : -1;
    }

    /**
     * Sets an engine parameter along with the dual-stream switch, true when enabling and false
     * when disabling.
     */
    @Override
    public void enableSendDualStream(boolean enabled) {
        if (mEngine != null) {
            if (enabled) {
                mEngine.setParameters("{\"che.audio.live_for_comm\": true}");
                mEngine.enableDualStreamMode(true);
                return;
            }
            mEngine.setParameters("{\"che.audio.live_for_comm\": false}");
            mEngine.enableDualStreamMode(false);
        }
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int type) {
        return mEngine == null ? -1 : mEngine.setRemoteDefaultVideoStreamType(type);
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        if (mEngine != null) {
            mEngine.setDefaultMuteAllRemoteVideoStreams(muted);
        }
        return -1;
    }

    @Override
    public void setVideoLowStreamResolution(int width, int height, int minFrameRate, int maxBitRate) {
        if (mEngine != null) {
            // Example: 320, 180, 15 and 140 give the width, height, frameRate and bitRate fields
            // 320, 180, 15 and 140 inside the low-stream parameter object.
            String streamJson = "{\"che.video.lowBitRateStreamParameter\":{\"width\":%d,\"height\":%d,\"frameRate\":%d,\"bitRate\":%d}}";
            streamJson = String.format(Locale.getDefault(), streamJson, width, height, minFrameRate, maxBitRate);
            mEngine.setParameters(streamJson);
        }
    }

    @Override
    public int setRemoteVideoStream(String uid, int type) {
        if (mEngine != null) {
            int id = getUserIdFromStringToInt(uid);
            return mEngine.setRemoteVideoStreamType(id, type);
        }
        return -1;
    }


    @Override
    public void setLogFile(String logFilePath) {
        // The argument is a directory; the engine writes to agoraSDK.log inside it.
        if (mEngine != null) {
            String path = logFilePath + File.separator + "agoraSDK.log";
            mEngine.setLogFile(path);
        }
    }

    @Override
    public void setExternalVideoRender(boolean mUseTuEnabled, int mByteRenderMode) {

    }

    /**
     * The level is not used; the call only sets the flag, which takes effect at the next create.
     */
    @Override
    public void setLoggerMessageLevel(OnerDefines.OnerRtcLogLevel logLevel) {
        mIsSetLogCallback = true;
    }

    /**
     * Base64-encodes each raw log buffer with NO_WRAP and forwards it as a debug message with an
     * "[agora_sdk_log]: " prefix. length is only checked to be positive; the whole array is
     * encoded. It always returns 0.
     */
    private ILogWriter mLogWriter = new ILogWriter() {
        @Override
        public int writeLog(byte[] bytes, long length) {
            if (mOnerHandler != null) {
                RtcVendorHandler rtcHandler = mOnerHandler.get();
                if (bytes != null && length > 0) {
                    String log = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    if (rtcHandler != null) {
                        rtcHandler.onLoggerMessage(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_DEBUG,
                                "[agora_sdk_log]: " + log, null);

                    }
                }
            }
            return 0;
        }
    };

    // 开启/关闭音频模块
    @Override
    public void enableAudio(boolean enable) {
        if (mEngine == null) {
            return;
        }
        if (enable) {
            mEngine.enableAudio();
        } else {
            mEngine.disableAudio();
        }
    }

    // 关闭/开启本地音频采集
    @Override
    public void enableLocalAudio(boolean enable) {
        if (mEngine != null) {
            mEngine.enableLocalAudio(enable);
        }
    }

    // 关闭/恢复发送本地音频流
    @Override
    public void muteLocalAudioStream(boolean mute) {
        if (mEngine != null) {
            mEngine.muteLocalAudioStream(mute);
        }
    }

    // 关闭/恢复接收指定远端用户的音频流
    @Override
    public void muteRemoteAudioStream(String uid, boolean isMuted) {
        if (mEngine != null) {
            int id = getUserIdFromStringToInt(uid);
            mEngine.muteRemoteAudioStream(id, isMuted);
        }
    }

    // 关闭/恢复接收所有远端用户的音频流
    @Override
    public void muteAllRemoteAudioStreams(boolean isMute) {
        if (mEngine != null) {
            mEngine.muteAllRemoteAudioStreams(isMute);
        }
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean isMute) {
        if (mEngine != null) {
            mEngine.setDefaultMuteAllRemoteAudioStreams(isMute);
        }
    }

    // 设置声音策略
    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        if (mEngine != null) {
            mEngine.enableAudioVolumeIndication(interval, smooth, false);
        }
        return -1;
    }

    @Override
    public int setDefaultAudioRouteToSpeakerphone(boolean defaultSpeaker) {
        return mEngine != null ? mEngine.setDefaultAudioRoutetoSpeakerphone(defaultSpeaker) : -1;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        return mEngine != null ? mEngine.setEnableSpeakerphone(enabled) : -1;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return mEngine != null && mEngine.isSpeakerphoneEnabled();
    }

    // 使用 int 类型的 uid 进行交互
    @Override
    public void enableIntInteractVersion(boolean enable) {
        // Changes how every later uid conversion works, so it should be set before joinChannel and
        // before any ids are exchanged.
        mEnableIntInteract = enable;
    }

    @Override
    public boolean isEnableIntInteractVersion() {
        return mEnableIntInteract;
    }

    @Override
    public void enableExternalAudioDevice(boolean enable) {

    }

    // 混音
    // 播放音乐
    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return mEngine != null ? mEngine.startAudioMixing(filePath, loopback, replace, cycle) : -1;
    }

    // 停止播放伴奏文件
    @Override
    public int stopAudioMixing() {
        if (mEngine != null) {
            mEngine.stopAudioMixing();
        }
        return -1;
    }

    // 旁路推流配置
    @Override
    public void enableLiveTranscoding(OnerLiveTranscoding liveTranscoding) {
        // Before a successful join, or with no engine, only the config is stored, and each call
        // overwrites the previous one. After the join it maps each transcoding user's string id to
        // an int uid, applies the converted config, and starts publishing to the URL, which is
        // kept for disableLiveTranscoding.
        if (mEngine == null || !mJoinChannelSuccess) {
            mOnerLiveTranscoding = liveTranscoding;
            return;
        }

        HashMap<String, Integer> hashMap = new HashMap<>();
        Map<String, OnerLiveTranscoding.TranscodingUser> userMap = liveTranscoding.getTranscodingUsers();
        for (Map.Entry<String, OnerLiveTranscoding.TranscodingUser> entry : userMap.entrySet()) {
            String uid = entry.getValue().uid;
            int id = getUserIdFromStringToInt(uid);
            hashMap.put(uid, id);
        }

        // Kept so that disableLiveTranscoding can remove the same URL later.
        mStreamUrl = liveTranscoding.url;
        mEngine.setLiveTranscoding(AgoraAttributeConvertUtils.convertAgoraLiveTranscoding(liveTranscoding, hashMap)); // 设置推流配置
        mEngine.addPublishStreamUrl(mStreamUrl, true); // 设置推流 Url 并开始推流
    }

    /**
     * Empty until enableLiveTranscoding applies a config; disableLiveTranscoding removes whatever
     * URL it holds.
     */
    private String mStreamUrl = "";

    // 关闭旁路推流
    @Override
    public void disableLiveTranscoding() {
        if (mEngine != null) {
            mEngine.removePublishStreamUrl(mStreamUrl);
        }
    }

    // 设置视频混流布局
    @Override
    public void setVideoCompositingLayout(OnerLiveTranscoding liveTranscoding) {
        // Uses the same stored slot as enableLiveTranscoding, so whichever of the two was called
        // last before the join wins, and its replay runs through enableLiveTranscoding.
        if (mEngine == null || !mJoinChannelSuccess) {
            mOnerLiveTranscoding = liveTranscoding;
            return;
        }
        HashMap<String, Integer> hashMap = new HashMap<>();
        Map<String, OnerLiveTranscoding.TranscodingUser> userMap = liveTranscoding.getTranscodingUsers();
        for (Map.Entry<String, OnerLiveTranscoding.TranscodingUser> entry : userMap.entrySet()) {
            String uid = entry.getValue().uid;
            int id = getUserIdFromStringToInt(uid);
            hashMap.put(uid, id);
        }

        mEngine.setLiveTranscoding(AgoraAttributeConvertUtils.convertAgoraLiveTranscoding(liveTranscoding, hashMap)); // 设置推流配置
    }

    // 在 SDK 创建本地流并进行音视频采集前，手动设置自定义的音视频数据源
    @Override
    public int setExternalAudioSource(boolean enable, int sampleRate, int channels) {
        return mEngine != null ? mEngine.setExternalAudioSource(enable, sampleRate, channels) : -1;
    }

    // 将音频数据推送到 RTC SDK
    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp, int sampleRate) {
        // sampleRate is not passed on; the engine receives only the data and the timestamp.
        return mEngine != null ? mEngine.pushExternalAudioFrame(data, timestamp) : -1;
    }

    // 指定自定义音源输入参数以获取音频数据
    @Override
    public int setExternalAudioSink(boolean enable, int sampleRate, int channels) {
        if (mEngine != null) {
            // The channel count is stored before the engine call, so pullPlaybackAudioFrame uses
            // it even if the engine rejects the sink.
            mAudioOutputChannels = channels;
            return mEngine.setExternalAudioSink(enable, sampleRate, channels);
        }
        return -1;
    }

    // 获取外部自定义拉取的音频数据
    @Override
    public int pullPlaybackAudioFrame(byte[] data, int sampleRate) {
        // Requested length = sampleRate × channels × bytes per sample; for example 48000 × 2 × (16
        // / 8) = 192000 bytes.
        return mEngine != null ? mEngine.pullPlaybackAudioFrame(data, sampleRate * mAudioOutputChannels * (mAudioBitDepth / 8)) : -1; // 获取外部自定义拉取的音频数据
    }

    /**
     * Expects an object whose "agora" key holds an array; each element is turned to text and
     * passed to the engine one by one. Malformed JSON or a missing key throws JSONException, which
     * is swallowed after any elements already applied, and 0 is returned either way.
     */
    @Override
    public int setParameters(String configs) {
        try {
            // 解析字符串构建json对象
            JSONObject json = null;
            json = new JSONObject(configs);
            JSONArray mJSONArray = json.getJSONArray("agora");
            // 遍历JSONArray
            if (mJSONArray != null) {
                for (int i = 0; i < mJSONArray.length(); i++) {
                    // 获取下标 i 的值
                    String value = mJSONArray.get(i).toString();
                    // 设置参数
                    mEngine.setParameters(value);
                }
            }
        } catch (JSONException e) {
        }
        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        if (mEngine != null) {
            mEngine.enableInEarMonitoring(enabled);
        }
        return -1;
    }

    @Override
    public void setOnDestroyCompletedCallback(Runnable runnable) {
        mOnDestroyCompletedCallback = runnable;
    }

    // 上报提供商名称与提供商 SDK 版本号
    @Override
    public String getName() {
        return "agora";
    }

    @Override
    public String getProviderSdkVersion() {
        return RtcEngine.getSdkVersion();
    }

    // 设置输出混音数据格式。
    @Override
    public boolean setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        // True only when an engine exists and reports 0.
        return mEngine != null && mEngine.setMixedAudioFrameParameters(sampleRate, samplesPerCall) == 0;
    }

    // 设置推流降级策略
    @Override
    public int setLocalPublishFallbackOption(int option) {
        if (mEngine != null) {
            mEngine.setLocalPublishFallbackOption(option);
        }
        return -1;
    }

    // 设置订阅降级策略
    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        if (mEngine != null) {
            mEngine.setRemoteSubscribeFallbackOption(option);
        }
        return -1;
    }

    // 调节录音信号音量
    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (mEngine != null) {
            mEngine.adjustRecordingSignalVolume(volume);
        }
        return -1;
    }

    // 调节播放信号音量。
    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (mEngine != null) {
            mEngine.adjustPlaybackSignalVolume(volume);
        }
        return -1;
    }

    @Override
    public void setUseTestEnvironment(boolean enabled) {
    }

    @Override
    public void setLogFilter(OnerDefines.LogFilter logFilter) {
    }

    // 限制同一 warning 的上报频率
    private boolean needReportOnWarning(String warnCode) {
        // Per-code throttle. A new code is recorded and reported. A repeat is reported only after
        // at least 60000 ms, which also resets its time; suppressed repeats leave the time
        // unchanged. For example, reports at 0 and 60000 pass, while one at 30000 is dropped.
        Long lastTs = mAgoraOnWarningMap.get(warnCode);
        Long currentTs = System.currentTimeMillis();
        if (lastTs != null) {
            if (currentTs - lastTs >= WARNING_REPORT_INTERVAL) {
                mAgoraOnWarningMap.put(warnCode, currentTs);
                return true;
            } else {
                return false;
            }
        }
        mAgoraOnWarningMap.put(warnCode, currentTs);
        return true;
    }

    // 将 ONER 镜像模式转换为 agora 镜像模式
    private int getMirrorMode(OnerDefines.MirrorMode mirrorMode) {
        // OPEN maps to 1 and CLOSE to 2; any other mode gives 0.
        int mode;
        switch (mirrorMode) {
            case OPEN_MIRROR_MODE:
                mode = 1;
                break;
            case CLOSE_MIRROR_MODE:
                mode = 2;
                break;
            default:
                mode = 0;
                break;
        }
        return mode;

    }


    /**
     * Metadata bridge for video frames: each send carries at most 1024 bytes of queued extended
     * data, and received metadata is stored per sender.
     */
    private IMetadataObserver mMetadataObserver = new IMetadataObserver() {
        @Override
        public int getMaxMetadataSize() {
            return 1024;
        }

        @Override
        public byte[] onReadyToSendMetadata(long timeStampMs) {
            // When nothing is queued, an empty array is returned.
            byte[] userDate = new byte[0];
            synchronized (mExternalDataList) {
                if (!mExternalDataList.isEmpty()) {
                    ByteBuffer byteBuffer = mExternalDataList.peek();
                    // Larger buffers are sent in chunks: the head buffer stays queued with its
                    // position moved forward. A 2500-byte buffer leaves as 1024, 1024 and 452
                    // bytes over three calls and is removed on the third.
                    if (byteBuffer.remaining() > 1024) {
                        userDate = new byte[1024];
                        byteBuffer.get(userDate, 0, 1024);
                    } else {
                        // Removed before reading so a buffer that fits is dequeued with this send;
                        // remaining() is read before get moves the position.
                        mExternalDataList.remove(byteBuffer);
                        userDate = new byte[byteBuffer.remaining()];
                        byteBuffer.get(userDate, 0, byteBuffer.remaining());
                    }
                }
                return userDate;
            }
        }

        @Override
        public void onMetadataReceived(byte[] buffer, int uid, long timeStampMs) {
            // The sender is keyed by its decimal uid in int mode or by its resolved account
            // otherwise; a missing queue is made on first use, and buffers are stored without
            // copying.
            synchronized (mExternalQueueMap) {
                if (isEnableIntInteractVersion()) {
                    if (mExternalQueueMap.containsKey(String.valueOf(uid))) {
                        mExternalQueueMap.get(String.valueOf(uid)).add(ByteBuffer.wrap(buffer));
                    } else {
                        Queue<ByteBuffer> byteBufferQueue = new ConcurrentLinkedQueue<>();
                        mExternalQueueMap.put(String.valueOf(uid), byteBufferQueue);
                        byteBufferQueue.add(ByteBuffer.wrap(buffer));
                    }
                } else {
                    String userAccount = getUserIdFromIntToString(uid);
                    // Metadata from a uid whose account cannot be resolved is dropped with a
                    // warning.
                    if (userAccount == null) {
                        OnerLogUtil.w("AgoraEngine", "getUserAccountByUid uid:" + uid + "userAccount is null");
                        return;
                    }
                    if (mExternalQueueMap.containsKey(userAccount)) {
                        mExternalQueueMap.get(userAccount).add(ByteBuffer.wrap(buffer));
                    } else {
                        Queue<ByteBuffer> byteBufferQueue = new ConcurrentLinkedQueue<>();
                        mExternalQueueMap.put(userAccount, byteBufferQueue);
                        byteBufferQueue.add(ByteBuffer.wrap(buffer));
                    }
                }
            }
        }

    };

    // 将 int 类型的 uid 转为 string 类型的用户 id
    private String getUserIdFromIntToString(int uid) {
        // uid 0 maps to the local mUserId, and int mode gives the decimal text. Otherwise the
        // engine fills a UserInfo by uid; without an engine or a known uid, userAccount stays
        // unset.
        UserInfo info = new UserInfo();
        if (uid == 0) {
            return mUserId;
        }
        if (mEnableIntInteract) {
            return String.valueOf(uid);
        }
        if (mEngine != null) {
            mEngine.getUserInfoByUid(uid, info);
        }
        return info.userAccount;
    }

    // 将 string 类型的用户 id 转为 int 类型的 uid
    private int getUserIdFromStringToInt(String userId) {
        // In account mode the engine resolves the account to a uid, and info.uid stays at its
        // initial value if it cannot. In int mode the id is parsed, so non-numeric text throws
        // NumberFormatException.
        if (!mEnableIntInteract) {
            UserInfo info = new UserInfo();
            if (mEngine != null) {
                mEngine.getUserInfoByUserAccount(userId, info);
            }
            return info.uid;
        } else {
            return Integer.parseInt(userId);
        }
    }


    /**
     * Removes and returns the oldest metadata buffer received from userId, or null when that user
     * has none queued.
     */
    public ByteBuffer getExternalDate(String userId) {
        synchronized (mExternalQueueMap) {
            if (mExternalQueueMap != null && mExternalQueueMap.containsKey(userId)) {
                Queue<ByteBuffer> byteBufferQueue = mExternalQueueMap.get(userId);
                if (byteBufferQueue.size() > 0) {
                    return byteBufferQueue.remove();
                }
            }
        }
        return null;
    }

    @Override
    public long sendMessage(String userId, String data) {
        return 0L;
    }

    @Override
    public void setForceGlobalAPIServer(boolean enabled) {

    }

    @Override
    public void setByteEngineInternalEventHandler(OnerEngineInternalEventHandlerProxy handler) {
    }

    @Override
    public void setDeviceId(String deviceId) {
    }


    @Override
    public void setEnvMode(int envMode) {
    }

    @Override
    public int setMediaServerAddr(String mediaServerAddr) {
        return -1;
    }


    // 设置内置回调
    private RtcVendor.RenderCallback mRenderCallback = new RtcVendor.RenderCallback() {
        // mRenderCallback is handed to remote render tools and forwards their start, per-frame and
        // stop events to the weakly held internal event handler.
        @Override
        public void onVideoRenderStart(String uid) { // 拉流后渲染开始
            if (mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null) {
                mOnerInternalEventHandler.get().onVideoRenderStart(uid);
            }
        }

        @Override
        public void onVideoFrameRender(String uid) {
            if (mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null) {
                mOnerInternalEventHandler.get().onVideoFrameRender(uid);
            }
        }

        @Override
        public void onVideoRenderStop(String uid) {
            if (mOnerInternalEventHandler != null && mOnerInternalEventHandler.get() != null) {
                mOnerInternalEventHandler.get().onVideoRenderStop(uid);
            }
        }
    };

    @Override
    public void enableRecvDualStream(boolean enable) {

    }
}
