/*
 * Provides one shared live-streaming RTC engine on top of OnerEngineImpl, set up from a JSON
 * extension string. createLiveRTCEngine builds the instance. configureEngine then parses
 * credentials and video settings into static fields, picks the provider vendor, applies single- or
 * dual-stream resolution and passes a ConfigParameters to the base engine. The settings are
 * static, so they outlive any instance: destroyLiveRTCEngine clears all of them, while
 * onLeaveChannel resets only the video and remote-user state. Acting as a LiveEventObserver, the
 * engine tracks remote users and can switch every remote stream type once the user count crosses a
 * threshold.
 */
package com.ss.video.rtc.oner.scene.cohost;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Base64;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.configure.ConfigParameters;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.live.LiveInfo;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.ExceptionUtils;
import com.ss.video.rtc.oner.utils.LibraryLoaderHelper;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoPreset;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RTC Engine For live scene
 */
public class LiveRtcEngine extends OnerEngineImpl implements LiveEventObserver{
    private static final String TAG = "LiveRtcEngine";
    /**
     * Singleton slot; createLiveRTCEngine and destroyLiveRTCEngine are both static synchronized,
     * so only one thread at a time can create or clear it.
     */
    private static LiveRtcEngine sInstance = null;
    /**rtc environment*/
    private static String sAppID;
    private static String sToken;
    /**
     * Numeric vendor code that getVendor maps to a provider string: 1 and 2 name specific vendors,
     * and any other value, including the 0 left when the JSON key is absent, falls to "byte".
     */
    private static int sVendor;
    private static byte[] sAppSignature;
    private static String sChannelId;
    private static String sUserId;
    private static String sTraceId;
    private static boolean sEnableInteractIdIntMode;
    /**live mode*/
    private static int sLiveVideoMode;
    private static boolean sDualStreamMode;
    private static int sRemoteDefaultStreamType;
    private static int sEnableAutoSwitchDualStreamMode;
    /**
     * Remote-user count at which auto switching moves streams to type 1; resetLiveRtcParam
     * restores this default of 2, but a dual-stream config without auto_switch_user_num sets it to
     * 0 through optInt.
     */
    private static int sSwitchDualStreamModeThreshold = 2;
    private static int sMixStreamType;
    private static OnerVideoPreset sLiveVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
    private static OnerVideoPreset sHDLiveVideoPreset = OnerDefines.LiveVideoPreset.HD_LIVE_VIDEO_PRESET;
    private static OnerVideoPreset sSDLiveVideoPreset = OnerDefines.LiveVideoPreset.SD_LIVE_VIDEO_PRESET;
    /**
     * Mix bitrate in kbps from rtc_mix_param; 0 means the transcoding overrides leave the caller's
     * bitrate untouched.
     */
    private static int sMixVideoBitrate = 0;
    /**
     * Remote users currently in the channel; a concurrent set lets the observer callbacks iterate
     * it while other callbacks add or remove entries.
     */
    private static Set<String> sRemoteUserSet =  new ConcurrentSkipListSet<String>();

    public static void setLibraryLoader(LibraryLoaderHelper.LibraryLoader loader) {
        LibraryLoaderHelper.setLibraryLoader(loader);
    }

    /**
     * Only the first call builds the engine and starts the thread pool; later calls return the
     * existing instance and ignore their arguments.
     */
    public static synchronized LiveRtcEngine createLiveRTCEngine(Context context, OnerEngineHandler handler, EGLContext eglContext) {
        if (sInstance == null) {
            OnerThreadpool.startup();
            sInstance = new LiveRtcEngine(context, handler, eglContext);
        }
        return sInstance;
    }

    /**
     * Static settings are cleared even when no instance exists, so a later configureEngine starts
     * from defaults.
     */
    public static synchronized void destroyLiveRTCEngine() {
        if (sInstance != null) {
            sInstance.doDestroy();
            sInstance = null;
        }
        sAppID = null;
        sToken = null;
        sVendor = 0;
        sAppSignature = null;
        sChannelId = null;
        sUserId = null;
        sTraceId = null;
        sEnableInteractIdIntMode = false;
        resetLiveRtcParam();
    }

