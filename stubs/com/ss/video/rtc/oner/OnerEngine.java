/*
 * Stand-in for the Oner RTC SDK's OnerEngine (ByteDance, not served): the abstract engine API that
 * onerengineimpl.OnerEngineImpl (in the files) implements, and its static entry points. create()
 * starts the SDK's threads and builds one OnerEngineImpl per process; destroy() tears it down.
 */
package com.ss.video.rtc.oner;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandler;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.report.OnerOneClickHelpOption;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;
import com.ss.video.rtc.oner.video.OnerVideoProfile;

public abstract class OnerEngine {

    /** 1 production, 2 BOE, 3 test (OnerConfigureManager.setEnv). */
    protected static int envMode = 1;

    private static OnerEngine sInstance;

    public static synchronized OnerEngine create(Context context, String appId, OnerEngineHandler handler) {
        if (sInstance == null) {
            OnerThreadpool.startup();
            sInstance = new OnerEngineImpl(context, appId, handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance instanceof OnerEngineImpl) {
            ((OnerEngineImpl) sInstance).doDestroy();
        }
        sInstance = null;
    }

    public static void setDeviceId(String deviceId) {
        OnerEngineData.instance().deviceId = deviceId;
    }

    public static void setEnvironmentMode(int mode) {
        envMode = mode;
    }

    public static int getEnvironmentMode() {
        return envMode;
    }

    public abstract int configureEngine(String token, String channel, String useId);

    public abstract int configureEngine(String token, String channel, String useId, int serviceLevel);

    public abstract int configureEngine(String token, String channel, String useId, String subSdk);

    public abstract String getEngineName();

    public abstract void setEngineInternalEventHandler(OnerEngineInternalEventHandler handler);

    public abstract int setChannelProfile(OnerDefines.ChannelProfile channelProfile);

    public abstract int setVideoProfile(OnerVideoProfile.VideoProfile profile, boolean swapWidthAndHeight);

    public abstract int setVideoResolution(int width, int height, int frameRate, int bitrate, OnerDefines.OnerDegradationPrefer prefer);

    public abstract void enableSendDualStream(boolean enabled);

    public abstract void enableRecvDualStream(boolean enabled);

    public abstract int setRemoteDefaultVideoStreamType(int streamType);

    public abstract int setRemoteVideoStream(String uid, int streamType);

    public abstract void setVideoLowStreamResolution(int width, int height, int frameRate, int bitrate);

    public abstract int setClientRole(OnerDefines.ClientRole role);

    public abstract int joinChannel(String optionalInfo);

    public abstract void leaveChannel();

    public abstract String getSdkVersion();

    public abstract void setLogFile(String filePath);

    public abstract void setLogFilter(OnerDefines.LogFilter filter);

    public abstract void enableVideo();

    public abstract void disableVideo();

    public abstract int setupLocalVideo(OnerVideoCanvas videoCanvas);

    public abstract int setupRemoteVideo(OnerVideoCanvas videoCanvas);

    public abstract int setupLocalVideoRender(IOnerVideoSink localVideoSink, String isolateUid);

    public abstract int setupRemoteVideoRender(IOnerVideoSink remoteVideoSink, String uid);

    public abstract int setLocalRenderMode(OnerDefines.RenderMode renderMode);

    public abstract int setRemoteRenderMode(String uid, OnerDefines.RenderMode renderMode);

    public abstract SurfaceView createRenderView(Context context, String rendType);

    public abstract TextureView createTextureRenderView(Context context);

    public abstract void enableAudio();

    public abstract void disableAudio();

    public abstract void setExternalAudioSource(boolean enable, int sampleRate, int channels);

    public abstract int pushExternalAudioFrame(byte[] data, long timestamp, int length);

    public abstract void setExternalAudioSink(boolean enable, int sampleRate, int channels);

    public abstract int pullPlaybackAudioFrame(byte[] data, int length);

    public abstract void enableLocalAudio(boolean enable);

    public abstract void muteLocalAudioStream(boolean mute);

    public abstract void muteRemoteAudioStream(String uid, boolean muted);

    public abstract void muteAllRemoteAudioStreams(boolean muted);

    public abstract void setDefaultMuteAllRemoteAudioStreams(boolean muted);

    public abstract int enableAudioVolumeIndication(int interval, int smooth);

    public abstract void startPreview();

    public abstract void stopPreview();

    public abstract int enableLocalVideo(boolean enabled);

    public abstract int muteLocalVideoStream(boolean mute);

    public abstract int muteRemoteVideoStream(String uid, boolean muted);

    public abstract int muteAllRemoteVideoStreams(boolean mute);

    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    public abstract int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract boolean isSpeakerphoneEnabled();

    public abstract void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode, boolean needRender);

    public abstract boolean pushExternalVideoFrame(OnerVideoFrame frame);

    public abstract void enableLiveTranscoding(OnerLiveTranscoding transcoding);

    public abstract void disableLiveTranscoding();

    public abstract void setVideoCompositingLayout(OnerLiveTranscoding transcoding);

    public abstract int setLocalVideoMirrorMode(OnerDefines.MirrorMode mode);

    public abstract int switchCamera();

    public abstract int enableInEarMonitoring(boolean enableInEarMonitoring);

    public abstract void setVideoEncoderMode(boolean videoEncoderMode);

    public abstract int setParameters(String parameters);

    public abstract void enableAutoSubscribe(boolean enable);

    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

    public abstract int stopAudioMixing();

    public abstract int adjustRecordingSignalVolume(int volume);

    public abstract int adjustPlaybackSignalVolume(int volume);

    public abstract void setUseTestEnvironment(boolean isTestEnvironment);

    public abstract void setForceGlobalAPIServer(boolean useGlobalAPIServer);

    public abstract long sendMessage(String uid, String message);

    public abstract int setMediaServerAddr(String addr);

    public abstract int setLocalPublishFallbackOption(int option);

    public abstract int setRemoteSubscribeFallbackOption(int option);

    public abstract boolean setMixedAudioFrameParameters(int sampleRate, int channel);

    public abstract int registerAudioFrameObserver(IOnerAudioFrameObserver observer);

    public abstract void oneClickForHelpWithMessage(OnerOneClickHelpOption option);
}
