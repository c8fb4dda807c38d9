/*
 * Declares the contract that each RTC provider backend implements. It covers engine creation and
 * teardown, channel join and leave, audio capture, routing and mixing, video capture and
 * rendering, live transcoding, messaging and logging. A caller creates an engine with an app id,
 * certificate bytes, an Android Context and a RtcVendorHandler that receives the event callbacks,
 * then drives the channel and media methods. The static destroyProviderEngine tears down a
 * provider's engine by name, without needing an instance. The nested RenderCallback reports
 * per-peer render events.
 */
package com.ss.video.rtc.oner.rtcvendor;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.SurfaceView;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.eduengine.RtcRoomAdapter;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandlerProxy;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import java.lang.reflect.Method;

public interface RtcVendor {
    String getName();
    String getProviderSdkVersion();

    /**
     * The three create overloads share their first four parameters. The other two add an EGL
     * context, one from android.opengl and one from the khronos API, so callers on either GL
     * binding can pass their context.
     */
    boolean create(String providerAppId,
                      byte[] certificateBytes,
                      Context context,
                      RtcVendorHandler redirect);

    boolean create(String providerAppId,
                      byte[] certificateBytes,
                      Context context,
                      RtcVendorHandler redirect,
                      EGLContext ctx);

    boolean create(String providerAppId,
                      byte[] certificateBytes,
                      Context context,
                      RtcVendorHandler redirect,
                      javax.microedition.khronos.egl.EGLContext ctx);

    void destroy(boolean async);