    private LiveRtcEngine(Context context, OnerEngineHandler handler) {
        super(context, "", handler);
    }

    private LiveRtcEngine(Context context, OnerEngineHandler handler, EGLContext eglContext) {
        super(context, handler, eglContext);
    }

    /**
     * sMixStreamType must be set before parseRTCExtInfo, because video mode 3 reads it to choose
     * between the client and server 1v1 presets. Parsing must also finish before the builder reads
     * the static credentials. The method always returns 0, even when parsing fails.
     */
    public int configureEngine(String rtcExtInfo, LiveInfo info, OnerEngineHandler handler) {
        sMixStreamType = info.mixType;
        parseRTCExtInfo(rtcExtInfo);
        ConfigParameters parameters =
                new ConfigParameters.Builder().setProviderAppId(sAppID).setProviderToken(sToken).setProviderChannel(sChannelId).setProviderSign(sAppSignature).setProviderUserId(sUserId).setSubSdk(getVendor(sVendor)).setTraceId(sTraceId).setEnableInteractIdMode(sEnableInteractIdIntMode).build();
        // The && order means Long.parseLong runs only for vendor 2; for that vendor a non-numeric
        // app id would throw NumberFormatException out of this method.
        if (getVendor(sVendor).equals("zego") && Long.parseLong(sAppID) == 4019304094L) {
            parameters.useTestEnvironment = true;
        }
        // Registers this engine as the proxy's LiveEventObserver, so the user-join, user-offline
        // and leave callbacks below can receive events.
        mOnerEngineHandlerProxy.setLiveEventObserver(this);

        // For vendor 1 only, vendor-specific JSON parameters and fallback option 0 for publishing
        // and subscribing are set before the engine is configured.
        if (getVendor(sVendor).equals("agora")) {
            setParameters("{\"agora\": [{\"che.video.moreFecSchemeEnable\":true}, {\"che.video.keyFrameInterval\": 1}]}");
            setLocalPublishFallbackOption(0);
            setRemoteSubscribeFallbackOption(0);
        }

        // Resolution and dual-stream settings are applied from the just-parsed static fields
        // before the provider SDK parameters are passed on.
        configVideoParam();
        configureEngineWithProviderSDKParameters(parameters, handler);
        return 0;
    }

    /**
     * Looks up each vendor SDK by reflection so this class loads even when that SDK is absent. A
     * missing class or method is logged and yields an empty string, as does an unknown provider
     * name. The class object is passed to invoke as the receiver, which a static method ignores.
     */
    public static String getSubProviderVersion(String provider) {
        switch (provider) {
            case "agora":
                try {
                    Class<?> agoraClass = Class.forName("io.agora.rtc.RtcEngine");
                    Method version = agoraClass.getMethod("getSdkVersion");
                    return (String)version.invoke(agoraClass);
                } catch (Exception e) {
                    OnerLogUtil.e(TAG, "getSubProviderVersion happen exception" + ExceptionUtils.stackTrace(e));
                }
                break;

            case "zego":
                try {
                    Class<?> zegoClass = Class.forName("com.zego.zegoliveroom.ZegoLiveRoom");
                    Method version = zegoClass.getMethod("version");
                    return (String)version.invoke(zegoClass);
                } catch (Exception e) {
                    OnerLogUtil.e(TAG, "getSubProviderVersion happen exception" + ExceptionUtils.stackTrace(e));
                }
                break;

            case "byte":
                try {
                    Class<?> byteClass = Class.forName("com.ss.video.rtc.engine.RtcEngine");
                    Method version = byteClass.getMethod("getSdkVersion");
                    return (String)version.invoke(byteClass);
                } catch (Exception e) {
                    OnerLogUtil.e(TAG, "getSubProviderVersion happen exception" + ExceptionUtils.stackTrace(e));
                }
                break;

            default:
                OnerLogUtil.e(TAG, "getSubProviderVersion provider type error :" + provider);
                break;
        }
        return "";
    }

