/*
 * Adapts a native RTC engine to the RtcVendor interface: caller requests become engine calls, and
 * engine callbacks are converted and forwarded to handlers held through weak references. One of
 * the create overloads must run first, because methods that reach the engine skip the engine call
 * while mEngine is null. create builds a shared EGL base for video sinks, and leaveChannel and
 * destroy tear down the local sink. When dual-stream receiving is on, auto-subscribe is off, and
 * onStreamAdd, setRemoteVideoStream, onStreamRemove and onUserOffline share two maps to pick which
 * video description of each remote stream to subscribe. When dual-stream sending is on,
 * setVideoResolution publishes a full description and a low one, the low one coming from
 * setVideoLowStreamResolution or from a preset chosen by aspect ratio.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.util.Pair;
import android.view.SurfaceView;

import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.IAudioFrameObserver;
import com.ss.video.rtc.engine.IRtcRoom;
import com.ss.video.rtc.engine.RtcEngine;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;
import com.ss.video.rtc.engine.VideoCanvas;
import com.ss.video.rtc.engine.VideoStreamDescription;
import com.ss.video.rtc.engine.handler.IRtcEngineAudioDeviceEventHandler;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.handler.IRtcEngineInternalEventHandler;
import com.ss.video.rtc.engine.loader.RtcNativeLibraryLoader;
import com.ss.video.rtc.engine.utils.ByteAudioFrame;
import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.audio.OnerAudioFrame;
import com.ss.video.rtc.oner.eduengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandlerProxy;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Byte.utils.ByteAttributeConvertUtils;
import com.ss.video.rtc.oner.rtcvendor.Byte.video.ByteVideoSink;
import com.ss.video.rtc.oner.rtcvendor.Byte.video.ByteVideoSinkWrapper;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorInternalEventHandler;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.utils.LibraryLoaderHelper;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;
import com.ss.video.rtc.oner.video.OnerVideoPreset;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.webrtc.EglBase;

public class ByteRtcEngineWrapper implements RtcVendor {

    private static String TAG = "ByteRtcEngineWrapper";

    static {
        // Runs once when the class loads. Any Throwable from the helper is printed and swallowed,
        // so class initialization never fails because of the native library.
        String[] librartNames = new String[]{"bytertc"};

        for (int i = 0; i < librartNames.length; i++) {
            try {
                LibraryLoaderHelper.loadLibrary(librartNames[i]);

            } catch (Throwable te) {
                te.printStackTrace();
            }
        }
    }

    /**
     * Set by joinChannel whenever an engine exists, and cleared by leaveChannel and destroy. It
     * blocks a second join and gates setRemoteVideoStream.
     */
    private boolean mIsInRoom = false;
    private Context mContext = null;
    private String mAppId = null;
    /**
     * Held weakly. Once the caller drops its handler, every forwarding callback finds get() null
     * and the event is discarded silently.
     */
    private WeakReference<RtcVendorHandler> mOnerHandler = null;
    /**
     * Only setVideoResolution reads this, so a change affects the next resolution call, not the
     * stream already configured.
     */
    private boolean mEnableSendDualStream = false;
    /**
     * Explicit low-stream description from setVideoLowStreamResolution. While it is null,
     * getLowStreamDescription falls back to a preset matched to the aspect ratio.
     */
    private VideoStreamDescription mLowStreamDescription = null;
    /**
     * When true, the engine's auto-subscribe is off and onStreamAdd subscribes each stream itself
     * with a chosen video index.
     */
    private boolean mEnableRecvDualStream = false;
    // 0 subscribes the highest-bitrate stream, anything else the lowest
    private int mDefaultRecvVideoStream = 0;
    /**
     * Maps a user id to the last stream announced for that user. It is filled only while dual
     * receive is on and is read by setRemoteVideoStream to resubscribe at once.
     */
    private ConcurrentHashMap<String, ByteStream> mStreamTypeMap = new ConcurrentHashMap<>();
    /**
     * Maps a user id to a stream type requested before that user's stream arrived. onStreamAdd
     * consumes the entry, and onUserOffline discards it.
     */
    private ConcurrentHashMap<String, Integer> mStreamBuffer = new ConcurrentHashMap<>();
    /**
     * Its context is handed to every ByteVideoSink built here and, in the android EGLContext
     * overload, to the engine itself. It is created only while null and released by destroy.
     */
    private EglBase mByteEglBase = null;
    /**
     * Kept so sinks built later by setupLocalVideo start with the current mirror setting.
     */
    private boolean mIsMirrorMode = false;
    /**
     * The only video sink this class keeps. Remote sinks built in setupRemoteVideo are handed to
     * the engine and not stored.
     */
    private ByteVideoSink mLocalVideo = null;
    private WeakReference<RtcVendorInternalEventHandler> mOnerInternalEventHandler;
    /**
     * Stored and reported back by isEnableIntInteractVersion. Nothing else here reads it.
     */
    private boolean mEnableIntInteractVersion = false;

    private WeakReference<OnerEngineInternalEventHandlerProxy> mByteInternalEventHandler;
    private WeakReference<IOnerAudioFrameObserver> mOnerAudioFrameObserver = null;
    /**
     * Records whether mAudioFrameObserver is registered with the engine, so it is registered at
     * most once however many observers are set.
     */
    private boolean mIsRegisterAudioFrameObserver = false;

    /**
     * True only when the android EGLContext overload of create received a non-null context. It is
     * passed to the engine with every external video frame.
     */
    private boolean mNotUserYuv = false;

    /**
     * Handed to the engine by setExternalAudioSource. All four device callbacks are empty.
     */
    private IRtcEngineAudioDeviceEventHandler mAudioDeviceEventHandler = new IRtcEngineAudioDeviceEventHandler() {
        @Override
        public void onAudioDevicePlayoutStart() {

        }

        @Override
        public void onAudioDevicePlayoutStop() {

        }

        @Override
        public void onAudioDeviceRecordStart() {

        }

        @Override
        public void onAudioDeviceRecordStop() {

        }
    };


    /**
     * The single adapter registered with the engine. It looks up the weak observer on every frame,
     * so swapping observers needs no re-registration. Each forwarded frame is a new OnerAudioFrame
     * with the format fields and the samples field assigned as they are.
     */
    private IAudioFrameObserver mAudioFrameObserver = new IAudioFrameObserver() {
        @Override
        public void onRecordAudioFrame(ByteAudioFrame byteAudioFrame) {

            if (mOnerAudioFrameObserver != null && mOnerAudioFrameObserver.get() != null) {

                OnerAudioFrame onerAudioFrame = new OnerAudioFrame();
                onerAudioFrame.bytesPerSample = byteAudioFrame.bytesPerSample;
                onerAudioFrame.channels = byteAudioFrame.channels;
                onerAudioFrame.numOfSamples = byteAudioFrame.numOfSamples;
                onerAudioFrame.samples = byteAudioFrame.samples;
                onerAudioFrame.samplesPerSec = byteAudioFrame.samplesPerSec;

                mOnerAudioFrameObserver.get().onRecordAudioFrame(onerAudioFrame);
            }
        }

        // Per-user frames before mixing are not forwarded.
        @Override
        public void onPlaybackAudioFrameBeforeMixing(String uid, ByteAudioFrame byteAudioFrame) {

        }

        @Override
        public void onMixedAudioFrame(ByteAudioFrame byteAudioFrame) {

            if (mOnerAudioFrameObserver != null && mOnerAudioFrameObserver.get() != null) {

                OnerAudioFrame onerAudioFrame = new OnerAudioFrame();
                onerAudioFrame.bytesPerSample = byteAudioFrame.bytesPerSample;
                onerAudioFrame.channels = byteAudioFrame.channels;
                onerAudioFrame.numOfSamples = byteAudioFrame.numOfSamples;
                onerAudioFrame.samples = byteAudioFrame.samples;
                onerAudioFrame.samplesPerSec = byteAudioFrame.samplesPerSec;

                mOnerAudioFrameObserver.get().onMixedAudioFrame(onerAudioFrame);
            }
        }

        @Override
        public void onPlaybackAudioFrame(ByteAudioFrame byteAudioFrame) {

            if (mOnerAudioFrameObserver != null && mOnerAudioFrameObserver.get() != null) {

                OnerAudioFrame onerAudioFrame = new OnerAudioFrame();
                onerAudioFrame.bytesPerSample = byteAudioFrame.bytesPerSample;
                onerAudioFrame.channels = byteAudioFrame.channels;
                onerAudioFrame.numOfSamples = byteAudioFrame.numOfSamples;
                onerAudioFrame.samples = byteAudioFrame.samples;
                onerAudioFrame.samplesPerSec = byteAudioFrame.samplesPerSec;

                mOnerAudioFrameObserver.get().onPlaybackAudioFrame(onerAudioFrame);
            }
        }
    };

    /**
     * Given only to remote sinks in setupRemoteVideo. Local sinks get null, so render start, frame
     * and stop events reach the internal handler only for remote views.
     */
    private RenderCallback mRenderCallback = new RenderCallback() {
        @Override
        public void onVideoRenderStart(String uid) {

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

    /**
     * Forwards the ICE mux event to the proxy set through setByteEngineInternalEventHandler, if it
     * is still reachable.
     */
    private IRtcEngineInternalEventHandler mRtcInternalEventHandler = new IRtcEngineInternalEventHandler() {
        @Override
        public void onPeerConnectionICEMux(boolean isBestCandidatePair) {

            if (mByteInternalEventHandler != null && mByteInternalEventHandler.get() != null) {

                mByteInternalEventHandler.get().onPeerConnectionICEMux(isBestCandidatePair);

            }
        }
    };


    /**
     * Translates engine events into RtcVendorHandler calls. Unless a comment says otherwise, each
     * callback passes its arguments through unchanged when the weak handler is still reachable.
     */
    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        // One start time per media kind, shared by all users. Each onStreamAdd with that media
        // overwrites it, and onStreamSubscribed measures elapsed time from it.
        private long beginSubscribeAudioTime;
        private long beginSubscribeVideoTime;

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            // Checks the reference and its target before use, so events arriving before create or
            // after the handler is collected are dropped.
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // The engine's statistics are not converted; the handler always receives null
                // here.
                mOnerHandler.get().onLeaveChannel(null);
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserOffline(uid, reason);
            }

            // Runs even when no handler is reachable. Any type parked for this user is cleared, so
            // a later stream from the same id uses the default type.
            mStreamBuffer.remove(uid);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onClientRoleChanged(oldRole, newRole);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        // Left empty on purpose: the handler's decoded event is driven from
        // onFirstRemoteVideoFrame below.
        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {

        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // Both handler events fire together from the first remote frame, decoded first,
                // with the same size and elapsed values.
                mOnerHandler.get().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                mOnerHandler.get().onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onVideoSizeChanged(uid, width, height, rotation);
            }
        }

        @Override
        public void onUserEnableVideo(String uid, boolean enabled) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserEnableVideo(uid, enabled);
            }
        }

        @Override
        public void onUserEnableLocalVideo(String uid, boolean enabled) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserEnableLocalVideo(uid, enabled);
            }
        }

        @Override
        public void onUserMuteVideo(String uid, boolean muted) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserMuteVideo(uid, muted);
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstLocalAudioFrame(elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, long elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                // The elapsed long is narrowed to int, so a value beyond the int range wraps.
                mOnerHandler.get().onFirstRemoteAudioFrame(uid, (int)elapsed);
            }
        }

        @Override
        public void onUserEnableAudio(String uid, boolean enabled) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserEnableAudio(uid, enabled);
            }
        }

        @Override
        public void onUserEnableLocalAudio(String uid, boolean enabled) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserEnableLocalAudio(uid, enabled);
            }
        }

        @Override
        public void onUserMuteAudio(String uid, boolean muted) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserMuteAudio(uid, muted);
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

            // This engine code is dropped before conversion and never reaches the handler. Every
            // other code is mapped through convertErrorCode first.
            if (err == -1024) {
                return;
            }

            int onerErrCode = ByteAttributeConvertUtils.convertErrorCode(err);

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onError(onerErrCode);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {

            // A null or empty speaker list produces no indication at all, not even a zero total.
            if (speakers == null || speakers.length == 0) {
                return;
            }

            // The total passed on is recomputed as the sum of per-speaker volumes, and the
            // engine's totalVolume is ignored. For example, speakers at 30 and 50 give 80.
            int totalvol = 0;
            com.ss.video.rtc.oner.audio.AudioVolumeInfo[] speas = new com.ss.video.rtc.oner.audio.AudioVolumeInfo[speakers.length];
            for (int i = 0; i < speakers.length; ++i) {
                IRtcEngineEventHandler.AudioVolumeInfo volInfo = speakers[i];

                speas[i] = new com.ss.video.rtc.oner.audio.AudioVolumeInfo(volInfo.uid, volInfo.volume);
                totalvol += volInfo.volume;
            }

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioVolumeIndication(speas, totalvol);
            }
        }

        @Override
        public void onAudioMixingFinished() {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioMixingFinished();
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioRouteChanged(routing);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            // Only the base implementation runs; nothing is forwarded to the handler.
            super.onLastmileQuality(quality);
        }

        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRtcStats(ByteAttributeConvertUtils.convertRtcStats(stats));
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLocalVideoStats(ByteAttributeConvertUtils.convertLocalVideoStats(stats));
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRemoteVideoStats(ByteAttributeConvertUtils.convertRemoteVideoStats(stats));
            }
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLocalAudioStats(ByteAttributeConvertUtils.convertLocalAudioStats(stats));
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {

            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRemoteAudioStats(ByteAttributeConvertUtils.convertRemoteAudioStats(stats));
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onStreamPublished(url, error);
            }
        }

        @Override
        public void onLogReport(String traceId, JSONObject result) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLogReport(traceId, result);
            }
        }

        @Override
        public void onLoggerMessage(RtcLogLevel logLevel, String message, Throwable throwable) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLoggerMessage(ByteAttributeConvertUtils.convertOnerLogLevel(logLevel), message, throwable);
            }

        }

        @Override
        public void onStreamRemove(ByteStream stream) {
            // Streams are recorded only while dual receive is on, so there is nothing to remove
            // otherwise.
            if (!mEnableRecvDualStream || stream == null) {
                return;
            }
            mStreamTypeMap.remove(stream.userId);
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

        @Override
        public void onStreamAdd(ByteStream stream) {
            // A null stream is ignored before any subscribe or report step.
            if (stream == null) {
                return;
            }
            // enableRecvDualStream turned auto-subscribe off, so the subscription is made here,
            // with both media kinds following what the stream offers.
            if (mEnableRecvDualStream) {
                int streamType;
                // A type parked by setRemoteVideoStream wins over the default and is removed, so
                // it applies to this stream only. For example, a parked 1 selects the
                // lowest-bitrate description even if the default is 0.
                if (mStreamBuffer.containsKey(stream.userId)) {
                    streamType = mStreamBuffer.remove(stream.userId);
                } else {
                    streamType = mDefaultRecvVideoStream;
                }
                // Recorded before subscribing so setRemoteVideoStream can resubscribe this user
                // later with another type.
                mStreamTypeMap.put(stream.userId, stream);

                SubscribeConfig subscribeConfig = new SubscribeConfig();
                subscribeConfig.subAudio = stream.hasAudio;
                subscribeConfig.subVideo = stream.hasVideo;
                // getSubIndex turns the type into a position in the stream's description list.
                subscribeConfig.videoIndex = getSubIndex(stream, streamType);

                mEngine.subscribeStream(stream.streamId, subscribeConfig);
            }

            // Reporting runs whether or not this class made the subscription, so it also covers
            // auto-subscribed streams.
            if (stream.hasAudio) {
                OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_AUDIO, stream.userId);
                beginSubscribeAudioTime = System.currentTimeMillis();
            }

            if (stream.hasVideo) {
                OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_VIDEO, stream.userId);
                beginSubscribeVideoTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onStreamSubscribed(SubscribeState subscribeState, String userId, SubscribeConfig subscribeConfig) {

            // Only successful subscriptions are reported. A start time of 0 means no onStreamAdd
            // with that media has run yet, so no elapsed time is sent.
            if (subscribeState == SubscribeState.SUBSCRIBE_STATE_SUCCESS) {

                if (subscribeConfig.subAudio) {

                    if (beginSubscribeAudioTime != 0)  {
                        long elapsed = System.currentTimeMillis() - beginSubscribeAudioTime;
                        OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_AUDIO_SUCCESS, userId, elapsed);
                    }

                }

                if (subscribeConfig.subVideo) {

                    if (beginSubscribeVideoTime != 0) {
                        long elapsed = System.currentTimeMillis() - beginSubscribeVideoTime;
                        OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_VIDEO_SUCCESS, userId, elapsed);
                    }

                }
            }
        }

        @Override
        public void onMessageReceived(String uid, String message) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onMessageReceived(uid, message);
            }
        }

        @Override
        public void onMessageSendResult(long messageId, int error) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onMessageSendResult(messageId, error);
            }
        }

        @Override
        public void onPerformanceAlarms(int alarmMode, SourceWantedData sourceWantedData) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onPerformanceAlarms(alarmMode, ByteAttributeConvertUtils.convertSourceWantedData(sourceWantedData));
            }
        }

        @Override
        public void onRemoteStreamSwitch(RemoteStreamSwitch rss) {

            // A single get() is kept in a local, so the handler cannot be collected between the
            // calls below.
            RtcVendorHandler vendorHandler = null;
            if (mOnerHandler != null) {
                vendorHandler = mOnerHandler.get();
            }

            if (vendorHandler == null) {
                return;
            }

            // Converted once, and its reason is reused by the fallback events below.
            OnerRemoteStreamSwitch onerRemoteStreamSwitch = ByteAttributeConvertUtils.convertOnerRemoteStreamSwitch(rss);
            vendorHandler.onRemoteStreamSwitch(onerRemoteStreamSwitch);

            // At most one of the three flags is true. For example, before_enable true and
            // after_enable false reports fallback to audio only with true, false then true reports
            // it with false, and video off both before and after sends no fallback event.
            boolean remote_audio_only = rss.before_enable && !rss.after_enable;
            boolean remote_video_enable = !rss.before_enable && rss.after_enable;
            boolean remote_index_switch = rss.before_enable && rss.after_enable;

            if (remote_audio_only) {
                vendorHandler.onRemoteSubscribeFallbackToAudioOnly(rss.uid, true, onerRemoteStreamSwitch.reason);
            } else if (remote_video_enable) {
                vendorHandler.onRemoteSubscribeFallbackToAudioOnly(rss.uid, false, onerRemoteStreamSwitch.reason);
            } else if (remote_index_switch) {

                // Only an index change counts. Before 0 and after 1 passes toHigherIndex true,
                // before 1 and after 0 passes false, and an unchanged index sends no low-stream
                // event.
                boolean toHigherIndex = rss.after_video_index > rss.before_video_index;
                boolean toLowIndex = rss.after_video_index < rss.before_video_index;

                if (toHigherIndex || toLowIndex) {

                    vendorHandler.onRemoteSubscribeFallbackToLowStream(rss.uid, toHigherIndex, onerRemoteStreamSwitch.reason);

                }
            }

        }
    };

    /**
     * Null until a create overload succeeds, and set back to null by destroy.
     */
    RtcEngine mEngine;

    @Override
    public String getName() {
        return "byte";
    }

    @Override
    public void setEnvMode(int mode) {
        // Only modes 1, 2 and 3 select an environment; any other value makes no call. The setter
        // is static, so it can run before create.
        switch (mode) {
            case 1:
                RtcEngine.setEnv(RtcEngine.ByteRtcEnv.kByteRtcEnvProduct);
                break;
            case 2:
                RtcEngine.setEnv(RtcEngine.ByteRtcEnv.kByteRtcEnvBOE);
                break;
            case 3:
                RtcEngine.setEnv(RtcEngine.ByteRtcEnv.kByteRtcEnvTest);
                break;
        }
    }

    @Override
    public void setUseTestEnvironment(boolean test) {
        // not support
    }

    /**
     * The EGL base and the weak handler are set before the engine exists, so events fired during
     * creation can already be forwarded. customerKey is not passed to the engine.
     */
    @Override
    public boolean create(String appid, byte[] customerKey, Context context, RtcVendorHandler onerHandler) {
        mContext = context;
        mAppId = appid;

        createEglContext();

        mOnerHandler = new WeakReference<>(onerHandler);

        // Must run before RtcEngine.create so the engine picks up the stub loader when the helper
        // has its own loader.
        checkLibraryLoader();

        mEngine = RtcEngine.create(context, appid, mRtcEventHandler);
        if (mEngine == null) {
            return false;
        }
        // The same event handler goes both to create and to the static setter. The internal
        // handler is attached only when creation returned an engine.
        RtcEngine.setRtcEngineEventHandler(mRtcEventHandler);
        mEngine.setRtcEngineInternalEventHandler(mRtcInternalEventHandler);

        return mEngine != null;
    }

    /**
     * The EGL10 context goes straight to the engine. A local EGL base sharing it is built only
     * below SDK 17, so on newer devices no base is created by this overload.
     */
    @Override
    public boolean create(String appid, byte[] customerKey, Context context, RtcVendorHandler onerHandler, javax.microedition.khronos.egl.EGLContext eglContext) {

        OnerLogUtil.w(TAG, "create eglContext:" + eglContext);

        mContext = context;
        mAppId = appid;

        createEglContext(eglContext);

        mOnerHandler = new WeakReference<>(onerHandler);

        checkLibraryLoader();

        mEngine = RtcEngine.create(context, appid, mRtcEventHandler, eglContext);
        if (mEngine == null) {
            return false;
        }
        RtcEngine.setRtcEngineEventHandler(mRtcEventHandler);
        mEngine.setRtcEngineInternalEventHandler(mRtcInternalEventHandler);

        return mEngine != null;
    }


    /**
     * Here the engine receives this class's EGL base, not the raw context, so the engine and the
     * sinks built here are handed the same base.
     */
    @Override
    public boolean create(String appid, byte[] customerKey, Context context, RtcVendorHandler onerHandler, EGLContext eglContext) {

        OnerLogUtil.w(TAG, "create eglContext:" + eglContext);

        mContext = context;
        mAppId = appid;

        // Any non-null context sets mNotUserYuv, which then accompanies every frame sent by
        // pushExternalVideoFrame.
        if (eglContext == null) {
            mNotUserYuv = false;
        } else {
            mNotUserYuv = true;
        }

        // Below SDK 17 this overload builds no EGL base.
        createEglContext(eglContext);

        mOnerHandler = new WeakReference<>(onerHandler);

        checkLibraryLoader();

        mEngine = RtcEngine.create(context, appid, mRtcEventHandler, mByteEglBase);
        if (mEngine == null) {
            return false;
        }
        RtcEngine.setRtcEngineEventHandler(mRtcEventHandler);
        mEngine.setRtcEngineInternalEventHandler(mRtcInternalEventHandler);

        return mEngine != null;
    }

    @Override
    public void destroy(boolean cleanCache) {

        // The local sink was built from the EGL base's context, so it is stopped and disposed
        // before destroyEglContext releases that base.
        if (mLocalVideo != null) {
            mLocalVideo.onStop();
            mLocalVideo.onDispose();
            mLocalVideo = null;
        }

        // Only with cleanCache is the static engine destroyed. Otherwise this wrapper just drops
        // its own references.
        if (cleanCache) {

            destroyProviderEngine();
        }

        destroyEglContext();

        // With the in-room flag and engine cleared, the next joinChannel is allowed only after a
        // new create.
        mIsInRoom = false;
        mEngine = null;
        mLocalVideo = null;
    }

    private void destroyProviderEngine() {
        RtcEngine.destroy();
    }

    @Override
    public void setEngineInternalEventHandler(RtcVendorInternalEventHandler eventHandler) {
        // Held weakly; it receives the render callbacks from remote sinks.
        mOnerInternalEventHandler = new WeakReference<>(eventHandler);
    }

    @Override
    public void setByteEngineInternalEventHandler(OnerEngineInternalEventHandlerProxy handler) {
        mByteInternalEventHandler = new WeakReference<>(handler);
    }

    @Override
    public void setDeviceId(String did) {
        // A null device id makes no call.
        if (did != null) {
            RtcEngine.setDeviceId(did);
        }
    }

    @Override
    public int setChannelProfile(OnerDefines.ChannelProfile profile) {
        if (mEngine == null) {
            return -1;
        }

        int error = -1;
        // Profiles map to engine values 0 to 3. A profile outside these cases leaves the result at
        // -1 without an engine call.
        switch (profile) {
            case CHANNEL_PROFILE_COMMUNICATION:
                error = mEngine.setChannelProfile(0);
                break;
            case CHANNEL_PROFILE_LIVE_BROADCASTING:
                error = mEngine.setChannelProfile(1);
                break;
            case CHANNEL_PROFILE_GAME:
                error = mEngine.setChannelProfile(2);
                break;
            case CHANNEL_PROFILE_CLOUD_GAME:
                error = mEngine.setChannelProfile(3);
                break;
        }

        return error;
    }


    @Override
    public SurfaceView createSurfaceView(Context context, String uid) {
        SurfaceView surfaceView = new SurfaceView(context);

        return surfaceView;
    }

    @Override
    public RtcRoomAdapter createRoom(String roomId) {

        // Returns null when there is no engine or when the engine creates no room. Otherwise the
        // engine room is wrapped under the same id.
        if (mEngine == null) {
            return null;
        }

        IRtcRoom rtcRoom = mEngine.createRoom(roomId);

        if (rtcRoom == null) {
            return null;
        }

        return new ByteRtcRoomWrapper(roomId, rtcRoom);
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        if (mEngine == null) {
            return -1;
        }

        int error = -1;

        // Roles map to engine values 1, 2 and 3. Any other role returns -1 without an engine call.
        switch (role) {
            case CLIENT_ROLE_BROADCASTER:
                error = mEngine.setClientRole(1);
                break;
            case CLIENT_ROLE_AUDIENCE:
                error = mEngine.setClientRole(2);
                break;
            case CLIENT_ROLE_AUDIENCE_SILENT:
                error = mEngine.setClientRole(3);
                break;
        }
        return error;
    }

    @Override
    public int joinChannel(String channelId, String token, String info, String uid, String extraInfo) {
        // A second join is refused until leaveChannel or destroy clears the flag.
        if (mIsInRoom) {
            return -1;
        }

        int error = -1;
        if (mEngine != null) {
            // info and extraInfo are not passed on, and the third engine argument is always null.
            // The flag below is set whenever an engine exists, whatever the join returns.
            error = mEngine.joinChannel(channelId, token, null, uid);
            mIsInRoom = true;
        }

        return error;
    }

    @Override
    public void leaveChannel() {
        if (mEngine != null) {
            mEngine.leaveChannel();
            mIsInRoom = false;
        }

        // The local preview sink is torn down on leave, so setupLocalVideo must run again to show
        // the next preview.
        if (mLocalVideo != null) {
            mLocalVideo.onStop();
            mLocalVideo.onDispose();
            mLocalVideo = null;
        }
    }

    @Override
    public int setVideoResolution(int width, int height, int frameRate, int bitrate, OnerDefines.OnerDegradationPrefer prefer) {
        if (mEngine == null) {
            return -1;
        }

        int error = -1;

        // Dual send builds two descriptions: index 0 at the requested size, rate and bitrate, and
        // index 1 for the low stream. For example, 1280x720 with no explicit low description sends
        // 192x108 at 15 fps and 50 kbps as index 1.
        if (mEnableSendDualStream) {

            VideoStreamDescription[] vsds = new VideoStreamDescription[2];

            VideoStreamDescription vsd = new VideoStreamDescription();
            vsd.videoSize = new Pair<>(width, height);
            vsd.frameRate = frameRate;
            vsd.maxKbps = bitrate;
            vsds[0] = vsd;
            vsds[1] = getLowStreamDescription(width, height);

            error = mEngine.setVideoResolutions(vsds);
        } else {
            error = mEngine.setVideoResolution(width, height, frameRate, bitrate);
        }

        return error;
    }

    @Override
    public void setExternalVideoSource(boolean enable, boolean texture, boolean natureTs, boolean dynamicFps) {
        if (mEngine != null) {
            mEngine.setExternalVideoSource(enable, texture, natureTs, dynamicFps);
        }
    }

    @Override
    public boolean pushExternalVideoFrame(OnerVideoFrame imf) {

        if (mEngine != null) {
            // The frame is converted for the engine and sent with the mNotUserYuv flag chosen at
            // create.
            mEngine.pushExternalVideoFrame(ByteAttributeConvertUtils.convertVideoFrame(imf), mNotUserYuv);
        }

        return false;
    }

    @Override
    public int setParameters(String params) {
        return 0;
    }

    @Override
    public int switchCamera() {
        if (mEngine != null) {
            return mEngine.switchCamera();
        }

        return -1;
    }

    @Override
    public int setupLocalVideo(OnerVideoCanvas vc) {
        if (mEngine == null) {
            return -1;
        }

        int error = -1;

        ByteVideoSink videoSink = null;

        // Uses the first non-null target among surfaceView, textureView and surface. A canvas with
        // none of them builds no sink, and -1 is returned.
        if (vc.surfaceView != null) {
            // mByteEglBase must exist here. It is built by create, except on the SDK levels where
            // an overload skips it.
            videoSink = new ByteVideoSink(mByteEglBase.getEglBaseContext(), vc.uid, null);
            videoSink.setRenderView(vc.surfaceView);
            videoSink.onInitialize();
            videoSink.onStart();
            // The sink is started and mirrored before the engine gets it, so the first frame
            // already uses the current mirror setting.
            videoSink.setMirrorMode(mIsMirrorMode);
            error = mEngine.setupLocalVideoRender(videoSink, vc.uid, true);

        } else if (vc.textureView != null) {
            videoSink = new ByteVideoSink(mByteEglBase.getEglBaseContext(), vc.uid, null);
            videoSink.setRenderView(vc.textureView);
            videoSink.onInitialize();
            videoSink.onStart();
            videoSink.setMirrorMode(mIsMirrorMode);
            error = mEngine.setupLocalVideoRender(videoSink, vc.uid, true);

        } else if (vc.surface != null) {
            videoSink = new ByteVideoSink(mByteEglBase.getEglBaseContext(), vc.uid, null);
            videoSink.setRenderView(vc.surface);
            videoSink.onInitialize();
            videoSink.onStart();
            videoSink.setMirrorMode(mIsMirrorMode);
            error = mEngine.setupLocalVideoRender(videoSink, vc.uid, true);
        }

        // The old sink is stopped and disposed only once a replacement exists, after the engine
        // has been given the new one.
        if (mLocalVideo != null && videoSink != null) {
            mLocalVideo.onStop();
            mLocalVideo.onDispose();
        }
        mLocalVideo = videoSink;

        return error;
    }


    @Override
    public int setupLocalVideoRender(IOnerVideoSink videoSink, String streamId) {

        // A null sink is passed through as null to clear the engine's local render target.
        // Otherwise the caller's sink is wrapped. The result is 0 even when there is no engine.
        if (mEngine != null) {

            if (videoSink == null) {
                mEngine.setupLocalVideoRender(null, streamId);
            } else {
                mEngine.setupLocalVideoRender(new ByteVideoSinkWrapper(videoSink), streamId);
            }

        }

        return 0;
    }

    @Override
    public int setupRemoteVideoRender(IOnerVideoSink videoSink, String streamId) {

        // Same contract as setupLocalVideoRender, for the remote render target of the given stream
        // id.
        if (mEngine != null) {

            if (videoSink == null) {
                mEngine.setupRemoteVideoRender(null, streamId);
            } else {
                mEngine.setupRemoteVideoRender(new ByteVideoSinkWrapper(videoSink), streamId);
            }

        }

        return 0;
    }

    @Override
    public int setLocalVideoMirrorMode(OnerDefines.MirrorMode mode) {
        // Maps the mode to the engine values named in getMirrorMode's comment. Only engine value 1
        // counts as mirrored for the local sinks.
        int byteMode = getMirrorMode(mode);
        // Stored before the engine check, so a mode set before create still reaches sinks built
        // later by setupLocalVideo.
        mIsMirrorMode = (byteMode == 1)? true : false;
        if (mEngine == null) {
            return -1;
        }
        int error = mEngine.setLocalVideoMirrorMode(byteMode);

        // The current local sink keeps its own mirror flag, so it is updated here as well as in
        // the engine.
        if (mLocalVideo!=null) {
            mLocalVideo.setMirrorMode(mIsMirrorMode);
        }

        return error;
    }

    // Engine mirror modes: 1 mirrors, 2 does not, 0 for any other mode
    private int getMirrorMode(OnerDefines.MirrorMode mode) {

        int byteMode = 0;
        switch (mode) {
            case CLOSE_MIRROR_MODE:
                byteMode = 2;
                break;
            case OPEN_MIRROR_MODE:
                byteMode = 1;
                break;
        }

        return byteMode;
    }

    @Override
    public int setupRemoteVideo(OnerVideoCanvas vc) {
        if (mEngine == null) {
            return -1;
        }

        int error = -1;

        // A non-empty channel id uses the engine's canvas path, which takes only surfaceView.
        // Texture views and surfaces are ignored on that path.
        if (vc.channelId != null && vc.channelId.length() > 0) {

            VideoCanvas videoCanvas = new VideoCanvas(vc.surfaceView,
                    vc.renderMode, vc.channelId, vc.uid, false);

            error = mEngine.setupRemoteVideo(videoCanvas);
        } else {

            // Otherwise a sink with mRenderCallback is built for the first available target. It is
            // not stored in any field, so leaveChannel and destroy do not dispose it.
            ByteVideoSink videoSink = null;

            if (vc.surfaceView != null) {
                videoSink = new ByteVideoSink(mByteEglBase.getEglBaseContext(), vc.uid,  mRenderCallback);
                videoSink.setRenderView(vc.surfaceView);
                videoSink.onInitialize();
                videoSink.onStart();
                error = mEngine.setupRemoteVideoRender(videoSink, vc.uid, true);

            } else if (vc.textureView != null) {
                videoSink = new ByteVideoSink(mByteEglBase.getEglBaseContext(), vc.uid, mRenderCallback);
                videoSink.setRenderView(vc.textureView);
                videoSink.onInitialize();
                videoSink.onStart();
                error = mEngine.setupRemoteVideoRender(videoSink, vc.uid, true);

            } else if (vc.surface != null) {
                videoSink = new ByteVideoSink(mByteEglBase.getEglBaseContext(), vc.uid, mRenderCallback);
                videoSink.setRenderView(vc.surface);
                videoSink.onInitialize();
                videoSink.onStart();
                error = mEngine.setupRemoteVideoRender(videoSink, vc.uid, true);
            }

        }

        return error;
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
    public void enableVideo(boolean enable) {
        if (mEngine != null) {
            if (enable) {
                // Switches video for the whole engine, unlike enableLocalVideo, which passes its
                // flag to the engine's own local call.
                mEngine.enableVideo();
            } else {
                mEngine.disableVideo();
            }
        }
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        if (mEngine != null) {
            return mEngine.enableLocalVideo(enable);
        }

        return -1;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        if (mEngine != null) {
            return mEngine.muteLocalVideoStream(mute);
        }

        return -1;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean mute) {
        if (mEngine != null) {
            return mEngine.muteRemoteVideoStream(uid, mute);
        }

        return -1;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        if (mEngine != null) {
            return mEngine.muteAllRemoteVideoStreams(mute);
        }

        return -1;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (mEngine != null) {
            return mEngine.setDefaultMuteAllRemoteVideoStreams(mute);
        }

        return -1;
    }

    @Override
    public void enableSendDualStream(boolean enable) {
        // Ignored without an engine, so it must follow create. The flag takes effect at the next
        // setVideoResolution.
        if (mEngine == null) {
            return;
        }

        mEnableSendDualStream = enable;
    }

    @Override
    public void enableRecvDualStream(boolean enable) {
        if (mEngine == null) {
            return;
        }
        // Turning dual receive on turns the engine's auto-subscribe off, and turning it off turns
        // auto-subscribe back on. The two always stay opposite.
        mEnableRecvDualStream = enable;
        mEngine.enableAutoSubscribe(!enable);

    }

    @Override
    public int setRemoteDefaultVideoStreamType(int type) {
        if (mEngine == null) {
            return -1;
        }

        // Stored only while dual receive is on, so enableRecvDualStream must come first. It
        // returns 0 whenever an engine exists.
        if (mEnableRecvDualStream) {
            mDefaultRecvVideoStream = type;
        }

        return 0;
    }


    @Override
    public int setRemoteVideoStream(String uid, int type) {
        if (mEngine == null) {
            return -1;
        }

        // Outside a room, or without dual receive, the request is dropped rather than parked, and
        // 0 is still returned.
        if (!mEnableRecvDualStream || !mIsInRoom) {
            return 0;
        }

        // A known user is resubscribed at once with the new index. Otherwise the type waits in
        // mStreamBuffer for onStreamAdd, replacing any earlier request for that user.
        if (mStreamTypeMap.containsKey(uid)) {
            for (ByteStream stream : mStreamTypeMap.values()) {
                if (stream.userId.equals(uid)) {
                    SubscribeConfig config = new SubscribeConfig();
                    config.subAudio = stream.hasAudio;
                    config.subVideo = stream.hasVideo;
                    config.videoIndex = getSubIndex(stream, type);
                    mEngine.subscribeStream(stream.streamId, config);
                }
            }
        } else {
            mStreamBuffer.put(uid, type);
        }

        return 0;
    }

    @Override
    public void setVideoLowStreamResolution(int width, int height, int frameRate, int bitrate) {
        if (mEngine == null) {
            return;
        }
        // Stored, not sent. The next setVideoResolution uses it while dual send is on, and it
        // replaces the aspect-ratio preset from then on.
        mLowStreamDescription = new VideoStreamDescription();
        mLowStreamDescription.videoSize = new Pair<>(width, height);
        mLowStreamDescription.frameRate = frameRate;
        mLowStreamDescription.maxKbps = bitrate;
    }

    @Override
    public void enableAudio(boolean enable) {
        if (mEngine != null) {
            if (enable) {
                mEngine.enableAudio();
            } else {
                mEngine.disableAudio();
            }
        }
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        if (mEngine != null) {
            mEngine.enableLocalAudio(enable);
        }
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        if (mEngine != null) {
            mEngine.muteLocalAudioStream(mute);
        }
    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean mute) {
        if (mEngine != null) {
            mEngine.muteRemoteAudioStream(uid, mute);
        }
    }

    @Override
    public void muteAllRemoteAudioStreams(boolean mute) {
        if (mEngine != null) {
            mEngine.muteAllRemoteAudioStreams(mute);
        }
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        if (mEngine != null) {
            mEngine.setDefaultMuteAllRemoteAudioStreams(mute);
        }
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        if (mEngine != null) {
            // Passes the option through unchanged to the engine's publish fallback setting.
            return mEngine.setPublishFallbackOption(option);
        }

        return -1;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        if (mEngine != null) {
            return mEngine.enableAudioVolumeIndication(interval, smooth);
        }

        return -1;
    }

    @Override
    public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeakerPhone) {
        if (mEngine != null) {

            return mEngine.setDefaultAudioRouteToSpeakerPhone(defaultToSpeakerPhone);
        }

        return -1;
    }

    @Override
    public int setEnableSpeakerphone(boolean enableSpeaker) {

        if (mEngine != null) {

            return mEngine.setEnableSpeakerphone(enableSpeaker);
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
    public void enableIntInteractVersion(boolean enable) {

        mEnableIntInteractVersion = enable;
    }


    @Override
    public boolean isEnableIntInteractVersion() {
        return mEnableIntInteractVersion;
    }

    @Override
    public void enableLiveTranscoding(OnerLiveTranscoding transcoding) {

        if (mEngine != null) {

            // The transcoding settings are converted in full here. setVideoCompositingLayout below
            // converts only the layout part.
            mEngine.enableLiveTranscoding(ByteAttributeConvertUtils.convertOnerLiveTranscoding(transcoding));
        }

    }

    @Override
    public void disableLiveTranscoding() {
        if (mEngine != null) {
            mEngine.disableLiveTranscoding();
        }
    }

    @Override
    public void setVideoCompositingLayout(OnerLiveTranscoding transcoding) {

        if (mEngine != null) {

            mEngine.setVideoCompositingLayout(ByteAttributeConvertUtils.convertOnerLiveTranscodingLayout(transcoding));
        }
    }

    @Override
    public int setExternalAudioSource(boolean enable, int samplerate, int channels) {

        if (mEngine != null) {

            // The device handler is installed before switching to the external device. The same
            // channel count fills both channel arguments, and the engine's boolean result becomes
            // 0 or -1.
            mEngine.setAudioDeviceEventHandler(mAudioDeviceEventHandler);

            return mEngine.setExternalAudioDevice(enable, samplerate, channels, channels)? 0 : -1;
        }

        return -1;
    }

    @Override
    public int setExternalAudioSink(boolean enable, int samplerate, int channels) {
        return 0;
    }

    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp, int sample) {

        if (mEngine != null) {

            // The timestamp is not passed to the engine. Success maps to 0 and failure to -1.
            return mEngine.pushExternalAudioFrame(data, sample) ? 0 : -1;
        }

        return -1;
    }

    @Override
    public int pullPlaybackAudioFrame(byte[] data, int sample) {

        if (mEngine != null) {

            // Playback audio is pulled from the engine into the caller's buffer. The boolean
            // result maps to 0 or -1.
            return mEngine.pullExternalAudioFrame(data, sample)? 0 : -1;
        }

        return -1;
    }

    @Override
    public void setExternalVideoRender(boolean enable, int bufferType) {

    }

    @Override
    public void setLogFile(String path) {

    }

    @Override
    public void setLogFilter(OnerDefines.LogFilter filter) {

    }

    @Override
    public void setLoggerMessageLevel(OnerDefines.OnerRtcLogLevel level) {
        // Static, so it works before create. The level is converted to the engine's enum first.
        RtcEngine.setLoggerMessageLevel(ByteAttributeConvertUtils.convertByteLogLevel(level));
    }

    @Override
    public int enableInEarMonitoring(boolean enable) {
        if (mEngine != null) {
            return mEngine.enableInEarMonitoring(enable);
        }

        return -1;
    }

    @Override
    public void setOnDestroyCompletedCallback(Runnable onDestroyCompletedCallback) {

        if (mEngine != null) {
            // Without an engine the callback is not stored, so it must be set after create.
            mEngine.setOnDestroyCompletedCallback(onDestroyCompletedCallback);
        }
    }

    @Override
    public void setForceGlobalAPIServer(boolean enable) {
        // Static engine setting, applied even when no engine exists.
        RtcEngine.ForceGlobalAPIServer(enable);
    }

    @Override
    public void enableExternalAudioDevice(boolean enable) {

    }

    @Override
    public String getProviderSdkVersion() {
        return RtcEngine.getSdkVersion();
    }

    @Override
    public long sendMessage(String uid, String message) {
        if (mEngine != null) {
            return mEngine.sendMessage(uid, message);
        }

        return -1;
    }

    @Override
    public int setMediaServerAddr(String address) {
        if (mEngine != null) {
            return mEngine.setMediaServerAddr(address);
        }

        return -1;
    }
	
	@Override
    public boolean setMixedAudioFrameParameters(int bytesPerSample, int numberOfSamples) {

        if (mEngine != null) {

            return mEngine.setMixedAudioFrameParameters(bytesPerSample, numberOfSamples);
        }

        return false;
    }

    @Override
    public int registerAudioFrameObserver(IOnerAudioFrameObserver frameObserver) {

        // The engine check comes first, so without an engine even a null observer returns -1.
        if (mEngine == null) {
            return -1;
        }

        // For example, observer A registers the adapter and returns the engine's result. Observer
        // B then only replaces the weak target and returns 0. A null observer then unregisters and
        // returns the engine's result.
        if (frameObserver != null) {

            mOnerAudioFrameObserver = new WeakReference<IOnerAudioFrameObserver>(frameObserver);

            if (!mIsRegisterAudioFrameObserver) {
                mIsRegisterAudioFrameObserver = true;
                return mEngine.registerAudioFrameObserver(mAudioFrameObserver);
            }

        } else {

            if (mIsRegisterAudioFrameObserver) {
                mIsRegisterAudioFrameObserver = false;
                return mEngine.registerAudioFrameObserver(null);
            }
        }

        return 0;
    }

    @Override
    public int startAudioMixing(String filepath, boolean loopback, boolean replace, int cycle) {

        if (mEngine != null) {

            return mEngine.startAudioMixing(filepath, loopback, replace, cycle);
        }

        return -1;
    }

    @Override
    public int stopAudioMixing() {

        if (mEngine != null) {

            return mEngine.stopAudioMixing();
        }

        return -1;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {

        if (mEngine != null) {

            return mEngine.adjustRecordingSignalVolume(volume);
        }

        return -1;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {

        if (mEngine != null) {

            return mEngine.adjustPlaybackSignalVolume(volume);
        }

        return -1;
    }

    /********************************* 私有函数区 **********************************/
    private void createEglContext() {

        // Built only when no base exists, with no shared context: EGL14 from SDK 17 upward and
        // EGL10 below it.
        if (mByteEglBase == null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                mByteEglBase = EglBase.createEgl14(null, EglBase.CONFIG_PLAIN);

            } else {

                mByteEglBase = EglBase.createEgl10(null, EglBase.CONFIG_PLAIN);
            }

        }
    }

    /**
     * Builds a base only from SDK 17 upward. A null context gives a standalone EGL14 base;
     * otherwise the new base shares the given context.
     */
    private void createEglContext(EGLContext glContext) {

        if (mByteEglBase == null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                OnerLogUtil.w(TAG, "createEglContext eglContext:" + glContext);

                if (glContext == null) {
                    mByteEglBase = EglBase.createEgl14(EglBase.CONFIG_PLAIN);
                } else {
                    mByteEglBase = EglBase.createEgl14(glContext, EglBase.CONFIG_PLAIN);
                }

            }

        }
    }

    /**
     * The EGL10 counterpart, building a base only below SDK 17, either standalone or sharing the
     * given context.
     */
    private void createEglContext(javax.microedition.khronos.egl.EGLContext glContext) {

        if (mByteEglBase == null) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

                if (glContext == null) {
                    mByteEglBase = EglBase.createEgl10(EglBase.CONFIG_PLAIN);
                } else {
                    mByteEglBase = EglBase.createEgl10(glContext, EglBase.CONFIG_PLAIN);
                }
            }

        }
    }


    private void destroyEglContext() {

        // Cleared after release so the next create builds a fresh base instead of reusing a
        // released one.
        if (mByteEglBase != null) {
            mByteEglBase.release();
            mByteEglBase = null;
        }
    }

    /**
     * Low-stream presets listed as width, height, fps and bandwidth, copied into size, frameRate
     * and maxKbps. Their order decides ties in getLowStreamDescription.
     */
    private static OnerVideoPreset[] LowStreamDescription = {
            new OnerVideoPreset(160, 160, 15, 68, null),
            new OnerVideoPreset(120, 160, 15, 45, null),
            new OnerVideoPreset(160, 120, 15, 45, null),
            new OnerVideoPreset(108, 192, 15, 50, null),
            new OnerVideoPreset(192, 108, 15, 50, null),
    };

    /**
     * An explicit description wins. Otherwise the preset whose width/height ratio is closest to
     * the requested one is used, and a non-positive width or height keeps preset 0, 160x160 at 15
     * fps and 68. For example, 1280x720 has ratio 1.78, whose differences to the presets are 0.78,
     * 1.03, 0.44, 1.21 and 0, so 192x108 is chosen.
     */
    private VideoStreamDescription getLowStreamDescription(int width, int height) {

        if (mLowStreamDescription != null) {
            return mLowStreamDescription;
        }

        int preset = 0;
        // Float division. When height is 0 the ratio is not finite, but the loop below is skipped
        // for non-positive sizes.
        float ratio = (float) width / height;
        float diff = Float.MAX_VALUE;

        if (width > 0 && height > 0) {

            for (int index = 0; index < LowStreamDescription.length; index++) {

                float subValue = (float) LowStreamDescription[index].getWidth() / LowStreamDescription[index].getHeight() - ratio;
                // A strict comparison keeps the earliest preset on a tie.
                if (Math.abs(subValue) < diff) {
                    diff = Math.abs(subValue);
                    preset = index;
                }
            }
        }

        VideoStreamDescription vsd = new VideoStreamDescription();
        vsd.videoSize = new Pair<>(LowStreamDescription[preset].getWidth(), LowStreamDescription[preset].getHeight());
        vsd.frameRate = LowStreamDescription[preset].getFps();
        vsd.maxKbps = LowStreamDescription[preset].getBandwidth();

        return vsd;
    }

    /**
     * Type 0 picks the description with the highest maxKbps, and any other type picks the lowest.
     * Strict comparisons keep the first on ties, and an empty list yields 0. For example, maxKbps
     * 500, 100, 100 gives 0 for type 0 and 1 otherwise. If every maxKbps is 0 or less, type 0 also
     * yields 0.
     */
    private int getSubIndex(ByteStream stream, int type) {

        int index = 0;

        if (type == 0) {
            int maxKbps = 0;
            for (int i = 0; i < stream.videoStreamDescriptions.size(); i++) {
                VideoStreamDescription vsd = stream.videoStreamDescriptions.get(i);
                if (vsd.maxKbps > maxKbps) {
                    maxKbps = vsd.maxKbps;
                    index = i;
                }
            }
        } else {
            int maxKbps = Integer.MAX_VALUE;
            for (int i = 0; i < stream.videoStreamDescriptions.size(); i++) {
                VideoStreamDescription vsd = stream.videoStreamDescriptions.get(i);
                if (vsd.maxKbps < maxKbps) {
                    maxKbps = vsd.maxKbps;
                    index = i;
                }
            }
        }

        return index;
    }

    /**
     * Each create overload calls this before RtcEngine.create. With no helper loader installed,
     * the engine keeps its own default loading.
     */
    private void checkLibraryLoader() {

        if (LibraryLoaderHelper.hasLoader()) {

            RtcEngine.setRtcNativeLibraryLoader(new RtcNativeLibraryLoader() {
                @Override
                public boolean load(String library) {
                    // 由于RTC SDK已经在前面load了，这里直接返回true
                    return true;
                }
            });
        }

    }

}
