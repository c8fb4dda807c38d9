/*
 * Holds engine settings as public fields of one shared object, which callers read and write
 * directly. instance() hands out that single object, built on first use by the nested holder
 * class. reset() puts every field back to its declared starting value, except envMode and
 * deviceId, which keep whatever was last written to them. The four nested classes are plain value
 * holders for grouped options, and a null in the matching outer field means no group has been
 * stored.
 */
package com.ss.video.rtc.oner.data;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.engine.TransCodingState;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoPreset;

/**
 * 保存设置接口的参数，在Engine创建的时候，传入
 */
public class OnerEngineData {
    /**
     * reset() never touches envMode or deviceId, so these two values outlive a reset of every
     * other setting.
     */
    public int envMode = 1;                     //环境模式
    public String deviceId = "unknown";         //设备标识
    public OnerDefines.ChannelProfile channelProfile;
    public boolean swapWidthAndHeight;
    public OnerVideoPreset videoPreset;
    public OnerDefines.ClientRole clientRole;
    public OnerVideoCanvas localVideoCanvas;
    public String logFile;
    public OnerDefines.LogFilter logFilter;
    public OnerDefines.OnerRtcLogLevel logLevel;
    public boolean muteAllRemoteAudio;
    public boolean defaultMuteAllRemoteAudio;
    public boolean muteAllRemoteVideo;
    public boolean defaultMuteAllRemoteVideo;
    public String optionalInfo;
    public OnerDefines.RenderMode localRenderMode;
    /**
     * Boxed so that null, the value reset() restores, can stand apart from an explicit true or
     * false.
     */
    public Boolean routeToSpeakerphone;
    public Boolean enableSpeakerphone;
    public boolean startPreview;
    public boolean muteLocalVideo = false;
    public boolean muteLocalAudio = false;
    public boolean enableLocalVideo = true;
    public boolean enableLocalAudio = true;
    public boolean enableVideo = true;
    public boolean enableAudio = true;
    /**
     * Boxed like the speakerphone fields, with null as the reset state.
     */
    public Boolean enableInEarMonitoring;
    public OnerDefines.MirrorMode mirrorMode = OnerDefines.MirrorMode.DEFAULT_MIRROR_MODE;
    public VolumeIndication volumeIndication;
    public ExternalVideoSource externalVideoSource;
    public ExternalAudioSource externalAudioSource;
    public ExternalAudioSink externalAudioSink;
    public String parameters = null;
    public boolean enableLog = true; //使用日志开关
    public boolean enableSendDualStream = false; //发送双流开关
    public boolean enableRecvDualStream = false; //接收双流开关
    public int remoteDefaultVideoStreamType = 0; //视频流接收模式
    public OnerVideoPreset videoLowStreamVideoPreset;
    public IOnerVideoSink localVideoSink = null; //本地视频预览sink
    public String localVideoSinkUid = ""; //自定义视频采集uid

    public String mediaServerAddr = null; //私有化：媒体服务器地址
    public boolean isUseTestEnvironment = false; //私有化：是否使用测试环境
    public boolean useGlobalAPIServer = false; //使用全局API服务器

    public IOnerAudioFrameObserver audioFrameObserver = null;

    public int publicFallbackOption = 0; //推流发生弱网时的降级策略

    public int subscribeFallbackOption = 0; //拉流发生弱网时的降级策略

    public AudioMixSettings audioMixSettings; //音频 mix 设置项

    /**
     * Created once with the object and only cleared in place by reset(), never replaced, so any
     * holder of this reference keeps seeing the current state.
     */
    public TransCodingState transCodingState = new TransCodingState();

    public OnerLiveTranscoding onerLiveTranscoding = null;

    /**
     * Private so that instance() is the only way to reach the object.
     */
    private OnerEngineData() {
    }

    /**
     * The JVM builds INSTANCE while initializing this holder class, which first happens on the
     * first instance() call, so creation is lazy and happens once even under concurrent first
     * calls.
     */
    private static class SingletonHelper {
        private static final OnerEngineData INSTANCE = new OnerEngineData();
    }

    /**
     * Each call returns the same object, so settings written through one caller are visible to
     * every other caller.
     */
    public static OnerEngineData instance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Stored in volumeIndication; both values are copied as given, with no range checks.
     */
    public static class VolumeIndication {
        public int interval;
        public int smooth;

        public VolumeIndication(int interval, int smooth) {
            this.interval = interval;
            this.smooth = smooth;
        }
    }

    /**
     * Four flags held together in externalVideoSource; the constructor stores them unchanged.
     */
    public static class ExternalVideoSource {
        public boolean enable;
        public boolean useTexture;
        public boolean pushMode;
        public boolean needRender;

        public ExternalVideoSource(boolean enable, boolean useTexture,
                                   boolean pushMode, boolean needRender) {
            this.enable = enable;
            this.useTexture = useTexture;
            this.pushMode = pushMode;
            this.needRender = needRender;
        }
    }

    /**
     * Sample rate and channel count are stored as given, with no validation of zero or negative
     * values.
     */
    public static class ExternalAudioSource {
        public boolean enable;
        public int sampleRate;
        public int channels;

        public ExternalAudioSource(boolean enable, int sampleRate, int channels) {
            this.enable = enable;
            this.sampleRate = sampleRate;
            this.channels = channels;
        }
    }

    /**
     * Same shape as ExternalAudioSource but kept in externalAudioSink, so the two can be set
     * independently.
     */
    public static class ExternalAudioSink {
        public boolean enable;
        public int sampleRate;
        public int channels;

        public ExternalAudioSink(boolean enable, int sampleRate, int channels) {
            this.enable = enable;
            this.sampleRate = sampleRate;
            this.channels = channels;
        }
    }

    /**
     * 对于clearAll接口的恢复，都需要重置接口设置
     */
    public void reset(){
        // Each value written here matches the field's initializer, or null, false or zero where
        // the field has none, so after reset() the object looks as it did when first created,
        // apart from envMode and deviceId.
        channelProfile = null;
        swapWidthAndHeight = false;
        videoPreset = null;
        clientRole = null;
        localVideoCanvas = null;
        logFile = null;
        logFilter = null;
        logLevel = null;
        muteAllRemoteAudio = false;
        defaultMuteAllRemoteAudio = false;
        muteAllRemoteVideo = false;
        defaultMuteAllRemoteVideo = false;
        optionalInfo = null;
        localRenderMode = null;
        routeToSpeakerphone = null;
        enableSpeakerphone = null;
        startPreview = false;
        muteLocalVideo = false;
        muteLocalAudio = false;
        enableLocalVideo = true;
        enableLocalAudio = true;
        enableVideo = true;
        enableAudio = true;
        enableInEarMonitoring = null;
        mirrorMode = OnerDefines.MirrorMode.DEFAULT_MIRROR_MODE;
        volumeIndication = null;
        externalVideoSource = null;
        externalAudioSource = null;
        externalAudioSink = null;
        parameters = null;
        enableLog = true;
        enableSendDualStream = false;
        enableRecvDualStream = false;
        remoteDefaultVideoStreamType = 0;
        videoLowStreamVideoPreset = null;
        localVideoSink = null;
        localVideoSinkUid = "";
        mediaServerAddr = null;
        isUseTestEnvironment = false;
        useGlobalAPIServer = false;
        audioFrameObserver = null;
        publicFallbackOption = 0;
        subscribeFallbackOption = 0;
        audioMixSettings = null;
        // Cleared through its own reset() rather than replaced, because the field holds the one
        // object created with this instance.
        transCodingState.reset();
        onerLiveTranscoding = null;
    }
}