    /**
     * Mode 2 reports the HD main-stream preset; every other mode reports the single live preset.
     */
    public OnerVideoPreset getRtcVideoResolution() {
        if (sLiveVideoMode == 2) {
            return sHDLiveVideoPreset;
        }
        return sLiveVideoPreset;
    }

    public boolean isDualStream() {
        return sDualStreamMode;
    }

    /**
     * Pushes the parsed mode into the base engine. Modes 0, 1 and 3 set one resolution only when a
     * preset exists, so a mode-3 preset left null by an unknown mix type sets nothing. Mode 2
     * sends HD as the main stream and SD as the low stream, turns on sending and receiving of
     * both, and applies the parsed default remote stream type.
     */
    private void configVideoParam() {
        switch (sLiveVideoMode) {
            case 0:
            case 1:
            case 3:
                if (sLiveVideoPreset != null) {
                    setVideoResolution(sLiveVideoPreset.getWidth(),
                            sLiveVideoPreset.getHeight(),
                            sLiveVideoPreset.getFps(),
                            sLiveVideoPreset.getBandwidth(),
                            null);
                }
                break;
            // dual stream: HD as main stream, SD as low stream
            case 2:
                if (sHDLiveVideoPreset != null && sSDLiveVideoPreset != null) {
                    setVideoResolution(sHDLiveVideoPreset.getWidth(),
                            sHDLiveVideoPreset.getHeight(),
                            sHDLiveVideoPreset.getFps(),
                            sHDLiveVideoPreset.getBandwidth(),
                            null);
                    enableSendDualStream(true);
                    // Records dual-stream state for isDualStream; it is set only when both presets
                    // are non-null.
                    sDualStreamMode = true;
                    setVideoLowStreamResolution(sSDLiveVideoPreset.getWidth(),
                            sSDLiveVideoPreset.getHeight(),
                            sSDLiveVideoPreset.getFps(),
                            sSDLiveVideoPreset.getBandwidth());
                    enableRecvDualStream(true);
                    setRemoteDefaultVideoStreamType(sRemoteDefaultStreamType);
                }
                break;
            // Unknown modes are logged and reported, then fall back to the current single live
            // preset.
            default:
                OnerLogUtil.e(TAG, "live vieo mode is error, live mode: " + sLiveVideoMode);
                OnerReport.error(-1, "live vieo mode is error, live mode: " + sLiveVideoMode);
                setVideoResolution(sLiveVideoPreset.getWidth(),
                        sLiveVideoPreset.getHeight(),
                        sLiveVideoPreset.getFps(),
                        sLiveVideoPreset.getBandwidth(),
                        null);
                break;
        }
    }