    // Destroys the provider's engine singleton via reflection, so the SDK need not be linked
    static void destroyProviderEngine(String providerName) {
        // Each known name loads one class by its full name and calls its no-arg destroy through
        // reflection. The Class object is passed as the receiver, which reflection ignores when
        // destroy is static; otherwise invoke fails. Exceptions from loading, lookup or the call
        // itself are caught and only printed. An unknown name is reported with code -1, and a null
        // name throws NullPointerException from the String switch.
        switch (providerName) {
            case "byte":
                try {
                    Class clazz = Class.forName("com.ss.video.rtc.engine.RtcEngine");
                    Method methodDestroy = clazz.getMethod("destroy");
                    methodDestroy.invoke(clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "agora":
                try {
                    Class clazz = Class.forName("io.agora.rtc.RtcEngine");
                    Method methodDestroy = clazz.getMethod("destroy");
                    methodDestroy.invoke(clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "zego":
                try {
                    Class clazz = Class.forName("com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine.ZegoLiveRoomEngine");
                    Method methodDestroy = clazz.getMethod("destroy");
                    methodDestroy.invoke(clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                OnerReport.error(-1, "unknown data provider: " + providerName);
                break;
        }
    }

    // channel manage
    int joinChannel(String token,
                    String channelId,
                    String info,
                    String intUid,
                    String strUid);

    void leaveChannel();

    /**
     * There are two handler setters: one takes the abstract RtcVendorInternalEventHandler and the
     * other takes the proxy type from the handler package.
     */
    void setEngineInternalEventHandler(RtcVendorInternalEventHandler handler);

    void setByteEngineInternalEventHandler(OnerEngineInternalEventHandlerProxy handler);

    int setChannelProfile(OnerDefines.ChannelProfile profile);

    int setClientRole(OnerDefines.ClientRole role);

    // audio manage
    void enableLocalAudio(boolean enable);

    void enableAudio(boolean enable);

    int pushExternalAudioFrame(byte[] data, long timestamp, int sampleCount);
    int pullPlaybackAudioFrame(byte[] data, int lengthInByte);

    boolean setMixedAudioFrameParameters(int sampleRate, int samplesPerCall);
    int registerAudioFrameObserver(IOnerAudioFrameObserver observer);

    int setExternalAudioSource(boolean enabled, int sampleRate, int channels);
    void enableExternalAudioDevice(boolean enabled);
    void muteAllRemoteAudioStreams(boolean mute);
    void muteLocalAudioStream(boolean mute);
    void muteRemoteAudioStream(String userId, boolean mute);
    int enableInEarMonitoring(boolean enabled);
    void setDefaultMuteAllRemoteAudioStreams(boolean mute);
    int setExternalAudioSink(boolean enabled, int sampleRate, int channels);
    void setEnvMode(int envMode);

    // audio route manage
    int setDefaultAudioRouteToSpeakerphone(boolean enabled);
    boolean isSpeakerphoneEnabled();
    int setEnableSpeakerphone(boolean enabled);
    int adjustPlaybackSignalVolume(int volume);
    int adjustRecordingSignalVolume(int volume);

    // audio mixing
    int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);
    int stopAudioMixing();

    // video manage
    void enableVideo(boolean enabled);
    void setExternalVideoSource(boolean config, boolean encodedFrame, boolean useTexture, boolean sharedContext);
    void setExternalVideoRender(boolean config, int provider);
    /**
     * An Agora backend can translate this frame with AgoraAttributeConvertUtils.convertVideoFrame,
     * which reads its timestamp as nanoseconds and shares its buffer and EGL contexts by
     * reference.
     */
    boolean pushExternalVideoFrame(OnerVideoFrame frame);
    SurfaceView createSurfaceView(Context context, String peerId);
    int setupLocalVideo(OnerVideoCanvas local);
    int setupRemoteVideo(OnerVideoCanvas remote);
    int setupLocalVideoRender(IOnerVideoSink outsider, String tag);
    int setupRemoteVideoRender(IOnerVideoSink outsider, String peerId);
    void startPreview();
    void stopPreview();
    int setVideoResolution(int width, int height, int fps, int Kbps, OnerDefines.OnerDegradationPrefer degradationPrefer);
    void setVideoLowStreamResolution(int width, int height, int fps, int kbps);
    void enableSendDualStream(boolean flag);
    void enableRecvDualStream(boolean flag);
    int setLocalPublishFallbackOption(int option);
    int setRemoteSubscribeFallbackOption(int option);
    int enableLocalVideo(boolean enabled);
    int setRemoteDefaultVideoStreamType(int videoStreamType);
    int setRemoteVideoStream(String peerId, int videoStreamType);
    int muteLocalVideoStream(boolean mute);
    int muteAllRemoteVideoStreams(boolean mute);
    int setDefaultMuteAllRemoteVideoStreams(boolean mute);
    int muteRemoteVideoStream(String peerId, boolean mute);

    // Sets the mirror mode of the rendered local video
    int setLocalVideoMirrorMode(OnerDefines.MirrorMode mirror);

    int switchCamera();
    /**
     * The user positions and sizes in OnerLiveTranscoding are fractions. The Agora converter
     * multiplies them by the output width and height, so they should lie between 0 and 1 to stay
     * inside the canvas.
     */
    void setVideoCompositingLayout(OnerLiveTranscoding transcoding);
    /**
     * When converted for Agora, the config's bitrates are divided by 1000, and every transcoding
     * user's id must appear in the uid map passed to the converter.
     */
    void enableLiveTranscoding(OnerLiveTranscoding config);
    void disableLiveTranscoding();

    void setOnDestroyCompletedCallback(Runnable callback);

    void setUseTestEnvironment(boolean useTest);

    int enableAudioVolumeIndication(int interval, int smooth);

    // Send signaling message
    long sendMessage(String userId, String message);
    void enableIntInteractVersion(boolean enableIntInteractVersion);
    void setDeviceId(String deviceId);
    boolean isEnableIntInteractVersion();

    void setForceGlobalAPIServer(boolean forceGlobal);
    RtcRoomAdapter createRoom(String roomId);

    int setParameters(String params);
    int setMediaServerAddr(String params);

    // logging
    void setLogFile(String file);

    void setLogFilter(OnerDefines.LogFilter filter);

    /**
     * The same OnerRtcLogLevel enum is mapped to Agora filter values by convertAgoraLogLevel,
     * where DEBUG and TRACE share one value.
     */
    void setLoggerMessageLevel(OnerDefines.OnerRtcLogLevel level);

    /**
     * The methods take a peerId and follow the same render start, stop and frame sequence as
     * RtcVendorInternalEventHandler, which takes a tag instead.
     */
    interface RenderCallback {
        void onVideoRenderStart(String peerId);
        void onVideoRenderStop(String peerId);
        void onVideoFrameRender(String peerId);
    }
}
