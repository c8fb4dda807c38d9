/*
 * Adapts a pluggable RtcVendor to the Oner engine API and adds local bookkeeping. Most public
 * methods forward to the vendor when one is set and otherwise return a fixed fallback such as -1,
 * false, null or an empty string. Vendor callbacks come back through two anonymous handlers. One
 * forwards events to a weakly held OnerEngineHandlerProxy; the other posts render events to a
 * VideoRenderManager on the OnerThreadpool worker. Stats and volume callbacks also fill the static
 * OnerStreamStasticsReport tables. A scheduled collector, started by enableAudioVolumeIndication,
 * re-emits cached per-user volumes and zeroes any that have gone stale.
 */
package com.ss.video.rtc.oner.engine;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.eduengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.handler.OnerEngineHandlerProxy;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandlerProxy;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.report.CpuCollector;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerStreamStasticsReport;
import com.ss.video.rtc.oner.report.StreamInfo;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorInternalEventHandler;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.OnerLocalStats;
import com.ss.video.rtc.oner.stats.OnerRemoteStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;
import com.ss.video.rtc.oner.video.VideoRenderManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Call create before any channel or media method, because create is what installs the callback
 * handlers that feed the render manager and the statistics tables. Call leaveChannel or destroy to
 * clear per-channel state and stop the volume collector.
 */
public class RtcEngineWrapper {

    /**
     * May be null. Every forwarding method checks it and falls back to a no-op or a default return
     * value, so a wrapper built without a vendor never throws from these checks.
     */
    private RtcVendor mRtcVendor;
    /**
     * Held weakly, so this wrapper does not keep the handler alive. The caller must keep its own
     * strong reference, or callbacks silently stop once the proxy is collected. Each callback
     * re-checks both the reference and its referent.
     */
    private WeakReference<OnerEngineHandlerProxy> mOnerHandler;
    /**
     * A single-thread scheduler that runs mAudioVolumeCollector. It is non-null only between an
     * enableAudioVolumeIndication call with a positive interval and the next stopVolumeCollector.
     */
    private ScheduledExecutorService mStreamExecutor;

    private VideoRenderManager mVideoRenderManager = null;
    /**
     * Maps each uid to a pair of its last volume and the wall-clock millisecond time of that
     * update. It is written by joinChannel, by vendor volume callbacks, by worker tasks and by the
     * collector thread, which is why a concurrent map is used.
     */
    private ConcurrentHashMap<String, Pair<Integer, Long>> mAudioVolumeInfoMap = new ConcurrentHashMap<>();
    /**
     * Indication period in milliseconds, as last passed to enableAudioVolumeIndication. A value of
     * 0 disables the collector's staleness test.
     */
    private long mAudioVolumeInterval = 0;
    /**
     * Set to the caller-supplied uid on joinChannel. onVideoSizeChanged compares against it to
     * tell when a size change belongs to the local user.
     */
    private String mUid = "'";

    /**
     * Field initialisers run before this body, so mRtcVendorInternalEventHandler, declared lower
     * in the class, is already non-null when it is handed to the render manager.
     */
    public RtcEngineWrapper(RtcVendor vendor) {
        mRtcVendor = vendor;
        mVideoRenderManager = new VideoRenderManager(mRtcVendorInternalEventHandler);
    }

    public void setEnvMode(int mode) {
        if (mRtcVendor != null) {
            mRtcVendor.setEnvMode(mode);
        }
    }

    public RtcRoomAdapter createRoom(String room) {
        if (mRtcVendor != null) {
            return mRtcVendor.createRoom(room);
        }
        return null;
    }

    public String getName() {
        if (mRtcVendor != null) {
            return mRtcVendor.getName();
        }

        return "";
    }
    public void setExternalVideoRender(boolean useExternalRender, int bufferType) {
        if (mRtcVendor != null) {
            mRtcVendor.setExternalVideoRender(useExternalRender, bufferType);
        }
    }

    /**
     * Stores the proxy weakly, then installs the internal event handler before the vendor's create
     * call, so it is in place from creation on. The vendor receives mRtcVendorHandler, not the
     * proxy itself; every public event reaches the proxy through that forwarding layer.
     */
    public boolean create(String appId, byte[] svrConfig, Context context, OnerEngineHandlerProxy handler) {
        if (mRtcVendor != null) {
            mOnerHandler = new WeakReference<>(handler);
            mRtcVendor.setEngineInternalEventHandler(mRtcVendorInternalEventHandler);
            return mRtcVendor.create(appId, svrConfig, context, mRtcVendorHandler);
        }

        return false;
    }

    /**
     * Same sequence as the four-argument create, but also passes an EGL context for the vendor to
     * share.
     */
    public boolean create(String appId, byte[] svrConfig, Context context, OnerEngineHandlerProxy handler, EGLContext sharedContext) {
        if (mRtcVendor != null) {
            mOnerHandler = new WeakReference<>(handler);
            mRtcVendor.setEngineInternalEventHandler(mRtcVendorInternalEventHandler);
            return mRtcVendor.create(appId, svrConfig, context, mRtcVendorHandler, sharedContext);
        }

        return false;
    }

