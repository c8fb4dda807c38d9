/*
 * Builds a vendor-specific RTC engine from a provider string and pushes a stored configuration
 * into it. createEngine checks the string, maps it to a wrapper class name and loads that class by
 * reflection. getEngine then calls the class's public no-argument constructor and wraps the
 * resulting RtcVendor in an RtcEngineWrapper. setEngineBeforeJoinChannel copies an OnerEngineData
 * onto that wrapper, and setEngineAfterJoinChannel repeats only the speakerphone step through the
 * shared redoAudioRouter helper.
 */
package com.ss.video.rtc.oner.engine;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.utils.OnerLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RtcEngineFactory {

    private static final String TAG = RtcEngineFactory.class.getSimpleName();

    /**
     * Returns null rather than throwing in three cases: a provider that passes the check but has
     * no case below, a wrapper class that cannot be loaded, or a failed construction in getEngine,
     * so callers must test the result. Only a provider rejected by RtcProvider.isValidProvider
     * raises IllegalArgumentException.
     */
    public static RtcEngineWrapper createEngine(String provider) {
        if (!RtcProvider.isValidProvider(provider)) {
            throw new IllegalArgumentException("bad provider:"+provider);
        }

        String className;
        switch (provider) {
            // Each accepted string names one wrapper class in the rtcvendor package; a new
            // provider needs both a case here and acceptance by RtcProvider.isValidProvider.
            case "byte":
                className = "com.ss.video.rtc.oner.rtcvendor.Byte.ByteRtcEngineWrapper";
                break;
            case "agora":
                className = "com.ss.video.rtc.oner.rtcvendor.Agora.AgoraRtcEngineWrapper";
                break;
            case "zego":
                className = "com.ss.video.rtc.oner.rtcvendor.Zego.ZegoRtcEngineWrapper";
                break;
            default:
                OnerReport.error(-1, "unknown data provider: "+provider);
                return null;
        }

        Class<?> cls;
        try {
            // Class.forName loads and initializes the class by name at run time, so this factory
            // holds no compile-time reference to any vendor wrapper. A missing class yields null
            // with nothing sent to OnerReport.
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }

        return getEngine(cls);
    }

    private static RtcEngineWrapper getEngine(Class<?> cls) {
        RtcVendor rtcVendor;
        Constructor<?> constructor;
        try {
            // getConstructor finds only a public constructor with no parameters; a class without
            // one is reported with code -1 and yields null.
            constructor = cls.getConstructor();
        } catch (NoSuchMethodException e) {
            OnerReport.error(-1, "cannot find constructor: "+cls);
            return null;
        }
        RtcEngineWrapper rtcEngineWrapper = null;
        try {
            // The cast needs the loaded class to be an RtcVendor; ClassCastException is not among
            // the caught types below and reaches the caller.
            rtcVendor = (RtcVendor) constructor.newInstance();
            rtcEngineWrapper = new RtcEngineWrapper(rtcVendor);
        } catch (IllegalAccessException e) {
            // Each branch reports the cause when one is set and the message otherwise. For
            // InvocationTargetException the cause is the exception thrown inside the vendor
            // constructor itself.
            OnerReport.error(-1, e.getCause() == null ? e.getMessage() : e.getCause().toString());
        } catch (InstantiationException e) {
            OnerReport.error(-1, e.getCause() == null ? e.getMessage() : e.getCause().toString());
        } catch (InvocationTargetException e) {
            OnerReport.error(-1, e.getCause() == null ? e.getMessage() : e.getCause().toString());
        }

        return rtcEngineWrapper;
    }

    /**
     * Does nothing when either argument is null. Reference settings are sent only when non-null,
     * so null leaves the engine's own default. Fields passed without a check, such as enableVideo,
     * muteLocalAudio or the fallback options, are sent on every call. transCodingState must be
     * non-null, because its state is read at the end without a check.
     */
    public static void setEngineBeforeJoinChannel(
        RtcEngineWrapper engine, OnerEngineData engineData
    ){
        if (engineData == null || engine == null) {
            return;
        }

        if (engineData.logFile != null) {
            engine.setLogFile(engineData.logFile);
        }

        if (engineData.logFilter != null) {
            engine.setLogFilter(engineData.logFilter);
        }

        engine.enableSendDualStream(engineData.enableSendDualStream);

        engine.enableRecvDualStream(engineData.enableRecvDualStream);

        if (engineData.channelProfile != null) {
            engine.setChannelProfile(engineData.channelProfile);
        }

        if (engineData.videoLowStreamVideoPreset != null) {
            // The low-stream preset sends width, height, fps and bandwidth but, unlike the main
            // preset below, no prefer value.
            engine.setVideoLowStreamResolution(
                engineData.videoLowStreamVideoPreset.getWidth(),
                engineData.videoLowStreamVideoPreset.getHeight(),
                engineData.videoLowStreamVideoPreset.getFps(),
                engineData.videoLowStreamVideoPreset.getBandwidth()
            );
        }

        if (engineData.videoPreset != null) {
            engine.setVideoResolution(
                engineData.videoPreset.getWidth(), engineData.videoPreset.getHeight(),
                engineData.videoPreset.getFps(),engineData.videoPreset.getBandwidth(),
                engineData.videoPreset.getPrefer()
            );
        }

        if (engineData.clientRole != null) {
            engine.setClientRole(engineData.clientRole);
        }

        engine.enableVideo(engineData.enableVideo);

        engine.setRemoteDefaultVideoStreamType(engineData.remoteDefaultVideoStreamType);

        if (engineData.parameters != null) {
            engine.setParameters(engineData.parameters);
        }

        engine.enableAudio(engineData.enableAudio);

        if (engineData.audioFrameObserver != null) {
            engine.registerAudioFrameObserver(engineData.audioFrameObserver);
        }

        engine.enableLocalAudio(engineData.enableLocalAudio);

        engine.muteLocalAudioStream(engineData.muteLocalAudio);

        engine.muteAllRemoteAudioStreams(engineData.muteAllRemoteAudio);

        engine.setDefaultMuteAllRemoteAudioStreams(engineData.defaultMuteAllRemoteAudio);

        if (engineData.volumeIndication!= null) {
            engine.enableAudioVolumeIndication(
                engineData.volumeIndication.interval, engineData.volumeIndication.smooth);
        }

        // An audience member in a live broadcasting channel never captures local video.
        if (engineData.channelProfile == OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING
            && (engineData.clientRole == OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT
                || engineData.clientRole == OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE)
        ) {
            // Example: profile LIVE_BROADCASTING with role AUDIENCE and enableLocalVideo true
            // still sends false. Any other role or profile passes enableLocalVideo through
            // unchanged.
            engine.enableLocalVideo(false);
        }else{
            engine.enableLocalVideo(engineData.enableLocalVideo);
        }

        engine.muteAllRemoteVideoStreams(engineData.muteAllRemoteVideo);

        engine.setDefaultMuteAllRemoteVideoStreams(engineData.defaultMuteAllRemoteVideo);

        // The speakerphone settings are applied here and again by setEngineAfterJoinChannel, so
        // the same values reach the engine before and after joining.
        redoAudioRouter(engine, engineData);

        if (engineData.externalVideoSource != null) {
            engine.setExternalVideoSource(
                engineData.externalVideoSource.enable,
                engineData.externalVideoSource.useTexture,
                engineData.externalVideoSource.pushMode,
                engineData.externalVideoSource.needRender
            );
        }

        if (engineData.localVideoCanvas != null) {
            engine.setupLocalVideo(engineData.localVideoCanvas);
        }

        if (engineData.localVideoSink != null) {
            engine.setupLocalVideoRender(engineData.localVideoSink, engineData.localVideoSinkUid);
        }

        engine.setForceGlobalAPIServer(engineData.useGlobalAPIServer);

        engine.muteLocalVideoStream(engineData.muteLocalVideo);

        if (engineData.externalAudioSource != null) {
            engine.setExternalAudioSource(
                engineData.externalAudioSource.enable,
                engineData.externalAudioSource.sampleRate,
                engineData.externalAudioSource.channels
            );
        }

        if (engineData.externalAudioSink != null) {
            engine.setExternalAudioSink(
                engineData.externalAudioSink.enable,
                engineData.externalAudioSink.sampleRate,
                engineData.externalAudioSink.channels
            );
        }

        // Sent only when it differs from DEFAULT_MIRROR_MODE; otherwise the engine keeps its own
        // mirroring.
        if (engineData.mirrorMode != OnerDefines.MirrorMode.DEFAULT_MIRROR_MODE) {
            engine.setLocalVideoMirrorMode(engineData.mirrorMode);
        }

        if (engineData.startPreview) {
            engine.startPreview();
        }

        if (engineData.mediaServerAddr != null && !"".equals(engineData.mediaServerAddr)) {
            engine.setMediaServerAddr(engineData.mediaServerAddr);
        }

        engine.setLocalPublishFallbackOption(engineData.publicFallbackOption);
        engine.setRemoteSubscribeFallbackOption(engineData.subscribeFallbackOption);

        if (engineData.audioMixSettings != null) {
            engine.setMixedAudioFrameParameters(
                engineData.audioMixSettings.samplesPerSec, engineData.audioMixSettings.channels);
        }

        if (engineData.audioFrameObserver != null) {
            engine.registerAudioFrameObserver(engineData.audioFrameObserver);
        }

        // ENABLE and UPDATE_LAYOUT both push onerLiveTranscoding, and only when it is non-null.
        // IDLE is logged at info level and any other state at warning level, with no engine call.
        switch (engineData.transCodingState.getTransCodingState()) {
            case ENABLE:
            case UPDATE_LAYOUT:
                if (engineData.onerLiveTranscoding != null) {
                    engine.enableLiveTranscoding(engineData.onerLiveTranscoding);
                }
                break;
            case IDLE:
                OnerLogUtil.i(TAG,"transcoding  state is idle");
                break;
            default:
                OnerLogUtil.w(TAG,"transcoding  state  error state:"
                    +engineData.transCodingState.getTransCodingState());
                break;
        }
    }

    public static void setEngineAfterJoinChannel(
        RtcEngineWrapper engine, OnerEngineData engineData
    ) {
        redoAudioRouter(engine, engineData);
    }

    /**
     * enableSpeakerphone and routeToSpeakerphone are each checked against null, so an unset value
     * leaves the engine's audio routing as it is.
     */
    private static void redoAudioRouter(RtcEngineWrapper engine, OnerEngineData engineData) {
        if (engine == null || engineData == null) {
            return;
        }
        if (engineData.enableSpeakerphone != null) {
            engine.setEnableSpeakerphone(engineData.enableSpeakerphone);
        }

        if (engineData.routeToSpeakerphone != null) {
            engine.setDefaultAudioRouteToSpeakerphone(engineData.routeToSpeakerphone);
        }
    }
}