    /**
     * Fills the static credentials from live_rtc_engine_config and the video settings from
     * live_rtc_video_param. Missing keys become empty strings or 0 through the opt getters. A
     * JSONException stops parsing but keeps any fields already set; the summary log still runs.
     */
    private void parseRTCExtInfo(String rtcExtInfo) {
        OnerLogUtil.i(TAG, "parseRTCExtInfo");
        try {
            JSONObject liveRtcConfig = new JSONObject(rtcExtInfo);
            JSONObject rtcEngineConfig = liveRtcConfig.optJSONObject("live_rtc_engine_config");
            if (rtcEngineConfig != null) {
                sAppID = rtcEngineConfig.optString("rtc_app_id");
                sToken = rtcEngineConfig.optString("rtc_token");
                sVendor = rtcEngineConfig.optInt("rtc_vendor");
                sAppSignature = Base64.decode((rtcEngineConfig.optString("rtc_app_sign") == null ? null : rtcEngineConfig.optString("rtc_app_sign")), Base64.DEFAULT);
                sChannelId = rtcEngineConfig.optString("rtc_channel_id");
                sUserId = rtcEngineConfig.optString("rtc_user_id");
                // Only user id modes 0 and 1 change the flag; any other value keeps its previous
                // setting.
                if (rtcEngineConfig.optInt("rtc_user_id_mode") == 0) {
                    sEnableInteractIdIntMode = false;
                } else if (rtcEngineConfig.optInt("rtc_user_id_mode") == 1) {
                    sEnableInteractIdIntMode = true;
                }
                // Trace id comes from the separate user_id key, not from rtc_user_id.
                sTraceId = rtcEngineConfig.optString("user_id");
            }

            JSONObject rtcVideoParam = liveRtcConfig.optJSONObject("live_rtc_video_param");
            parseLiveRtcVideoParam(rtcVideoParam);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "parseRTCExtInfo happen exception" + ExceptionUtils.stackTrace(e));
        }
        OnerLogUtil.i(TAG, "rtcExtInfo parsed" +
                            " sAppID:" + sAppID +
                            " rtc_vendor" + sVendor +
                            " mChannelId:" + sChannelId +
                            " mUserId" + sUserId +
                            " mEnableInteractIdIntMode" + sEnableInteractIdIntMode +
                            " mTraceId" + sTraceId);
    }

    /**
     * A null param object leaves every video setting at its current value, including the mode,
     * which then stays 0 after a reset. The mix bitrate is parsed after the mode-specific preset,
     * whatever the mode.
     */
    private void parseLiveRtcVideoParam(JSONObject rtcVideoParam) {
        if (rtcVideoParam != null) {
            sLiveVideoMode = rtcVideoParam.optInt("rtc_video_param_mode");
            JSONObject videoParam = null;
            switch (sLiveVideoMode) {
                // server defined preset
                case 1:
                    videoParam = rtcVideoParam.optJSONObject("rtc_video_param_server_define");
                    if (videoParam != null) {
                        sLiveVideoPreset = parseVideoPreset(videoParam);
                    }
                    break;
                // dual stream
                case 2:
                    JSONObject rtcParam = rtcVideoParam.optJSONObject("rtc_dual_stream_param");
                    if (rtcParam != null) {
                        parseRtcDualStreamParam(rtcParam);
                    }
                    break;
                // 1v1 preset chosen by mix stream type
                case 3:
                    if (sMixStreamType == 1) {
                        videoParam = rtcVideoParam.optJSONObject("rtc_video_param_1v1_client");
                    } else if (sMixStreamType == 0) {
                        videoParam = rtcVideoParam.optJSONObject("rtc_video_param_1v1_server");
                    }
                    sLiveVideoPreset = parseVideoPreset(videoParam);
                    break;
                default:
                    OnerLogUtil.e(TAG, "sLiveVideoMode type error, sLiveVideoMode:" + sLiveVideoMode);
                    OnerReport.error(-1, "sLiveVideoMode type error, sLiveVideoMode:" + sLiveVideoMode);
                    sLiveVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
                    break;
            }
            JSONObject mixParam = rtcVideoParam.optJSONObject("rtc_mix_param");
            parseRtcMixParam(mixParam);
        }
    }

    /**
     * Each HD or SD preset falls back to its built-in default when its object is absent. For
     * example, a config with only hd_video_param keeps the default SD preset.
     */
    private void parseRtcDualStreamParam(JSONObject dualSteamParam) {
        if (dualSteamParam != null) {
            sRemoteDefaultStreamType = dualSteamParam.optInt("remote_default_stream_type");
            sEnableAutoSwitchDualStreamMode = dualSteamParam.optInt("is_auto_switch");
            sSwitchDualStreamModeThreshold = dualSteamParam.optInt("auto_switch_user_num");
            sHDLiveVideoPreset = (parseVideoPreset(dualSteamParam.optJSONObject("hd_video_param")) != null) ?
                                parseVideoPreset(dualSteamParam.optJSONObject("hd_video_param")) :
                                OnerDefines.LiveVideoPreset.HD_LIVE_VIDEO_PRESET;
            sSDLiveVideoPreset = (parseVideoPreset(dualSteamParam.optJSONObject("sd_video_param")) != null) ?
                                parseVideoPreset(dualSteamParam.optJSONObject("sd_video_param")) :
                                OnerDefines.LiveVideoPreset.SD_LIVE_VIDEO_PRESET;
        }
    }

    private void parseRtcMixParam(JSONObject mixParam) {
        if (mixParam != null) {
            sMixVideoBitrate = mixParam.optInt("video_bitrate_kbps");
        }
    }

    /**
     * Caller-supplied resolution applies only in mode 0; in server-driven modes the call is
     * ignored and still returns 0.
     */
    public int setLiveVideoResolution(int width, int height, int frameRate, int bitrate) {
        if (sLiveVideoMode == 0) {
            setVideoResolution(width, height, frameRate, bitrate, null);
        }
        return 0;
    }

    /**
     * Missing width, height, fps or bitrate_kbps keys become 0; a null object yields null so
     * callers can fall back to defaults.
     */
    private OnerVideoPreset parseVideoPreset(JSONObject videoPreset) {
        return (videoPreset != null) ? new OnerVideoPreset(videoPreset.optInt("width"),
                videoPreset.optInt("height"),
                videoPreset.optInt("fps"),
                videoPreset.optInt("bitrate_kbps")) : null;
    }

    @Override
    public void enableLiveTranscoding(OnerLiveTranscoding transcoding) {
        if (sMixVideoBitrate > 0
            && transcoding != null
            && transcoding.videoConfig != null) {
            transcoding.videoConfig.bitRate = sMixVideoBitrate * 1000;
        }
        super.enableLiveTranscoding(transcoding);
    }

    @Override
    public void setVideoCompositingLayout(OnerLiveTranscoding transcoding) {
        if (sMixVideoBitrate > 0
                && transcoding != null
                && transcoding.videoConfig != null) {
            transcoding.videoConfig.bitRate = sMixVideoBitrate * 1000;
        }
        super.setVideoCompositingLayout(transcoding);
    }

    /**
     * LiveEventObserver Interface
     */
    @Override
    public void onUserJoined(String uid) {
        sRemoteUserSet.add(uid);
        if (sRemoteUserSet.size() >= sSwitchDualStreamModeThreshold && sEnableAutoSwitchDualStreamMode == 1) {
            setRemoteDefaultVideoStreamType(1);
            for (String user : sRemoteUserSet) {
                setRemoteVideoStream(user, 1);
            }
        }
    }

    @Override
    public void onUserOffline(String uid) {
        sRemoteUserSet.remove(uid);
        if (sRemoteUserSet.size() < sSwitchDualStreamModeThreshold && sEnableAutoSwitchDualStreamMode == 1) {
            setRemoteDefaultVideoStreamType(0);
            for (String user : sRemoteUserSet) {
                setRemoteVideoStream(user, 0);
            }
        }
    }

    @Override
    public void onLeaveChannel() {
        resetLiveRtcParam();
    }

    /**
     * Restores the field defaults declared above, so a later parse starts clean; the credentials
     * are cleared separately in destroyLiveRTCEngine.
     */
    private static void resetLiveRtcParam() {
        sRemoteUserSet.clear();
        sLiveVideoMode = 0;
        sDualStreamMode = false;
        sRemoteDefaultStreamType = 0;
        sEnableAutoSwitchDualStreamMode = 0;
        sSwitchDualStreamModeThreshold = 2;
        sMixStreamType = 0;
        sLiveVideoPreset = OnerDefines.LiveVideoPreset.DEFAULT_LIVE_VIDEO_PRESET;
        sHDLiveVideoPreset = OnerDefines.LiveVideoPreset.HD_LIVE_VIDEO_PRESET;
        sSDLiveVideoPreset = OnerDefines.LiveVideoPreset.SD_LIVE_VIDEO_PRESET;
        sMixVideoBitrate = 0;
    }

    @Override
    public int setupLocalVideo(OnerVideoCanvas video) {
        if(sChannelId != null && !sChannelId.equals("")) {
            video.channelId = sChannelId;
        }
        return super.setupLocalVideo(video);
    }

    @Override
    public int setupRemoteVideo(OnerVideoCanvas video) {
        if(sChannelId != null && !sChannelId.equals("")) {
            video.channelId = sChannelId;
        }
        return super.setupRemoteVideo(video);
    }

    private String getVendor(int vendor) {
        switch (vendor) {
            case 1:
                return "agora";

            case 2:
                return "zego";

            default:
                return "byte";
        }
    }

}