    /**
     * Clears render state and stops the volume collector even when there is no vendor. Unlike
     * leaveChannel, it leaves mAudioVolumeInfoMap and the static stream report untouched.
     */
    public void destroy(boolean sync) {
        if (mRtcVendor != null) {
            mRtcVendor.destroy(sync);
        }
        mVideoRenderManager.clearAll();
        stopVolumeCollector();
    }

    /**
     * Shuts down and drops the periodic volume collector's scheduler, if one is running.
     */
    private void stopVolumeCollector() {
        if (mStreamExecutor != null) {
            mStreamExecutor.shutdown();
            mStreamExecutor = null;
        }
    }

    public void setByteEngineInternalEventHandler(OnerEngineInternalEventHandlerProxy proxy) {
        if (mRtcVendor != null) {
            mRtcVendor.setByteEngineInternalEventHandler(proxy);
        }
    }

    /**
     * Passes a different internal handler straight to the vendor. Whether that replaces the one
     * create installed, and so stops render-manager updates, depends on the vendor.
     */
    public void setEngineInternalEventHandler(RtcVendorInternalEventHandler handler) {
        if (mRtcVendor != null) {
            mRtcVendor.setEngineInternalEventHandler(handler);
        }
    }

    /**
     * Falls back to a plain SurfaceView when there is no vendor, so callers always get a non-null
     * view.
     */
    public SurfaceView createSurfaceView(Context context, String  id) {
        if (mRtcVendor != null) {
            return mRtcVendor.createSurfaceView(context, id);
        }

        return new SurfaceView(context);
    }

    public int setChannelProfile(OnerDefines.ChannelProfile profile) {
        if (mRtcVendor != null) {
            return mRtcVendor.setChannelProfile(profile);
        }

        return -1;
    }

    public int setClientRole(OnerDefines.ClientRole clientRole) {
        if (mRtcVendor != null) {
            return mRtcVendor.setClientRole(clientRole);
        }

        return -1;
    }

    /**
     * Seeds the local uid with volume 0 stamped at the current time, so the collector lists the
     * local user before the vendor reports any volume. A null optionalUid makes
     * ConcurrentHashMap.put throw a NullPointerException.
     */
    public int joinChannel(String channelKey, String channelId, String optionalInfo, String optionalUid, String mediaId) {
        if (mRtcVendor != null) {
            mAudioVolumeInfoMap.put(optionalUid, new Pair<>(0, System.currentTimeMillis()));
            int ret = mRtcVendor.joinChannel(channelKey, channelId, optionalInfo, optionalUid, mediaId);
            // Each successful-path join sets the static report flags and starts a fresh
            // stream-stats reporter and CPU monitor. This happens whatever code the vendor
            // returned.
            OnerStreamStasticsReport.isReport = true;
            OnerStreamStasticsReport stats = new OnerStreamStasticsReport();
            stats.reportStreamStats();

            CpuCollector.isReport = true;
            CpuCollector collector = new CpuCollector();
            collector.reportCpuMonitor();
            // Assigned only after the vendor's join call returns, so a size-change callback that
            // arrives during the join is compared against the previous value.
            mUid = optionalUid;
            return ret;
        }

        return -1;
    }

    /**
     * Clears the shared report, render state and cached volumes, then stops the collector,
     * regardless of whether a vendor is present.
     */
    public void leaveChannel() {
        if (mRtcVendor != null) {
            mRtcVendor.leaveChannel();
        }
        OnerStreamStasticsReport.clear();
        OnerStreamStasticsReport.offStatus();
        mVideoRenderManager.clearAll();
        mAudioVolumeInfoMap.clear();
        stopVolumeCollector();
    }

    public int setVideoResolution(int width, int height, int fps, int bitrate, OnerDefines.OnerDegradationPrefer priority) {
        if (mRtcVendor != null) {
            return mRtcVendor.setVideoResolution(width, height, fps, bitrate, priority);
        }

        return -1;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean alphaChannelEnabled, boolean is64) {
        if (mRtcVendor != null) {
            mRtcVendor.setExternalVideoSource(enable, useTexture, alphaChannelEnabled, is64);
        }
    }

    public void enableExternalAudioDevice(boolean enable) {
        if (mRtcVendor != null) {
            mRtcVendor.enableExternalAudioDevice(enable);
        }
    }

    public boolean pushExternalVideoFrame(OnerVideoFrame frame) {
        if (mRtcVendor != null) {
            return mRtcVendor.pushExternalVideoFrame(frame);
        }

        return false;
    }

    public int switchCamera() {
        if (mRtcVendor != null) {
            return mRtcVendor.switchCamera();
        }

        return -1;
    }

    public int setupLocalVideo(OnerVideoCanvas canvas) {
        if (mRtcVendor != null) {
            return mRtcVendor.setupLocalVideo(canvas);
        }

        return -1;
    }

    public int setupLocalVideoRender(IOnerVideoSink localRender, String streamId) {
        if (mRtcVendor != null) {
            return mRtcVendor.setupLocalVideoRender(localRender, streamId);
        }

        return -1;
    }

    public int setLocalVideoMirrorMode(OnerDefines.MirrorMode mirrorMode) {
        if (mRtcVendor != null) {
            return mRtcVendor.setLocalVideoMirrorMode(mirrorMode);
        }

        return -1;
    }

    /**
     * The render manager tracks canvas.uid before the vendor sees the canvas. A null canvas throws
     * on the field access.
     */
    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        if (mRtcVendor != null) {
            mVideoRenderManager.addUser(canvas.uid);
            return mRtcVendor.setupRemoteVideo(canvas);
        }

        return -1;
    }

    public int setupRemoteVideoRender(IOnerVideoSink localRender, String streamId) {
        if (mRtcVendor != null) {
            return mRtcVendor.setupRemoteVideoRender(localRender, streamId);
        }

        return -1;
    }

    public void startPreview() {
        if (mRtcVendor != null) {
            mRtcVendor.startPreview();
        }
    }

    public void stopPreview() {
        if (mRtcVendor != null) {
            mRtcVendor.stopPreview();
        }
    }

    /**
     * The render manager learns the video-enabled flag only when a vendor exists.
     */
    public void enableVideo(boolean enable) {
        if (mRtcVendor != null) {
            mRtcVendor.enableVideo(enable);
            mVideoRenderManager.setEnableVideo(enable);
        }
    }

    public int enableLocalVideo(boolean enable) {
        if (mRtcVendor != null) {
            return mRtcVendor.enableLocalVideo(enable);
        }

        return -1;
    }

    public int muteLocalVideoStream(boolean mute) {
        if (mRtcVendor != null) {
            return mRtcVendor.muteLocalVideoStream(mute);
        }

        return -1;
    }

    /**
     * The per-user mute is recorded in the render manager before it is forwarded, so render
     * tracking reflects the request even if the vendor call fails.
     */
    public int muteRemoteVideoStream(String uid, boolean mute) {
        if (mRtcVendor != null) {
            mVideoRenderManager.setMuteUserVideo(uid, mute);
            return mRtcVendor.muteRemoteVideoStream(uid, mute);
        }

        return -1;
    }

    /**
     * Records the global mute in the render manager, then forwards it to the vendor.
     */
    public int muteAllRemoteVideoStreams(boolean mute) {
        if (mRtcVendor != null) {
            mVideoRenderManager.setMuteAllVideo(mute);
            return mRtcVendor.muteAllRemoteVideoStreams(mute);
        }

        return -1;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (mRtcVendor != null) {
            return mRtcVendor.setDefaultMuteAllRemoteVideoStreams(mute);
        }

        return -1;
    }

    public void enableSendDualStream(boolean enable) {
        if (mRtcVendor != null) {
            mRtcVendor.enableSendDualStream(enable);
        }
    }

    public void enableRecvDualStream(boolean enable) {
        if (mRtcVendor != null) {
            mRtcVendor.enableRecvDualStream(enable);
        }
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        if (mRtcVendor != null) {
            return mRtcVendor.setRemoteDefaultVideoStreamType(streamType);
        }

        return -1;
    }

    public int setRemoteVideoStream(String uid, int type) {
        if (mRtcVendor != null) {
            return mRtcVendor.setRemoteVideoStream(uid, type);
        }

        return -1;
    }

    public void setVideoLowStreamResolution(int width, int height, int frameRate, int bitrate) {
        if (mRtcVendor != null) {
            mRtcVendor.setVideoLowStreamResolution(width, height, frameRate, bitrate);
        }
    }

    public void enableLiveTranscoding(OnerLiveTranscoding transcoding) {
        if (mRtcVendor != null) {
            mRtcVendor.enableLiveTranscoding(transcoding);
        }
    }

    public void disableLiveTranscoding() {
        if (mRtcVendor != null) {
            mRtcVendor.disableLiveTranscoding();
        }
    }

    public void setVideoCompositingLayout(OnerLiveTranscoding transcoding) {
        if (mRtcVendor != null) {
            mRtcVendor.setVideoCompositingLayout(transcoding);
        }
    }

    public int setExternalAudioSource(boolean enable, int sampleRate, int channels) {
        if (mRtcVendor != null) {
            return mRtcVendor.setExternalAudioSource(enable, sampleRate, channels);
        }

        return -1;
    }

    public int pushExternalAudioFrame(byte[] audioFrame, long timestamp, int sampleRate) {
        if (mRtcVendor != null) {
            return mRtcVendor.pushExternalAudioFrame(audioFrame, timestamp, sampleRate);
        }

        return -1;
    }

    public int setExternalAudioSink(boolean enable, int sampleRate, int channels) {
        if (mRtcVendor != null) {
            return mRtcVendor.setExternalAudioSink(enable, sampleRate, channels);
        }

        return -1;
    }

    public int pullPlaybackAudioFrame(byte[] audioFrame, int lengthInByte) {
        if (mRtcVendor != null) {
            return mRtcVendor.pullPlaybackAudioFrame(audioFrame, lengthInByte);
        }

        return -1;
    }

    public void enableAudio(boolean enable) {
        if (mRtcVendor != null) {
            mRtcVendor.enableAudio(enable);
        }
    }

    public void enableLocalAudio(boolean enable) {
        if (mRtcVendor != null) {
            mRtcVendor.enableLocalAudio(enable);
        }
    }

    public void muteLocalAudioStream(boolean mute) {
        if (mRtcVendor != null) {
            mRtcVendor.muteLocalAudioStream(mute);
        }
    }

    public void muteRemoteAudioStream(String uid, boolean mute) {
        if (mRtcVendor != null) {
            mRtcVendor.muteRemoteAudioStream(uid, mute);
        }
    }

    public void muteAllRemoteAudioStreams(boolean mute) {
        if (mRtcVendor != null) {
            mRtcVendor.muteAllRemoteAudioStreams(mute);
        }
    }

    public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        if (mRtcVendor != null) {
            mRtcVendor.setDefaultMuteAllRemoteAudioStreams(mute);
        }
    }

    public int setDefaultAudioRouteToSpeakerphone(boolean defaultSpeaker) {
        if (mRtcVendor != null) {
            return mRtcVendor.setDefaultAudioRouteToSpeakerphone(defaultSpeaker);
        }

        return -1;
    }

    public int setEnableSpeakerphone(boolean speakerOn) {
        if (mRtcVendor != null) {
            return mRtcVendor.setEnableSpeakerphone(speakerOn);
        }

        return -1;
    }

    public boolean isSpeakerphoneEnabled() {
        if (mRtcVendor != null) {
            return mRtcVendor.isSpeakerphoneEnabled();
        }

        return false;
    }

    public int enableInEarMonitoring(boolean enable) {
        if (mRtcVendor != null) {
            return mRtcVendor.enableInEarMonitoring(enable);
        }

        return -1;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (mRtcVendor != null) {
            return mRtcVendor.startAudioMixing(filePath, loopback, replace, cycle);
        }

        return -1;
    }

    public int stopAudioMixing() {
        if (mRtcVendor != null) {
            return mRtcVendor.stopAudioMixing();
        }

        return -1;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (mRtcVendor != null) {
            return mRtcVendor.adjustRecordingSignalVolume(volume);
        }

        return -1;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (mRtcVendor != null) {
            return mRtcVendor.adjustPlaybackSignalVolume(volume);
        }

        return -1;
    }

    /**
     * Restarts the local collector on every call, whether or not a vendor exists, and returns the
     * vendor's result or -1. For example, with interval 200 the collector first runs 200 ms after
     * the call and then every 200 ms. An interval of 0 or below stops the collector and schedules
     * nothing new.
     */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        mAudioVolumeInterval = interval;
        // Shutting down any earlier scheduler first keeps at most one collector running, even when
        // the interval is changed repeatedly.
        stopVolumeCollector();
        if (interval > 0) {
            mStreamExecutor = Executors.newScheduledThreadPool(1);
            // Fixed-rate scheduling with the same value as both initial delay and period, in
            // milliseconds.
            mStreamExecutor.scheduleAtFixedRate(mAudioVolumeCollector, interval, interval, TimeUnit.MILLISECONDS);
        }
        if (mRtcVendor != null) {
            return mRtcVendor.enableAudioVolumeIndication(interval, smooth);
        }
        return -1;
    }

    public int setParameters(String parameters) {
        if (mRtcVendor != null) {
            return mRtcVendor.setParameters(parameters);
        }

        return -1;
    }

    public void setLogFile(String logFilePath) {
        if (mRtcVendor != null) {
            mRtcVendor.setLogFile(logFilePath);
        }
    }

    public void setLoggerMessageLevel(OnerDefines.OnerRtcLogLevel level) {
        if (mRtcVendor != null) {
            mRtcVendor.setLoggerMessageLevel(level);
        }
    }

    public void setLogFilter(OnerDefines.LogFilter filter) {
        if (mRtcVendor != null) {
            mRtcVendor.setLogFilter(filter);
        }
    }

    public void setOnDestroyCompletedCallback(Runnable cb) {
        if (mRtcVendor != null) {
            mRtcVendor.setOnDestroyCompletedCallback(cb);
        }
    }

    public void setUseTestEnvironment(boolean enable) {
        if (mRtcVendor != null) {
            mRtcVendor.setUseTestEnvironment(enable);
        }
    }

    public void setForceGlobalAPIServer(boolean force) {
        if (mRtcVendor != null) {
            mRtcVendor.setForceGlobalAPIServer(force);
        }
    }

    /**
     * Returns null without a vendor, unlike getName, which returns an empty string.
     */
    public String getProviderSdkVersion() {
        if(mRtcVendor != null) {
            return mRtcVendor.getProviderSdkVersion();
        }
        return null;
    }

    public long sendMessage(String uid, String message) {
        if(mRtcVendor != null) {
            return mRtcVendor.sendMessage(uid, message);
        }
        return -1L;
    }

    public int setMediaServerAddr(String address) {
        if(mRtcVendor != null) {
           return mRtcVendor.setMediaServerAddr(address);
        }
        return -1;
    }

    /**
     * Forwards to the vendor's enableIntInteractVersion; the wrapper keeps no state of its own for
     * this mode.
     */
    public void setEnableInteractIntIdMode(boolean enable) {
        if(mRtcVendor != null) {
            mRtcVendor.enableIntInteractVersion(enable);
        }
    }

    public void setLocalPublishFallbackOption(int option) {
        if (mRtcVendor != null) {
            mRtcVendor.setLocalPublishFallbackOption(option);
        }
    }

    public void setRemoteSubscribeFallbackOption(int option) {
        if (mRtcVendor != null) {
            mRtcVendor.setRemoteSubscribeFallbackOption(option);
        }
    }

    public boolean setMixedAudioFrameParameters(int sampleRate, int channels) {
        if(mRtcVendor != null) {
            return mRtcVendor.setMixedAudioFrameParameters(sampleRate, channels);
        }
        return false;
    }

    public int registerAudioFrameObserver(IOnerAudioFrameObserver frameObserver) {
        if(mRtcVendor != null) {
            return mRtcVendor.registerAudioFrameObserver(frameObserver);
        }
        return -1;
    }

    public void setDeviceId(String deviceId) {
        if(mRtcVendor != null) {
            mRtcVendor.setDeviceId(deviceId);
        }
    }

    /**
     * Runs on the collector thread. It rebuilds a volume list from mAudioVolumeInfoMap, mirrors
     * each volume into the shared stream report, and sends the list to the handler.
     */
    private Runnable mAudioVolumeCollector = new Runnable() {
        @Override
        public void run() {
            // An empty map produces no indication at all, not an empty one.
            if (mAudioVolumeInfoMap.size() > 0) {
                long current = System.currentTimeMillis();
                List<AudioVolumeInfo> infos = new ArrayList<>();
                int totalVolume = 0;
                for (Map.Entry<String, Pair<Integer, Long>> entry : mAudioVolumeInfoMap.entrySet()) {
                    int volume;
                    // An entry counts as stale once it is more than two intervals old. With
                    // interval 200 and current time 1500, an entry stamped 1000 is 500 ms old; 500
                    // > 400, so it is reported as 0. An entry stamped 1300 is 200 ms old and keeps
                    // its cached volume.
                    if (current - entry.getValue().second > mAudioVolumeInterval * 2 && mAudioVolumeInterval != 0) {
                        volume = 0;
                        // A stale entry is re-stamped with volume 0 and the current time. It then
                        // reads as fresh zero until the vendor reports again, so it is not
                        // re-zeroed on every tick.
                        mAudioVolumeInfoMap.put(entry.getKey(), new Pair<>(0, current));
                        infos.add(new AudioVolumeInfo(entry.getKey(), 0));
                    } else {
                        // Only non-stale volumes add to totalVolume. With cached volumes 30 and 50
                        // and one stale entry, the total is 80.
                        volume =  entry.getValue().first;
                        totalVolume += volume;
                        infos.add(new AudioVolumeInfo(entry.getKey(), entry.getValue().first));
                    }
                    // Creates a StreamInfo for uids that the stats callbacks have not yet added,
                    // so every uid in the volume map has a report entry after one tick.
                    if (OnerStreamStasticsReport.StreamInfoMap.get(entry.getKey()) != null) {
                        OnerStreamStasticsReport.StreamInfoMap.get(entry.getKey()).volume = volume;
                    } else {
                        StreamInfo info = new StreamInfo();
                        info.streamUserId = entry.getKey();
                        info.volume = volume;
                        OnerStreamStasticsReport.StreamInfoMap.put(entry.getKey(), info);
                    }
                }
                // Overwrites the report's total each tick, even when no live handler receives the
                // indication.
                OnerStreamStasticsReport.deviceOtherInfo.totalVolume = totalVolume;
                AudioVolumeInfo[] volumes = infos.toArray(new AudioVolumeInfo[0]);
                // The handler may also get indications directly from the vendor through
                // mRtcVendorHandler, so it can see both sources.
                if (mOnerHandler != null && mOnerHandler.get() != null) {
                        mOnerHandler.get().onAudioVolumeIndication(volumes, totalVolume);
                }
            }
        }
    };

    /**
     * Render and media-server events from the vendor are handed to OnerThreadpool's worker rather
     * than handled on the vendor's callback thread. The VideoRenderManager is driven this way for
     * start, per-frame and stop events.
     */
    private RtcVendorInternalEventHandler mRtcVendorInternalEventHandler = new RtcVendorInternalEventHandler() {

        @Override
        public void onVideoRenderStart(String uid) {
            OnerThreadpool.postToWorker(() -> {
                mVideoRenderManager.start(uid);
            });
        }

        @Override
        public void onVideoFrameRender(String uid) {
            OnerThreadpool.postToWorker(() -> {
                mVideoRenderManager.renderFrame(uid);
            });
        }

        @Override
        public void onVideoRenderStop(String uid) {
            OnerThreadpool.postToWorker(() -> {
                mVideoRenderManager.stop(uid);
            });
        }

        // Reports this as a remote video state change, with 0 passed for the third argument and
        // the vendor's reason passed through.
        @Override
        public void onVideoStateChanged(String streamKey,  int state,  int reason) {
            OnerThreadpool.postToWorker(() -> {
                if (mOnerHandler != null && mOnerHandler.get() != null) {
                     mOnerHandler.get().onRemoteVideoStateChanged(streamKey, state, 0, reason);
                }
            });
        }

        // Records the media-server URL on the worker. It is not forwarded to the Oner handler.
        @Override
        public void onMediaServerUpdate(String url) {
            OnerThreadpool.postToWorker(() -> {
                OnerReport.setMediaServer(url);
            });
        }
    };

    /**
     * Forwards vendor events to the weakly held proxy. Several callbacks also post worker tasks
     * that update the render manager, the cached volumes or the shared stream report.
     */
    private RtcVendorHandler mRtcVendorHandler = new RtcVendorHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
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

        // The proxy receives null, not the stats object the vendor passes in.
        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLeaveChannel(null);
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserJoined(uid, elapsed);
            }
        }

        // The proxy is told first. The worker then drops the user from render tracking and from
        // mAudioVolumeInfoMap, so the collector stops listing that uid.
        @Override
        public void onUserOffline(String uid, int reason) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserOffline(uid, reason);
            }
            OnerThreadpool.postToWorker(() -> {
               mVideoRenderManager.removeUser(uid);
               mAudioVolumeInfoMap.remove(uid);
            });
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
            // The frame size is recorded for the report only when the vendor's name differs from
            // the fixed string compared here. onLocalVideoStats later copies these static
            // dimensions into the local StreamInfo.
            if (mRtcVendor != null && !mRtcVendor.getName().equals("agora")) {
                OnerThreadpool.postToWorker(() -> {
                    OnerStreamStasticsReport.width = width;
                    OnerStreamStasticsReport.height = height;
                });
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onVideoSizeChanged(uid, width, height, rotation);
            }
            // Only size changes for the uid stored by joinChannel update the report's dimensions;
            // remote size changes go only to the proxy.
            if (uid.equals(mUid)) {
                OnerThreadpool.postToWorker(() -> {
                    OnerStreamStasticsReport.width = width;
                    OnerStreamStasticsReport.height = height;
                });
            }
        }

        @Override
        public void onUserEnableVideo(String uid, boolean enabled) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserEnableVideo(uid, enabled);
            }
            OnerThreadpool.postToWorker(() -> {
                mVideoRenderManager.setUserEnableVideo(uid, enabled);
            });
        }

        @Override
        public void onUserEnableLocalVideo(String uid, boolean enabled) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onUserEnableLocalVideo(uid, enabled);
            }
            OnerThreadpool.postToWorker(() -> {
                mVideoRenderManager.setUserEnableLocalVideo(uid, enabled);
            });
        }

        // The render manager is updated on this thread only while a proxy is alive. The
        // worker-posted update below runs either way.
        @Override
        public void onUserMuteVideo(String uid, boolean muted) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mVideoRenderManager.setUserMuteSelfVideo(uid, muted);
                mOnerHandler.get().onUserMuteVideo(uid, muted);
            }
            OnerThreadpool.postToWorker(() -> {
                mVideoRenderManager.setUserMuteSelfVideo(uid, muted);
            });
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

        // The audio enable and mute callbacks only forward to the proxy; none of them touches the
        // render manager or the stream report.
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
        public void onWarning(int code) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onWarning(code);
            }
        }

        @Override
        public void onError(int code) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onError(code);
            }
        }

        // Everything here runs only when a proxy is alive, and it runs on the vendor's callback
        // thread rather than the worker.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onAudioVolumeIndication(speakers, totalVolume);
                // Mirrors each speaker's volume into the shared report, creating an entry for uids
                // not yet seen.
                for (AudioVolumeInfo info : speakers) {
                    StreamInfo streamInfo = OnerStreamStasticsReport.StreamInfoMap.get(info.uid);
                    if (streamInfo != null) {
                        streamInfo.volume = info.volume;
                    } else {
                        StreamInfo tempInfo = new StreamInfo();
                        tempInfo.streamUserId = info.uid;
                        tempInfo.volume = info.volume;
                        OnerStreamStasticsReport.StreamInfoMap.put(info.uid, tempInfo);
                    }
                }
                OnerStreamStasticsReport.deviceOtherInfo.totalVolume = totalVolume;
                // Stamps every speaker with one shared time. Uids the vendor names are added to
                // mAudioVolumeInfoMap, and this timestamp is what the collector's staleness test
                // later measures against.
                long current = System.currentTimeMillis();
                for (AudioVolumeInfo info : speakers) {
                    mAudioVolumeInfoMap.put(info.uid, new Pair<>(info.volume,  current));
                }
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

        // The proxy gets the raw state and reason. The worker then derives the render manager's
        // networking flag from the state.
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onConnectionStateChanged(state, reason);
            }
            OnerThreadpool.postToWorker(() -> {
               // only state 3 counts as connected; 1, 2, 4 and 5 mark the network as down
               switch (state) {
                   case 1:
                   case 2:
                       mVideoRenderManager.setNetWorking(false);
                       break;
                   case 4:
                   case 5:
                       mVideoRenderManager.setNetWorking(false);
                       break;
                   // A state outside 1 to 5 matches no case, so the networking flag keeps its
                   // previous value.
                   case 3:
                       mVideoRenderManager.setNetWorking(true);
               }
            });
        }

        // Only the base-class behaviour runs; the quality value does not reach the proxy.
        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
        }

        @Override
        public void onNetworkQuality(String uid,int txQuality, int rxQuality) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        // Stores the whole stats object on the report. The transmit audio bitrate goes into the
        // entry keyed by the report's own mUserId, which is a different field from this wrapper's
        // mUid.
        @Override
        public void onRtcStats(RtcStats stats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRtcStats(stats);
            }
            OnerThreadpool.postToWorker(() -> {
                 OnerStreamStasticsReport.stats = stats;
                 StreamInfo info = OnerStreamStasticsReport.StreamInfoMap.get(OnerStreamStasticsReport.mUserId);
                 if (info != null) {
                    // onLocalAudioStats writes the same audioKBitrate field for this entry, so
                    // whichever of the two worker tasks runs later decides the value.
                    info.audioKBitrate = stats.txAudioKBitRate;
                 } else {
                     StreamInfo tempInfo = new StreamInfo();
                     tempInfo.audioKBitrate = stats.txAudioKBitRate;
                     tempInfo.streamUserId = OnerStreamStasticsReport.mUserId;
                     OnerStreamStasticsReport.StreamInfoMap.put(OnerStreamStasticsReport.mUserId, tempInfo);
                 }
            });
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats localVideoStats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLocalVideoStats(localVideoStats);
            }
            // Uses the static width and height set by the first-frame and size-change callbacks,
            // not a size taken from the stats, so the local entry shows the last recorded local
            // dimensions.
            OnerThreadpool.postToWorker(() -> {
               StreamInfo info = OnerStreamStasticsReport.StreamInfoMap.get(OnerStreamStasticsReport.mUserId);
               if (info != null) {
                   info.videoFrame = localVideoStats.sentFrameRate;
                   // The sent bitrate is narrowed with an int cast before it is stored.
                   info.videoKBitrate = (int) localVideoStats.sentKBitrate;
                   info.width = OnerStreamStasticsReport.width;
                   info.height = OnerStreamStasticsReport.height;
                   info.videoLost = localVideoStats.videoLostRatio;
                   info.targetKBitrate = localVideoStats.targetKBitrate;
               } else {
                   StreamInfo tempInfo = new StreamInfo();
                   tempInfo.streamUserId = OnerStreamStasticsReport.mUserId;
                   tempInfo.videoFrame = localVideoStats.sentFrameRate;
                   tempInfo.videoKBitrate = (int) localVideoStats.sentKBitrate;
                   tempInfo.width = OnerStreamStasticsReport.width;
                   tempInfo.height = OnerStreamStasticsReport.height;
                   tempInfo.videoLost = localVideoStats.videoLostRatio;
                   tempInfo.targetKBitrate = localVideoStats.targetKBitrate;
                   OnerStreamStasticsReport.StreamInfoMap.put(OnerStreamStasticsReport.mUserId, tempInfo);
               }
            });
        }

        // Remote stats are keyed by the sender's uid. The report entry gets decoder output frame
        // rate, received bitrate, end-to-end delay narrowed to int, loss rate, size and the
        // received stream type.
        @Override
        public void onRemoteVideoStats(RemoteVideoStats remoteVideoStats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRemoteVideoStats(remoteVideoStats);
            }
            OnerThreadpool.postToWorker(() -> {
                StreamInfo info = OnerStreamStasticsReport.StreamInfoMap.get(remoteVideoStats.uid);
                if (info != null) {
                    info.videoFrame = remoteVideoStats.decoderOutputFrameRate;
                    info.videoKBitrate = (int) remoteVideoStats.receivedKBitrate;
                    info.videoNetworkElapse = (int) remoteVideoStats.e2eDelay;
                    info.videoLost = remoteVideoStats.videoLossRate;
                    info.width = remoteVideoStats.width;
                    info.height = remoteVideoStats.height;
                    info.streamType = remoteVideoStats.rxStreamType;
                } else {
                    StreamInfo tempInfo = new StreamInfo();
                    tempInfo.streamUserId = remoteVideoStats.uid;
                    tempInfo.videoFrame = remoteVideoStats.decoderOutputFrameRate;
                    tempInfo.videoKBitrate = (int) remoteVideoStats.receivedKBitrate;
                    tempInfo.width = remoteVideoStats.width;
                    tempInfo.height = remoteVideoStats.height;
                    tempInfo.videoNetworkElapse = (int) remoteVideoStats.e2eDelay;
                    tempInfo.videoLost = remoteVideoStats.videoLossRate;
                    tempInfo.streamType = remoteVideoStats.rxStreamType;
                    OnerStreamStasticsReport.StreamInfoMap.put(remoteVideoStats.uid, tempInfo);
                }
            });
        }

        // Updates the local entry's sent audio bitrate, narrowed to int, and its loss rate,
        // creating the entry if needed.
        @Override
        public void onLocalAudioStats(LocalAudioStats localAudioStats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onLocalAudioStats(localAudioStats);

            }
            OnerThreadpool.postToWorker(() -> {
                 StreamInfo info = OnerStreamStasticsReport.StreamInfoMap.get(OnerStreamStasticsReport.mUserId);
                 if (info != null) {
                     info.audioKBitrate = (int) localAudioStats.sentKBitrate;
                     info.audioLost = localAudioStats.audioLossRate;
                 } else {
                     StreamInfo tempInfo = new StreamInfo();
                     tempInfo.streamUserId = OnerStreamStasticsReport.mUserId;
                     tempInfo.audioKBitrate = (int) localAudioStats.sentKBitrate;
                     tempInfo.audioLost = localAudioStats.audioLossRate;
                     OnerStreamStasticsReport.StreamInfoMap.put(OnerStreamStasticsReport.mUserId, tempInfo);
                 }
            });
        }

        // Updates the remote entry's received bitrate, delay, loss and stall duration and count,
        // creating the entry if needed.
        @Override
        public void onRemoteAudioStats(RemoteAudioStats remoteAudioStats) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onRemoteAudioStats(remoteAudioStats);
            }
            OnerThreadpool.postToWorker(() -> {
               StreamInfo info = OnerStreamStasticsReport.StreamInfoMap.get(remoteAudioStats.uid);
               if (info != null) {
                   info.audioKBitrate = (int) remoteAudioStats.receivedKBitrate;
                   info.audioNetworkElapse = (int) remoteAudioStats.e2eDelay;
                   info.audioLost = remoteAudioStats.audioLossRate;
                   info.audioStallDuration = remoteAudioStats.stallDuration;
                   info.audioStallCount = remoteAudioStats.stallCount;
               } else {
                   StreamInfo tempInfo = new StreamInfo();
                   tempInfo.streamUserId = remoteAudioStats.uid;
                   tempInfo.audioKBitrate = (int) remoteAudioStats.receivedKBitrate;
                   tempInfo.audioNetworkElapse = (int) remoteAudioStats.e2eDelay;
                   tempInfo.audioLost = remoteAudioStats.audioLossRate;
                   tempInfo.audioStallDuration = remoteAudioStats.stallDuration;
                   tempInfo.audioStallCount = remoteAudioStats.stallCount;
                   OnerStreamStasticsReport.StreamInfoMap.put(remoteAudioStats.uid, tempInfo);
               }
            });
        }

        // Only the base-class behaviour runs. The remote state the proxy sees comes from
        // onVideoStateChanged in the internal handler.
        @Override
        public void onRemoteVideoStateChanged(String uid, int state) {
            super.onRemoteVideoStateChanged(uid, state);
        }

        @Override
        public void onFirstRemoteAudioFrameDecoded(String uid, int elapsed) {
            super.onFirstRemoteAudioFrameDecoded(uid, elapsed);
        }

        @Override
        public void onNetworkTypeChanged(int type) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onNetworkTypeChanged(type);
            }
        }

        // The local and remote stats objects and the stream-published result below stop at the
        // base class and do not reach the proxy.
        @Override
        public void onLocalStats(OnerLocalStats stats) {
            super.onLocalStats(stats);
        }

        @Override
        public void onRemoteStats(OnerRemoteStats stats) {
            super.onRemoteStats(stats);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished( url,  error);
        }

        // The log, message, send-result and performance-alarm callbacks pass their arguments to
        // the proxy unchanged.
        @Override
        public void onLogReport(String type, JSONObject map) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                 mOnerHandler.get().onLogReport(type, map);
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
        public void onPerformanceAlarms(int mode, SourceWantedData data) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                mOnerHandler.get().onPerformanceAlarms(mode, data);
            }
        }

        // Reads the weak reference once into a local, so the null check and the call act on the
        // same object even if it is collected in between.
        @Override
        public void onRemoteStreamSwitch(OnerRemoteStreamSwitch stream) {
            OnerEngineHandlerProxy handler = mOnerHandler != null ? mOnerHandler.get() : null;
            if (handler != null) {
                handler.onRemoteStreamSwitch(stream);
            }
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(String uid, boolean isFallbackOrRecover, OnerDefines.OnerFallbackOrRecoverReason reason) {
            OnerEngineHandlerProxy handler = mOnerHandler != null ? mOnerHandler.get() : null;
            if (handler != null) {
                handler.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover, reason);
            }
        }

        @Override
        public void onRemoteSubscribeFallbackToLowStream(String remoteUid, boolean isFallbackStream, OnerDefines.OnerFallbackOrRecoverReason reason) {
            OnerEngineHandlerProxy handler = mOnerHandler != null ? mOnerHandler.get() : null;
            if (handler != null) {
                handler.onRemoteSubscribeFallbackToLowStream(remoteUid, isFallbackStream, reason);
            }
        }

        // While a proxy is alive, the message is also written to the Android debug log under a
        // fixed tag before it is forwarded. Nothing is logged when no proxy is present.
        @Override
        public void onLoggerMessage(OnerDefines.OnerRtcLogLevel logLevel, String logMsg, Throwable e) {
            if (mOnerHandler != null && mOnerHandler.get() != null) {
                Log.d("log_test", "msg:" + logMsg);
                mOnerHandler.get().onLoggerMessage(logLevel, logMsg, e);
            }
        }
    };
}
