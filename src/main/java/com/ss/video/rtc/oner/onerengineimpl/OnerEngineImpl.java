/*
 * Routes application calls to a pluggable RTC provider engine that is picked at configure time.
 * Most public calls post their work to the OnerThreadpool worker. Each such call stores the
 * setting in OnerEngineData, so an engine created later can receive it through RtcEngineFactory,
 * and forwards it to mRtcEngine when one exists. configureEngine moves mState from IDLE to
 * CONFIGURE and requests a provider over signaling and HTTP together. onGetRtcServiceSuccess then
 * creates, replaces or rejoins the provider engine according to mState, while EventBus subscribers
 * feed provider switches, reconnects and errors back in.
 */
package com.ss.video.rtc.oner.onerengineimpl;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.OnerEngine;
import com.ss.video.rtc.oner.audio.IOnerAudioFrameObserver;
import com.ss.video.rtc.oner.configure.ConfigParameters;
import com.ss.video.rtc.oner.configure.OnerConfigureManager;
import com.ss.video.rtc.oner.data.AudioMixSettings;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.data.ProviderInfo;
import com.ss.video.rtc.oner.engine.RtcEngineFactory;
import com.ss.video.rtc.oner.engine.RtcEngineWrapper;
import com.ss.video.rtc.oner.engine.RtcProvider;
import com.ss.video.rtc.oner.engine.StateEnum;
import com.ss.video.rtc.oner.engine.TransCodingState;
import com.ss.video.rtc.oner.event.LogReportEvent;
import com.ss.video.rtc.oner.event.OnUpdateProviderEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SdkErrorEvent;
import com.ss.video.rtc.oner.event.SignalingRequest;
import com.ss.video.rtc.oner.event.UpdateRtcProviderResultEvent;
import com.ss.video.rtc.oner.event.WebSocketEvent;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.handler.OnerEngineHandlerProxy;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandler;
import com.ss.video.rtc.oner.handler.OnerEngineInternalEventHandlerProxy;
import com.ss.video.rtc.oner.report.OnerOneClickHelpOption;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerReportObserver;
import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.signaling.HttpRequestController;
import com.ss.video.rtc.oner.signaling.OnerSignalingController;
import com.ss.video.rtc.oner.utils.AppUtils;
import com.ss.video.rtc.oner.utils.OnerContextManager;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.utils.RtcPhoneStateListener;
import com.ss.video.rtc.oner.utils.TokenUtils;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;
import com.ss.video.rtc.oner.video.OnerVideoPreset;
import com.ss.video.rtc.oner.video.OnerVideoProfile;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one provider engine at a time in mRtcEngine. mProvider describes what that engine was
 * built for, and mState tracks the session. All three are written inside posted worker tasks or in
 * methods called from them. A few methods read mRtcEngine directly on the caller's thread because
 * they must return a value.
 */
public class OnerEngineImpl extends OnerEngine {

    private static final String TAG = "OnerEngineImpl";

    /**
     * Static, so every instance shares it. createEngine passes this and externalVideoRenderType to
     * each new provider engine through setExternalVideoRender, so a change takes effect from the
     * next engine created.
     */
    public static boolean useExternalVideoRender = true;

    public static int externalVideoRenderType = 2;

    /**
     * Upper bound checked in getRtcServiceWithRetry. A retry is scheduled while the attempt
     * counter is at most this value, and the counter starts at 0. That gives up to 11 retries
     * after the first request, one second apart.
     */
    private final static int GET_RTC_SERVICE_RETRY_TIMES = 10;

    private final static String sAppID = "1303";

    protected Context mContext;

    /**
     * Set only by the two constructors that take an EGLContext. It is passed to every provider
     * engine's create() call, so with the first constructor it stays null.
     */
    private EGLContext mEglContext;

    /**
     * Current provider engine, or null. It is null before any provider is known, after either
     * destroy path, and in the CONFIGURE path between destroying an old engine and its
     * destroy-completed callback creating the next one.
     */
    protected RtcEngineWrapper mRtcEngine = null;

    /**
     * App id given to the signaling constructors. configureEngineWithProviderSDKParameters
     * replaces it with the provider app id. It is used in the service token, in the signaling
     * messages and in reports.
     */
    protected String mAppId;

    /**
     * Created and connected only by the constructors that take an appId, so it stays null with the
     * EGLContext-only constructor. doDestroy disconnects it and sets it back to null.
     */
    private OnerSignalingController mSignalingController;

    /**
     * mChannel and mUserId hold the channel and user given to configure. isSameChannel compares
     * them with the room and user that mProvider carries.
     */
    private String mChannel;

    private String mUserId;

    protected String mToken;

    /**
     * Session state. IDLE lasts until configure. CONFIGURE holds while waiting for or holding a
     * provider engine, IN_ROOM follows joinChannel, and UPDATE_PROVIDER is consumed by
     * onGetRtcServiceSuccess and onUpdateRtcProviderSuccess. Many tasks return early on IDLE,
     * which is how late work after leaveChannel or destroy is dropped.
     */
    protected StateEnum mState = StateEnum.IDLE;

    protected OnerEngineHandlerProxy mOnerEngineHandlerProxy;

    /**
     * Null until setEngineInternalEventHandler runs. createEngine hands it to every new engine
     * even while it is null.
     */
    private OnerEngineInternalEventHandlerProxy mOnerEngineInternalEventHandlerProxy;

    /**
     * Created only by the constructors that take an appId, inside the
     * RtcPhoneStateListener.register callback. The speakerphone setters skip it while it is null.
     */
    private RtcPhoneStateListener mPhoneStateListener;

    /**
     * Settings store obtained from OnerEngineData.instance(). Every setter records into it, and
     * createEngine reads some of its fields directly. RtcEngineFactory.setEngineBeforeJoinChannel
     * receives the whole object after each engine creation, and leaveChannel resets it.
     */
    protected OnerEngineData mOnerEngineData = OnerEngineData.instance();

    /**
     * Provider that the current or next engine is built for. name selects the engine in
     * createEngine, appId and sign feed create(), and token, roomId, userId and traceId feed
     * joinChannel. It is filled either from caller parameters or from a service response through
     * Provider.from.
     */
    protected Provider mProvider = new Provider();

    /**
     * Makes reportGetRtcService report only once. It is cleared in configureEngineInternal and
     * leaveChannel, so the repeated service success after a websocket reconnect is not reported
     * again.
     */
    private boolean mIsReportGetRtcServiceState = false;

    /**
     * Maps a provider key to a ProviderInfo holding the app id last used with that key.
     * configureEngineWithProviderSDKParameters uses it to detect an app id change. doDestroy uses
     * it to destroy every provider engine it has recorded.
     */
    private ConcurrentHashMap<String, ProviderInfo> mProviderInfoMap = new ConcurrentHashMap<>();

    /**
     * False only with the EGLContext-only constructor. In that case isSameChannel always returns
     * true, so joinChannel joins with whatever provider parameters were stored.
     */
    private boolean mIsUseOnerSigning = true;

    /**
     * Requested provider key, or null to let the service choose; getRtcService sends null as an
     * empty string. When it is non-empty, isSameChannel also requires mProvider.name to equal it.
     */
    private String mSubSdk;

    /**
     * -1 means no service level. getRtcService then leaves the field out of the request, while any
     * other value, for example 2, is sent as serviceLevel.
     */
    private int mServiceLevel = -1;

    /**
     * Receives role, channel profile, provider and enable or mute states for reporting. It is
     * attached to the handler proxy in every constructor and reset by leaveChannel.
     */
    private OnerReportObserver mOnerReportObserver;

    /**
     * Only posts on the caller thread, and every field is assigned later by the worker task. A
     * synchronous read right after construction, such as getEngineName or pushExternalAudioFrame,
     * therefore still sees the field defaults.
     */
    public OnerEngineImpl(Context context, String appId, OnerEngineHandler onerEngineHandler) {
        OnerThreadpool.postToWorker(() -> {
            mContext = context;
            OnerContextManager.instance().setContext(context);
            mAppId = appId;
            mIsUseOnerSigning = true;
            OnerConfigureManager.instance().setEnv(envMode);
            mSignalingController = new OnerSignalingController();
            mSignalingController.connect();
            // Registered on the dispatcher through which this class posts its SignalingRequest
            // objects; doDestroy unregisters it again.
            OnerEventDispatcher.register(mSignalingController);
            mOnerEngineHandlerProxy = new OnerEngineHandlerProxy(appId, onerEngineHandler);
            mOnerReportObserver = new OnerReportObserver();
            mOnerEngineHandlerProxy.setOnerReportObserver(mOnerReportObserver);
            AppUtils.synIsDebug(context.getApplicationContext());
            // mLoggerSink is a field initializer, so it is already set when this posted task runs.
            // Both destroy paths remove the sink again by passing null.
            OnerLogUtil.setLoggerSink(mLoggerSink);
            // The listener is built inside the callback handed to RtcPhoneStateListener.register
            // and is registered for call-state changes only when the TELEPHONY_SERVICE lookup
            // returns a manager.
            RtcPhoneStateListener.register(()->{
                mPhoneStateListener = new RtcPhoneStateListener(context, this);
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager)
                    telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            });
            // Registering this object activates the @Subscribe methods below, and both destroy
            // paths unregister it.
            OnerEventDispatcher.register(this);
            OnerReport.init();
        });
    }

    /**
     * Builds the engine without an app id or signaling: there is no signaling controller, no phone
     * state listener, and mIsUseOnerSigning is false. isSameChannel then returns true, so
     * joinChannel uses the provider parameters stored by configureEngineWithProviderSDKParameters.
     */
    public OnerEngineImpl(Context context, OnerEngineHandler onerEngineHandler, EGLContext eglContext) {
        OnerThreadpool.postToWorker(() -> {
            mContext = context;
            mEglContext = eglContext;
            OnerContextManager.instance().setContext(context);
            mOnerEngineHandlerProxy = new OnerEngineHandlerProxy("", onerEngineHandler);
            mOnerReportObserver = new OnerReportObserver();
            mOnerEngineHandlerProxy.setOnerReportObserver(mOnerReportObserver);
            AppUtils.synIsDebug(context.getApplicationContext());
            OnerLogUtil.setLoggerSink(mLoggerSink);
            OnerEventDispatcher.register(this);
            OnerReport.init();
            mIsUseOnerSigning = false;
        });
    }

    /**
     * Same setup as the first constructor, plus the EGL context that createEngine passes to each
     * provider engine.
     */
    public OnerEngineImpl(Context context, String appId, OnerEngineHandler onerEngineHandler, EGLContext eglContext) {
        OnerThreadpool.postToWorker(() -> {
            mContext = context;
            OnerContextManager.instance().setContext(context);
            mAppId = appId;
            mIsUseOnerSigning = true;
            OnerConfigureManager.instance().setEnv(envMode);
            mEglContext = eglContext;
            mSignalingController = new OnerSignalingController();
            mSignalingController.connect();
            OnerEventDispatcher.register(mSignalingController);
            mOnerEngineHandlerProxy = new OnerEngineHandlerProxy(appId, onerEngineHandler);
            mOnerReportObserver = new OnerReportObserver();
            mOnerEngineHandlerProxy.setOnerReportObserver(mOnerReportObserver);
            AppUtils.synIsDebug(context.getApplicationContext());
            OnerLogUtil.setLoggerSink(mLoggerSink);
            RtcPhoneStateListener.register(()->{
                mPhoneStateListener = new RtcPhoneStateListener(context, this);
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            });
            OnerEventDispatcher.register(this);
            OnerReport.init();
        });
    }

    /**
     * Lighter teardown than doDestroy. It destroys the current provider engine and unregisters
     * this object. It leaves the signaling controller connected, the phone listener in place and
     * any other provider engines in mProviderInfoMap untouched.
     */
    protected void destroyEngine() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "engine destroy");
            OnerReport.sdkOnerAPICall(0, "", "destroy");
            // Set to IDLE first so that service retries, acks and reports that run later see IDLE
            // and stop.
            this.mState = StateEnum.IDLE;
            if (null != mRtcEngine) {
                mRtcEngine.destroy(true);
                mRtcEngine = null;
            }
            mContext = null;
            mAppId = null;
            OnerLogUtil.setLoggerSink(null);
            OnerEventDispatcher.unregister(this);
            OnerReport.setSessionId("");
            OnerReport.setOnerProvider("unset");
        });
    }

    /**
     * Full teardown. It clears pending HTTP service requests, disconnects and unregisters
     * signaling, then destroys the current engine followed by every other recorded provider
     * engine. Finally it clears the context, app id, logger sink and report session.
     */
    public void doDestroy() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "engine destroy");
            OnerReport.sdkOnerAPICall(0, "", "destroy");
            this.mState = StateEnum.IDLE;
            HttpRequestController.clear();
            if (null != mSignalingController) {
                mSignalingController.disconnect();
                OnerEventDispatcher.unregister(mSignalingController);
                mSignalingController = null;
            }
            if (null != mRtcEngine) {
                mRtcEngine.destroy(true);
                mRtcEngine = null;
            }
            // The current provider's engine was already destroyed through
            // mRtcEngine.destroy(true). Removing its key keeps the loop below from destroying it a
            // second time through RtcVendor. For example, with keys A and B and mSubSdk equal to
            // A, only B goes to destroySubEngine.
            if (null != mSubSdk) {
                mProviderInfoMap.remove(mSubSdk);
            }
            for (String sdk : mProviderInfoMap.keySet()) {
                destroySubEngine(sdk);
            }
            mProviderInfoMap.clear();
            mContext = null;
            mAppId = null;
            OnerLogUtil.setLoggerSink(null);
            OnerEventDispatcher.unregister(this);
            OnerReport.setSessionId("");
            OnerReport.setOnerProvider("unset");
        });
    }

    /**
     * The three overloads differ only in whether they pass subSdk or serviceLevel. null and -1
     * mean "not set".
     */
    @Override
    public int configureEngine(String token, String channel, String useId) {
        return configureEngineInternal(token, channel, useId, null, -1);
    }

    @Override
    public int configureEngine(String token, String channel, String useId, int serviceLevel) {
        return configureEngineInternal(token, channel, useId, null, serviceLevel);
    }

    @Override
    public int configureEngine(String token, String channel, String useId, String subSdk) {
        return configureEngineInternal(token, channel, useId, subSdk, -1);
    }

    /**
     * Configures from caller-supplied provider parameters instead of asking the service. It tears
     * down any existing engine, validates the parameters, copies them into mProvider, creates the
     * engine at once and hands it the stored settings. Unlike configureEngineInternal it does not
     * require IDLE and always returns 0, so problems surface only through onError.
     */
    public int configureEngineWithProviderSDKParameters(ConfigParameters parameters, OnerEngineHandler engineHandler) {
        OnerThreadpool.postToWorker(()->{
            // A null parameter object reports 1212 and stops before anything is torn down.
            if (null == parameters) {
                mOnerEngineHandlerProxy.onError(1212);
                return;
            }
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(),
                    "{token:%s, channel:%s, useId:%s, serviceLevel:%d}",
                    parameters.providerToken, parameters.providerChannel, parameters.providerUserId, -1),
                    "configureEngineWithProviderSDKParameters");
            // The destroy flag is true for one provider key and false for all others. What the
            // flag changes is up to RtcEngineWrapper.destroy.
            if (null != mRtcEngine) {
                if (mRtcEngine.getName().equals("agora")) {
                    mRtcEngine.destroy(true);
                } else {
                    mRtcEngine.destroy(false);
                }
                // 释放上一次的
                if (mProviderInfoMap != null && parameters.providerAppId != null && parameters.subSdk != null
                        && mProviderInfoMap.containsKey(parameters.subSdk)) {
                    ProviderInfo info = mProviderInfoMap.get(parameters.subSdk);
                    if (!info.appId.equals(parameters.providerAppId)) {
                        OnerLogUtil.i(TAG, String.format("provider: %s appID change %s to %s",
                                info.providerName, info.appId, parameters.providerAppId));
                        destroySubEngine(info.providerName);
                        mProviderInfoMap.remove(parameters.subSdk);
                    }
                }
                mRtcEngine = null;
            }
            // Validation runs after the old engine is gone, so a rejected call leaves mRtcEngine
            // null. A missing channel or user, or a channel longer than 64 characters, reports
            // 1211; a 64-character channel passes and 65 characters fails.
            if (null == parameters.providerChannel
                    || null == parameters.providerUserId
                    || (null != parameters.providerChannel && parameters.providerChannel.length() > 64)) {
                if (null != mOnerEngineHandlerProxy) {
                    mOnerEngineHandlerProxy.onError(1211);
                }
                return;
            }
            if (null != parameters.subSdk && !RtcProvider.isValidProvider(parameters.subSdk)) {
                if (null != mOnerEngineHandlerProxy) {
                    mOnerEngineHandlerProxy.onError(1208);
                }
            }
            // A non-null handler replaces the application handler inside the existing proxy, so
            // later callbacks go to it.
            if (null != engineHandler) {
                if (null != mOnerEngineHandlerProxy) {
                    mOnerEngineHandlerProxy.setHandler(engineHandler);
                }
            }
            // A missing provider app id reports 1209, the same code createEngine reports when a
            // provider engine's create() fails.
            if(null == parameters.providerAppId) {
                mOnerEngineHandlerProxy.onError(1209);
                return;
            }
            // Records which app id this provider key was configured with, for the change check
            // above and for doDestroy.
            if (null != parameters.subSdk) {
                mProviderInfoMap.put(parameters.subSdk, new ProviderInfo(parameters.subSdk, parameters.providerAppId));
            }
            this.mState = StateEnum.CONFIGURE;
            this.mToken = parameters.providerToken;
            this.mChannel = parameters.providerChannel;
            this.mUserId = parameters.providerUserId;
            this.mSubSdk = parameters.subSdk;
            this.mAppId = parameters.providerAppId;
            this.mServiceLevel = -1;
            this.mState = StateEnum.CONFIGURE;
            // mProvider comes straight from the caller here, so its roomId, userId and name equal
            // mChannel, mUserId and mSubSdk. isSameChannel is therefore true and joinChannel joins
            // immediately without waiting for a service response.
            mProvider.appId = parameters.providerAppId;
            mProvider.userId = parameters.providerUserId;
            mProvider.name = parameters.subSdk;
            mProvider.token = parameters.providerToken;
            mProvider.sign = parameters.providerSign;
            mProvider.roomId = parameters.providerChannel;
            mProvider.traceId = parameters.traceId;
            mProvider.enableInteractIntIdMode = parameters.enableInteractIntIdMode;
            OnerReport.setUserId(parameters.providerUserId);
            OnerReport.setRoomId(parameters.providerChannel);
            OnerReport.setOnerAppId(mAppId);
            OnerReport.setOnerUserId(parameters.providerUserId);
            OnerReport.setOnerRoomId(parameters.providerChannel);
            OnerReport.setRtcAppId(mAppId);
            // Only turns the test environment on; a false flag leaves an earlier setting as it
            // was. The direct assignment matters because setUseTestEnvironment only posts another
            // task, while createEngine below reads the stored flag now.
            if (parameters.useTestEnvironment) {
                mOnerEngineData.isUseTestEnvironment = true;
                setUseTestEnvironment(true);
            }
            // The engine is created synchronously inside this task, and then the settings recorded
            // so far are handed to it before any join.
            createEngine();
            RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
        });
        return 0;
    }

    /**
     * Checks arguments on the caller thread, so an over-long channel or an unknown provider key
     * returns -1 at once. Everything else runs on the worker, and the 0 returned only means the
     * task was posted.
     */
    private int configureEngineInternal(String token, String channel, String useId, String subSdk, int serviceLevel) {
        // A channel of 64 characters is accepted; 65 characters reports 1211 and returns -1
        // without posting anything.
        if (channel.length() > 64) {
            if (null != mOnerEngineHandlerProxy) {
                mOnerEngineHandlerProxy.onError(1211);
            }
            return -1;
        }
        if (null != subSdk && !RtcProvider.isValidProvider(subSdk)) {
            if (null != mOnerEngineHandlerProxy) {
                mOnerEngineHandlerProxy.onError(1208);
            }
            return -1;
        }
        OnerThreadpool.postToWorker(() -> {
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(),
                    "{token:%s, channel:%s, useId:%s, serviceLevel:%d}", token, channel, useId, serviceLevel),
                    "configureEngine");
            // Only IDLE may be configured. A second configure without leaveChannel is logged and
            // ignored with no error callback, even though the caller already received 0.
            if (this.mState != StateEnum.IDLE) {
                OnerLogUtil.w(TAG, "configure only allowed in IDLE state");
                return;
            }
            this.mState = StateEnum.CONFIGURE;
            this.mToken = token;
            this.mChannel = channel;
            this.mUserId = useId;
            this.mSubSdk = subSdk;
            this.mServiceLevel = serviceLevel;
            OnerReport.setUserId(useId);
            OnerReport.setRoomId(channel);
            OnerReport.setOnerAppId(mAppId);
            OnerReport.setOnerUserId(useId);
            OnerReport.setOnerRoomId(channel);
            OnerReport.setRtcAppId(mAppId);
            // Cleared so that the first service success of this configure cycle gets reported.
            mIsReportGetRtcServiceState = false;
            // Starts provider discovery. The engine itself is created later, when
            // onGetRtcServiceSuccess finds CONFIGURE, or IN_ROOM if joinChannel ran first.
            getRtcService();
            // Success is announced as soon as the request has been sent, before any provider
            // answers. Later failures arrive through onError via SdkErrorEvent.
            if(null != mOnerEngineHandlerProxy) {
                mOnerEngineHandlerProxy.onConfigureEngineSuccess();
            }
        });
        return 0;
    }

    /**
     * Synchronous read of the current engine's name. It returns an empty string while no engine
     * exists, for example before the service answers.
     */
    @Override
    public String getEngineName() {
        if (null != mRtcEngine) {
            return mRtcEngine.getName();
        }
        return "";
    }

    /**
     * The proxy is kept so that createEngine attaches it to every later engine; an engine that
     * already exists gets it here.
     */
    @Override
    public void setEngineInternalEventHandler(OnerEngineInternalEventHandler onerEngineInternalEventHandler) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("set engine internal event handler"));
            OnerReport.sdkOnerAPICall(0, "", "setEngineInternalEventHandler");
            mOnerEngineInternalEventHandlerProxy = new OnerEngineInternalEventHandlerProxy(onerEngineInternalEventHandler);
            if(null != mRtcEngine) {
                mRtcEngine.setByteEngineInternalEventHandler(mOnerEngineInternalEventHandlerProxy);
            }
        });
    }

    /**
     * Typical setter pattern. The value is stored in mOnerEngineData, which
     * RtcEngineFactory.setEngineBeforeJoinChannel receives after each engine creation, and is
     * applied to the current engine when one exists. A call made before the provider is known can
     * therefore still reach the engine created later.
     */
    @Override
    public int setChannelProfile(OnerDefines.ChannelProfile channelProfile) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("set channel profile:%s", channelProfile));
            OnerReport.sdkOnerAPICall(0, String.format("{channelProfile:%s}", channelProfile.name()), "setChannelProfile");
            mOnerEngineData.channelProfile = channelProfile;
            mOnerReportObserver.setChannelProfile(channelProfile);
            if (null != mRtcEngine) {
                mRtcEngine.setChannelProfile(channelProfile);
            }
        });
        return 0;
    }

    /**
     * The profile is mapped to a preset and applied as an explicit resolution with a null
     * degradation preference. It overwrites the same videoPreset slot that setVideoResolution
     * writes.
     */
    @Override
    public int setVideoProfile(OnerVideoProfile.VideoProfile profile, boolean swapWidthAndHeight) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("set video profile:%s swapWidthAndHeight:%b", profile, swapWidthAndHeight));
            OnerReport.sdkOnerAPICall(0, String.format("{videolProfile:%s,swapWH:%b}", profile.name(), swapWidthAndHeight),
                    "setVideoProfile");
            mOnerEngineData.videoPreset = OnerVideoProfile.getVideoOnerVideoPresetById(profile);
            if (null != mRtcEngine) {
                mRtcEngine.setVideoResolution(mOnerEngineData.videoPreset.getWidth(),
                        mOnerEngineData.videoPreset.getHeight(),
                        mOnerEngineData.videoPreset.getFps(),
                        mOnerEngineData.videoPreset.getBandwidth(),
                        null);
            }
        });
        return 0;
    }

    /**
     * Shares the videoPreset slot with setVideoProfile, so whichever of the two runs last is what
     * the stored settings hold for a new engine.
     */
    @Override
    public int setVideoResolution(int width, int height, int frameRate, int bitrate, OnerDefines.OnerDegradationPrefer onerDegradationPrefer) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(),
                    "set video resolution, width:%d, height:%d, frameRate:%d, bitrate:%d, prefer:%s",
                    width, height, frameRate, bitrate, onerDegradationPrefer == null ? "null" : onerDegradationPrefer.toString()));
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(),
                    "{width:%d, height:%d, frameRate:%d, bitrate:%d, prefer:%s}",
                    width, height, frameRate, bitrate, null != onerDegradationPrefer ? onerDegradationPrefer.toString() : "null"),
                    "setVideoResolution");
            mOnerEngineData.videoPreset = new OnerVideoPreset(width, height, frameRate, bitrate, onerDegradationPrefer);
            if (null != mRtcEngine) {
                mRtcEngine.setVideoResolution(width, height, frameRate, bitrate, onerDegradationPrefer);
            }
        });
        return 0;
    }

    @Override
    public void enableSendDualStream(boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(),
                    String.format(Locale.getDefault(), "{enable:%b}", enabled)));
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{enable:%b}", enabled),
                    "enableSendDualStream");
            mOnerEngineData.enableSendDualStream = enabled;
            if (null != mRtcEngine) {
                mRtcEngine.enableSendDualStream(enabled);
            }
        });
    }

    @Override
    public void enableRecvDualStream(boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(),
                    String.format(Locale.getDefault(), "{enable:%b}", enabled)));
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{enable:%b}", enabled),
                    "enableRecvDualStream");
            mOnerEngineData.enableRecvDualStream = enabled;
            if (null != mRtcEngine) {
                mRtcEngine.enableRecvDualStream(enabled);
            }
        });
    }

    /**
     * The default remote stream type is stored for later engines. By contrast,
     * setRemoteVideoStream below targets one uid on the current engine only and does not write to
     * mOnerEngineData.
     */
    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(),
                    String.format(Locale.getDefault(), "setRemoteDefaultVideoStreamType type:%d", streamType)));
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{type:%d}", streamType),
                    "setRemoteDefaultVideoStreamType");
            mOnerEngineData.remoteDefaultVideoStreamType = streamType;
            if (null != mRtcEngine) {
                mRtcEngine.setRemoteDefaultVideoStreamType(streamType);
            }
        });
        return 0;
    }

    @Override
    public int setRemoteVideoStream(String uid, int streamType) {
        OnerThreadpool.postToWorker(()->{
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(),
                    String.format(Locale.getDefault(), "setRemoteVideoStream, uid:%s , type:%d", uid, streamType)));
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s,type:%d}", uid, streamType),
                    "setRemoteVideoStream");
            if(null != mRtcEngine) {
                mRtcEngine.setRemoteVideoStream(uid, streamType);
            }
        });
        return 0;
    }

    /**
     * The low-stream preset is stored without a degradation preference, next to the main
     * videoPreset.
     */
    @Override
    public void setVideoLowStreamResolution(int width, int height, int frameRate, int bitrate) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(), String.format(Locale.getDefault(),
                    "setVideoLowStreamResolution  width:%d, height:%d, frameRate:%d, bitrate:%d",
                    width, height, frameRate, bitrate)));
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(),
                    "{width:%d,height:%d,frameRate:%d,bitrate:%d}", width, height, frameRate, bitrate),
                    "setVideoLowStreamResolution");
            mOnerEngineData.videoLowStreamVideoPreset = new OnerVideoPreset(width, height,
                    frameRate, bitrate, null);
            if (null != mRtcEngine) {
                mRtcEngine.setVideoLowStreamResolution(width, height, frameRate, bitrate);
            }
        });
    }

    /**
     * The role also goes to the report observer, so reports carry it even before an engine exists.
     */
    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("set client role %s", role));
            OnerReport.sdkOnerAPICall(0, String.format("{clientRole:%s}", role.name()), "setClientRole");
            mOnerReportObserver.setClientRole(role);
            mOnerEngineData.clientRole = role;
            if (null != mRtcEngine) {
                mRtcEngine.setClientRole(role);
            }
        });
        return 0;
    }

    /**
     * Marks the session IN_ROOM before checking for an engine. If the provider is still unknown,
     * the task returns at the null check, and onGetRtcServiceSuccess later finds IN_ROOM, creates
     * the engine and joins. If the engine exists, isSameChannel decides whether to join now.
     */
    @Override
    public int joinChannel(String optionalInfo) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("join channel optionalInfo:%s", optionalInfo));
            // The join start time feeds both the report and the handler proxy; updateRtcProvider
            // sets the proxy's time again when it joins a new provider.
            long currentTime = System.currentTimeMillis();
            OnerReport.setJoinRoomStartTime(currentTime);
            OnerReport.sdkOnerAPICall(0, String.format("{token:%s,channelName:%s,userId:%s}",
                    mToken, mChannel, mUserId), "joinChannel");
            // A second join while IN_ROOM is reported as a failed join and dropped. The state and
            // optionalInfo from the first join stay.
            if (mState == StateEnum.IN_ROOM) {
                OnerReport.joinRoom(-1);
                OnerLogUtil.i(TAG, "join channel when state is IN_ROOM");
                reportSubEngineCreateState("error", "join channel when state is IN_ROOM");
                return;
            }
            OnerReport.joinRoom(0);
            mState = StateEnum.IN_ROOM;
            // optionalInfo is kept because every later join reuses it, both after a token refresh
            // and after a provider switch.
            mOnerEngineData.optionalInfo = optionalInfo;
            if(null != mOnerEngineHandlerProxy) {
                mOnerEngineHandlerProxy.setJoinChannelTime(currentTime);
            }
            if (mRtcEngine == null) return;
            // When the provider's room or user differ from the configured ones, nothing joins
            // here. The IN_ROOM branch of onGetRtcServiceSuccess joins once a response for the
            // same provider arrives and overwrites room, user and token.
            if (isSameChannel()) {
                sendJoinRoomSignaling();
                mRtcEngine.joinChannel(mProvider.token, mProvider.roomId, mOnerEngineData.optionalInfo, mProvider.userId, mProvider.traceId);
            }
        });
        return 0;
    }

    /**
     * Example: configured channel r1, user u1 and no subSdk; a provider with roomId r1 and userId
     * u1 gives true, and roomId r2 gives false. With a subSdk set, mProvider.name must also equal
     * it.
     */
    private boolean isSameChannel() {
        if (!mIsUseOnerSigning) {
            return true;
        }
        if (mProvider == null || mChannel == null || mUserId == null) return false;
        if (!TextUtils.isEmpty(mSubSdk)) {
            return mProvider.roomId.equals(mChannel)
                    && mProvider.userId.equals(mUserId)
                    && mProvider.name.equals(mSubSdk);
        }
        if (mProvider.roomId.equals(mChannel)
                && mProvider.userId.equals(mUserId)) {
            return true;
        }
        return false;
    }

    /**
     * Order matters. IDLE comes first so queued retries, acks and report sends stop. The engine
     * leaves but is not destroyed, so the next configure keeps it if the service names the same
     * provider. The settings store is reset, so values set before leaving do not reach a newly
     * created engine.
     */
    @Override
    public void leaveChannel() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "oner engine leave channel");
            OnerReport.sdkOnerAPICall(0, "", "leaveChannel");
            mState = StateEnum.IDLE;
            if(null != mRtcEngine) {
                mRtcEngine.leaveChannel();
            }
            // Clears pending HTTP service requests before the leaveRoom signaling goes out.
            HttpRequestController.clear();
            sendLeaveRoomSignaling();
            mIsReportGetRtcServiceState = false;
            mOnerEngineData.reset();
            mOnerReportObserver.reset();
            OnerReport.setSessionId("");
        });
    }

    @Override
    public String getSdkVersion() {
        OnerReport.sdkOnerAPICall(0, "", "getSdkVersion");
        return "3.12.18";
    }

    /**
     * Points this layer's own log directory at the path immediately, and stores the path for
     * provider engines.
     */
    @Override
    public void setLogFile(String filePath) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.setLogDir(filePath);
            OnerReport.sdkOnerAPICall(0, String.format("{logFile:%s}", filePath), "setLogFile");
            mOnerEngineData.logFile = filePath;
            if (null != mRtcEngine) {
                mRtcEngine.setLogFile(filePath);
            }
        });
    }

    @Override
    public void setLogFilter(OnerDefines.LogFilter filter) {
        OnerThreadpool.postToWorker(() -> {
            OnerReport.sdkOnerAPICall(0, String.format("{logFilter:%s}", filter.name()), "setLogFilter");
            mOnerEngineData.logFilter = filter;
            if(null != mRtcEngine) {
                mRtcEngine.setLogFilter(filter);
            }
        });
    }

    @Override
    public void enableVideo() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "enableVideo");
            OnerReport.sdkOnerAPICall(0, "", "enableVideo");
            mOnerReportObserver.enableVideo(true);
            mOnerEngineData.enableVideo = true;
            if (null != mRtcEngine) {
                mRtcEngine.enableVideo(true);
            }
        });
    }

    @Override
    public void disableVideo() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "disableVideo");
            OnerReport.sdkOnerAPICall(0, "", "disableVideo");
            mOnerReportObserver.enableVideo(false);
            mOnerEngineData.enableVideo = false;
            if (null != mRtcEngine) {
                mRtcEngine.enableVideo(false);
            }
        });
    }

    /**
     * Null is rejected on the caller thread with -1. A canvas is stored for engines created later,
     * unlike setupRemoteVideo, which only reaches the current engine.
     */
    @Override
    public int setupLocalVideo(OnerVideoCanvas videoCanvas) {
        if (null == videoCanvas) {
            OnerReport.sdkOnerAPICall(-1, "input videoCanvas is null", "setupLocalVideo");
            return -1;
        }
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setup local video videoCanvas:%s",
                    null == videoCanvas ? "null" : videoCanvas.toString()));
            OnerReport.sdkOnerAPICall(0, String.format("{videoCanvas:%s}",
                    videoCanvas.toString()), "setupLocalVideo");
            mOnerEngineData.localVideoCanvas = videoCanvas;
            if(null != mRtcEngine) {
                mRtcEngine.setupLocalVideo(videoCanvas);
            }
        });
        return 0;
    }

    @Override
    public int setupRemoteVideo(OnerVideoCanvas videoCanvas) {
        if (null == videoCanvas) {
            OnerReport.sdkOnerAPICall(-1, "input videoCanvas is null", "setupRemoteVideo");
            return -1;
        }
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setup remote video videoCanvas:%s",
                    null == videoCanvas ? "null" : videoCanvas.toString()));
            OnerReport.sdkOnerAPICall(0, String.format("{videoCanvas:%s}",
                    videoCanvas.toString()), "setupRemoteVideo");
            if (null != mRtcEngine) {
                mRtcEngine.setupRemoteVideo(videoCanvas);
            }
        });
        return 0;
    }

    /**
     * The local sink and its uid are stored for later engines; setupRemoteVideoRender below only
     * reaches the current engine.
     */
    @Override
    public int setupLocalVideoRender(IOnerVideoSink localVideoSink, String isolateUid) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setup local video video sink");
            OnerReport.sdkOnerAPICall(0, "", "setupLocalVideoRender");
            mOnerEngineData.localVideoSink = localVideoSink;
            mOnerEngineData.localVideoSinkUid = isolateUid;
            if (null != mRtcEngine) {
                mRtcEngine.setupLocalVideoRender(localVideoSink, isolateUid);
            }
        });
        return 0;
    }

    @Override
    public int setupRemoteVideoRender(IOnerVideoSink remoteVideoSink, String uid) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setup local video video sink");
            OnerReport.sdkOnerAPICall(0, "uid:" + uid, "setupRemoteVideoRender");
            if (null != mRtcEngine) {
                mRtcEngine.setupRemoteVideoRender(remoteVideoSink, uid);
            }
        });
        return 0;
    }

    @Override
    public int setLocalRenderMode(OnerDefines.RenderMode renderMode) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("set local render mode mode:%s",
                    renderMode == null ? "null" : renderMode.toString()));
            OnerReport.sdkOnerAPICall(0, String.format("{RenderMode:%s}", renderMode.name()),
                    "setLocalRenderMode");
        });
        return 0;
    }

    @Override
    public int setRemoteRenderMode(String uid, OnerDefines.RenderMode renderMode) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("set remote render mode uid:%s mode:%s",
                    uid, renderMode == null ? "null" : renderMode.toString()));
            OnerReport.sdkOnerAPICall(0, String.format("{uid:%s,renderMode:%s}", uid,
                    renderMode.name()), "setRemoteRenderMode");
        });
        return 0;
    }

    /**
     * Runs on the caller thread because it must return a view. The current engine builds a view
     * for rendType, and with no engine a plain SurfaceView is returned.
     */
    @Override
    public SurfaceView createRenderView(Context context, String rendType) {
        OnerLogUtil.i(TAG, String.format("create render view context:%s rendType:%s",
                context == null ? "null" : context.toString(), rendType));
        OnerReport.sdkOnerAPICall(0, String.format("{rendType:%s}", rendType), "createRenderView");
        if (mRtcEngine != null) {
            return mRtcEngine.createSurfaceView(context, rendType);
        }
        return new SurfaceView(context);
    }

    @Override
    public TextureView createTextureRenderView(Context context) {
        OnerLogUtil.i(TAG, String.format("create texture render view context:%s",
                null == context ? "null" : context.toString()));
        OnerReport.sdkOnerAPICall(0, "", "createTextureRenderView");
        return new TextureView(context);
    }

    @Override
    public void enableAudio() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "enableAudio");
            OnerReport.sdkOnerAPICall(0, "", "enableAudio");
            mOnerReportObserver.enableAudio(true);
            mOnerEngineData.enableAudio = true;
            if (null != mRtcEngine) {
                mRtcEngine.enableAudio(true);
            }
        });
    }

    @Override
    public void disableAudio() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "disableAudio");
            OnerReport.sdkOnerAPICall(0, "", "disableAudio");
            mOnerReportObserver.enableAudio(false);
            mOnerEngineData.enableAudio = false;
            if (null != mRtcEngine) {
                mRtcEngine.enableAudio(false);
            }
        });
    }

    /**
     * createEngine passes only the enable flag of this stored setting to new engines, through
     * enableExternalAudioDevice before create(). The current engine receives all three values
     * here.
     */
    @Override
    public void setExternalAudioSource(boolean enable, int sampleRate, int channels) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setExternalAudioSource enable:%b sampleRate:%d channels:%d",
                    enable, sampleRate, channels));
            OnerReport.sdkOnerAPICall(0, String.format("{enable:%b,sampleRate:%d,channels:%d}",
                    enable, sampleRate, channels), "setExternalAudioSource");
            mOnerEngineData.externalAudioSource = new OnerEngineData.ExternalAudioSource(enable, sampleRate, channels);
            if (null != mRtcEngine) {
                mRtcEngine.setExternalAudioSource(enable, sampleRate, channels);
            }
        });
    }

    /**
     * Not posted: frames go from the caller's thread straight to whatever engine mRtcEngine holds
     * at that moment, returning the provider's result. It returns -1 while there is no engine,
     * that is before the service answers, during a CONFIGURE-time replacement and after destroy.
     */
    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp, int length) {
        if(null != mRtcEngine) {
            return mRtcEngine.pushExternalAudioFrame(data, timestamp, length);
        }
        return -1;
    }

    @Override
    public void setExternalAudioSink(boolean enable, int sampleRate, int channels) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setExternalAudioSink enable:%b sampleRate:%d channels:%d",
                    enable, sampleRate, channels));
            OnerReport.sdkOnerAPICall(0, String.format("{enable:%b,sampleRate:%d,channels:%d}",
                    enable, sampleRate, channels), "setExternalAudioSink");
            mOnerEngineData.externalAudioSink = new OnerEngineData.ExternalAudioSink(enable, sampleRate, channels);
            if (null != mRtcEngine) {
                mRtcEngine.setExternalAudioSink(enable, sampleRate, channels);
            }
        });
    }

    /**
     * Same direct path as pushExternalAudioFrame: the caller's buffer is filled by the current
     * engine, or -1 is returned when there is none.
     */
    @Override
    public int pullPlaybackAudioFrame(byte[] data, int length) {
        if(null != mRtcEngine) {
            return mRtcEngine.pullPlaybackAudioFrame(data, length);
        }
        return -1;
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enable local audio enableLocalVideo:%b", enable));
            OnerReport.sdkOnerAPICall(0, String.format("{enable:%b}", enable), "enableLocalAudio");
            mOnerReportObserver.enableLocalAudio(enable);
            mOnerEngineData.enableLocalAudio = enable;
            if (null != mRtcEngine) {
                mRtcEngine.enableLocalAudio(enable);
            }
        });
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("mute local audio stream mute:%b", mute));
            OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", mute), "muteLocalAudioStream");
            mOnerReportObserver.muteLocalAudioStream(mute);
            mOnerEngineData.muteLocalAudio = mute;
            if (null != mRtcEngine) {
                mRtcEngine.muteLocalAudioStream(mute);
            }
        });
    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean muted) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("mute remote audio stream uid:%s muted:%b", uid, muted));
            OnerReport.sdkOnerAPICall(0, String.format("{uid:%s,muted:%b}", uid, muted),
                    "muteRemoteAudioStream");
            if (null != mRtcEngine) {
                mRtcEngine.muteRemoteAudioStream(uid, muted);
            }
        });
    }

    @Override
    public void muteAllRemoteAudioStreams(boolean muted) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("mute all remote audio streams mute:%b", muted));
            OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", muted), "muteAllRemoteAudioStreams");
            mOnerEngineData.muteAllRemoteAudio = muted;
            if (null != mRtcEngine) {
                mRtcEngine.muteAllRemoteAudioStreams(muted);
            }
        });
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setDefaultMuteAllRemoteAudioStreams muted:%b", muted));
            OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", muted), "setDefaultMuteAllRemoteAudioStreams");
            mOnerEngineData.defaultMuteAllRemoteAudio = muted;
            if (null != mRtcEngine) {
                mRtcEngine.setDefaultMuteAllRemoteAudioStreams(muted);
            }
        });
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enableAudioVolumeIndication interval:%d smooth:%d",
                    interval, smooth));
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(),
                    "{interval:%d,smooth:%d}", interval, smooth), "enableAudioVolumeIndication");
            mOnerEngineData.volumeIndication = new OnerEngineData.VolumeIndication(interval, smooth);
            if(null != mRtcEngine) {
                mRtcEngine.enableAudioVolumeIndication(interval, smooth);
            }
        });
        return 0;
    }

    @Override
    public void startPreview() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "startPreview");
            OnerReport.sdkOnerAPICall(0, "", "startPreview");
            mOnerEngineData.startPreview = true;
            if(null != mRtcEngine) {
                mRtcEngine.startPreview();
            }
        });
    }

    @Override
    public void stopPreview() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "stopPreview");
            OnerReport.sdkOnerAPICall(0, "", "stopPreview");
            mOnerEngineData.startPreview = false;
            if(null != mRtcEngine) {
                mRtcEngine.stopPreview();
            }
        });
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enableLocalVideo enable:%b", enabled));
            OnerReport.sdkOnerAPICall(0, String.format("{enable:%b}", enabled), "enableLocalVideo");
            mOnerReportObserver.enableLocalVideo(enabled);
            mOnerEngineData.enableLocalVideo = enabled;
            if(null != mRtcEngine) {
                mRtcEngine.enableLocalVideo(enabled);
            }
        });
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("muteLocalVideoStream muted:%b", mute));
            OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", mute), "muteLocalVideoStream");
            mOnerReportObserver.muteLocalVideoStream(mute);
            mOnerEngineData.muteLocalVideo = mute;
            if(null != mRtcEngine) {
                mRtcEngine.muteLocalVideoStream(mute);
            }
        });
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean muted) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("muteRemoteVideoStream uid:%s muted:%b", uid, muted));
            OnerReport.sdkOnerAPICall(0, String.format("{uid:%s, mute:%b}", uid, muted),
                    "muteRemoteVideoStream");
            if(null != mRtcEngine) {
                mRtcEngine.muteRemoteVideoStream(uid, muted);
            }
        });
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("muteAllRemoteVideoStreams mute:%b", mute));
            OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", mute), "muteAllRemoteVideoStreams");
            mOnerEngineData.muteAllRemoteVideo = mute;
            if (null != mRtcEngine) {
                mRtcEngine.muteAllRemoteVideoStreams(mute);
            }
        });
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setDefaultMuteAllRemoteVideoStreams mute:%b", mute));
            OnerReport.sdkOnerAPICall(0, String.format("{mute:%b}", mute),
                    "setDefaultMuteAllRemoteVideoStreams");
            mOnerEngineData.defaultMuteAllRemoteVideo = mute;
            if(null != mRtcEngine) {
                mRtcEngine.setDefaultMuteAllRemoteVideoStreams(mute);
            }
        });
        return 0;
    }

    /**
     * Also passes the preference to the phone state listener, which exists only with the app id
     * constructors and is registered for call-state changes.
     */
    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setDefaultAudioRoutetoSpeakerphone routeToSpeakerphone:%b",
                    defaultToSpeaker));
            OnerReport.sdkOnerAPICall(0, String.format("{routeToSpeakerphone:%b}", defaultToSpeaker),
                    "setDefaultAudioRoutetoSpeakerphone");
            mOnerEngineData.routeToSpeakerphone = defaultToSpeaker;
            if (null != mPhoneStateListener) {
                mPhoneStateListener.setDefaultRouter2Speaker(defaultToSpeaker);
            }
            if (null != mRtcEngine) {
                mRtcEngine.setDefaultAudioRouteToSpeakerphone(defaultToSpeaker);
            }
        });
        return 0;
    }

    /**
     * Like the default route above, the speakerphone state also goes to the phone state listener
     * when one exists.
     */
    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setEnableSpeakerphone enable:%b", enabled));
            OnerReport.sdkOnerAPICall(0, String.format("{enable:%b}", enabled), "setEnableSpeakerphone");
            mOnerEngineData.enableSpeakerphone = enabled;
            if (null != mPhoneStateListener) {
                mPhoneStateListener.setSpeakerphoneOn(enabled);
            }
            if (null != mRtcEngine) {
                mRtcEngine.setEnableSpeakerphone(enabled);
            }
        });
        return 0;
    }

    /**
     * Synchronous; false whenever no engine exists, whatever was requested through
     * setEnableSpeakerphone.
     */
    @Override
    public boolean isSpeakerphoneEnabled() {
        OnerReport.sdkOnerAPICall(0, "", "isSpeakerphoneEnabled");
        return null != mRtcEngine && mRtcEngine.isSpeakerphoneEnabled();
    }

    /**
     * The stored source is applied by createEngine before create(), so every new engine starts
     * with the same external source mode.
     */
    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode, boolean needRender) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setExternalVideoSource enable:%b useTexture:%b pushMode:%b needRender:%b",
                    enable, useTexture, pushMode, needRender));
            OnerReport.sdkOnerAPICall(0, String.format("{enable:%b,useTexture:%b,pushMode:%b,needRender:%b}",
                    enable, useTexture, pushMode, needRender), "setExternalVideoSource");
            mOnerEngineData.externalVideoSource = new OnerEngineData.ExternalVideoSource(enable, useTexture, pushMode, needRender);
            if (null != mRtcEngine) {
                mRtcEngine.setExternalVideoSource(enable, useTexture, pushMode, needRender);
            }
        });
    }

    /**
     * Synchronous like the audio push; false when there is no engine or no frame.
     */
    @Override
    public boolean pushExternalVideoFrame(OnerVideoFrame frame) {
        if (null != mRtcEngine && null != frame) {
            return mRtcEngine.pushExternalVideoFrame(frame);
        }
        return false;
    }

    /**
     * updateTransCodingState returns whether the move to ENABLE was accepted. Only then is the
     * layout stored for new engines, while the current engine receives the call either way.
     */
    @Override
    public void enableLiveTranscoding(OnerLiveTranscoding transcoding) {
        OnerThreadpool.postToWorker(()->{
            OnerLogUtil.i(TAG, String.format("enableLiveTranscoding transcoding:%s",
                    transcoding.toString()));
            OnerReport.sdkOnerAPICall(0, String.format("{OnerLiveTranscoding:%s}", transcoding.toString()),
                    "setDefaultMuteAllRemoteVideoStreams");
            if(mOnerEngineData.transCodingState.updateTransCodingState(TransCodingState.State.ENABLE)) {
                mOnerEngineData.onerLiveTranscoding = transcoding;
            }
            if(null != mRtcEngine) {
                mRtcEngine.enableLiveTranscoding(transcoding);
            }
        });
    }

    /**
     * Moves the transcoding state back to IDLE but leaves the stored onerLiveTranscoding in place.
     */
    @Override
    public void disableLiveTranscoding() {
        OnerThreadpool.postToWorker(()->{
            OnerLogUtil.i(TAG, String.format("disableLiveTranscoding "));
            OnerReport.sdkOnerAPICall(0, "", "disableLiveTranscoding");
            mOnerEngineData.transCodingState.updateTransCodingState(TransCodingState.State.IDLE);
            if(null != mRtcEngine) {
                mRtcEngine.disableLiveTranscoding();
            }
        });
    }

    /**
     * Same gating as enableLiveTranscoding: the new layout is stored only if the move to
     * UPDATE_LAYOUT is accepted.
     */
    @Override
    public void setVideoCompositingLayout(OnerLiveTranscoding transcoding) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("setVideoCompositingLayout  transcoding",
                    transcoding.toString()));
            OnerReport.sdkOnerAPICall(0, "transcoding:" + transcoding.toString(),
                    "setVideoCompositingLayout");
            if (mOnerEngineData.transCodingState.updateTransCodingState(TransCodingState.State.UPDATE_LAYOUT)) {
                mOnerEngineData.onerLiveTranscoding = transcoding;
            }
            if (null != mRtcEngine) {
                mRtcEngine.setVideoCompositingLayout(transcoding);
            }
        });
    }

    /**
     * The mode is stored even without an engine; the -1 report only records that no engine could
     * apply it yet.
     */
    @Override
    public int setLocalVideoMirrorMode(OnerDefines.MirrorMode mode) {
        OnerThreadpool.postToWorker(() -> {
            mOnerEngineData.mirrorMode = mode;
            if (mRtcEngine != null) {
                OnerReport.sdkOnerAPICall(0, String.format("{MirrorMode:%s}", mode.name()), "setLocalVideoMirrorMode");
                mRtcEngine.setLocalVideoMirrorMode(mode);
            } else {
                OnerReport.sdkOnerAPICall(-1, "engine not created", "setLocalVideoMirrorMode");
            }
        });
        return 0;
    }

    @Override
    public int switchCamera() {
        OnerThreadpool.postToWorker(() -> {
            if (mRtcEngine != null) {
                OnerReport.sdkOnerAPICall(0, "switch camera", "switchCamera");
                mRtcEngine.switchCamera();
            } else {
                OnerReport.sdkOnerAPICall(-1, "{engine not created}", "switchCamera");
            }
        });
        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enableInEarMonitoring) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, String.format("enableInEarMonitoring enabled:%b", enableInEarMonitoring));
            OnerReport.sdkOnerAPICall(0, String.format("{enabled:%b}", enableInEarMonitoring),
                    "enableInEarMonitoring");
            mOnerEngineData.enableInEarMonitoring = enableInEarMonitoring;
            if(null != mRtcEngine) {
                mRtcEngine.enableInEarMonitoring(enableInEarMonitoring);
            }
        });
        return 0;
    }

    @Override
    public void setVideoEncoderMode(boolean videoEncoderMode) {
    }

    /**
     * The raw parameter string replaces any earlier one, so only the last call's string is kept
     * for new engines.
     */
    @Override
    public int setParameters(String parameters) {
        OnerThreadpool.postToWorker(()->{
            OnerLogUtil.i(TAG, "setParameters : " + parameters);
            OnerReport.sdkOnerAPICall(0, String.format("{parameters:%s}", parameters), "setParameters");
            mOnerEngineData.parameters = parameters;
            if(mRtcEngine != null) mRtcEngine.setParameters(parameters);
        });
        return 0;
    }

    /**
     * Static: maps each of the three provider keys listed below to RtcVendor.destroyProviderEngine
     * with the same key, and only logs any other name. A null name throws NullPointerException, as
     * a switch on a null String does.
     */
    public static void destroySubEngine(final String engineName) {
        switch (engineName) {
            case "byte":
                RtcVendor.destroyProviderEngine("byte");
                break;
            case "agora":
                RtcVendor.destroyProviderEngine("agora");
                break;
            case "zego":
                RtcVendor.destroyProviderEngine("zego");
                break;
            default:
                OnerLogUtil.e(TAG, "destroySubEngine provider type error provider:" + engineName);
        }
    }

    /**
     * Builds the engine named by mProvider.name in two phases. First come the options applied
     * before create(): environment, device id, external render and video source, log level,
     * external audio and test environment. Then create() runs with app id, sign, context, handler
     * proxy and EGL context, followed by the internal handler and id mode. A failed create()
     * reports 1209 but keeps the object and still runs the later steps, and the caller sees false.
     */
    protected boolean createEngine() {
        mRtcEngine = RtcEngineFactory.createEngine(mProvider.name);
        if(null != mRtcEngine) {
            mRtcEngine.setEnvMode(envMode);
            mOnerReportObserver.setProvider(mProvider.name);
            if (null != OnerEngineData.instance().deviceId) {
                mRtcEngine.setDeviceId(OnerEngineData.instance().deviceId);
            }
            mRtcEngine.setExternalVideoRender(useExternalVideoRender, externalVideoRenderType);
            if (null != mOnerEngineData.externalVideoSource) {
                mRtcEngine.setExternalVideoSource(mOnerEngineData.externalVideoSource.enable,
                        mOnerEngineData.externalVideoSource.useTexture,
                        mOnerEngineData.externalVideoSource.pushMode,
                        mOnerEngineData.externalVideoSource.needRender);
            }
            if (null != mOnerEngineData.logLevel) {
                mRtcEngine.setLoggerMessageLevel(mOnerEngineData.logLevel);
            }
            if (null != mOnerEngineData.externalAudioSource) {
                mRtcEngine.enableExternalAudioDevice(mOnerEngineData.externalAudioSource.enable);
            }
            mRtcEngine.setUseTestEnvironment(mOnerEngineData.isUseTestEnvironment);
            boolean createRet = mRtcEngine.create(mProvider.appId, mProvider.sign, mContext, mOnerEngineHandlerProxy, mEglContext);
            if (!createRet) {
                if (null != mOnerEngineHandlerProxy) {
                    mOnerEngineHandlerProxy.onError(1209);
                }
            }
            mRtcEngine.setByteEngineInternalEventHandler(mOnerEngineInternalEventHandlerProxy);
            mRtcEngine.setEnableInteractIntIdMode(mProvider.enableInteractIntIdMode);
            OnerReport.setOnerProviderSdkVersion(mRtcEngine.getProviderSdkVersion());
            return createRet;
        } else {
            // An unknown provider name leaves mRtcEngine null. Resetting to IDLE lets
            // configureEngine be called again and makes queued service work stop.
            this.mState = StateEnum.IDLE;
        }
        return false;
    }

    @Override
    public void enableAutoSubscribe(boolean enable) {
        OnerThreadpool.postToWorker(() ->{
            OnerLogUtil.i(TAG, String.format("enableAutoSubscribe enable:%b", enable));
            OnerReport.sdkOnerAPICall(0, String.format("{enabled:%b}", enable), "enableAutoSubscribe");
        });
    }

    /**
     * Audio mixing is not stored; it only reaches the engine that exists when the task runs.
     */
    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "startAudioMixing");
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(),
                    "{file:%s, lookback:%b, replace:%b, cycle:%d}", filePath, loopback, replace, cycle),
                    "startAudioMixing");
            if(null != mRtcEngine) {
                mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
            }
        });
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "stopAudioMixing");
            OnerReport.sdkOnerAPICall(0, "", "stopAudioMixing");
            if(null != mRtcEngine){
                mRtcEngine.stopAudioMixing();
            }
        });
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "adjustRecordingSignalVolume");
            OnerReport.sdkOnerAPICall(0, "{volume:" + volume + "}", "adjustRecordingSignalVolume");
            if(null != mRtcEngine){
                mRtcEngine.adjustRecordingSignalVolume(volume);
            }
        });
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "adjustPlaybackSignalVolume");
            OnerReport.sdkOnerAPICall(0, "{volume:" + volume + "}", "adjustPlaybackSignalVolume");
            if(null != mRtcEngine){
                mRtcEngine.adjustPlaybackSignalVolume(volume);
            }
        });
        return 0;
    }

    /**
     * Stored as well as forwarded; createEngine applies the stored flag to each new engine before
     * create().
     */
    @Override
    public void setUseTestEnvironment(boolean isTestEnvironment) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setUseTestEnvironment  isTestEnvironment:" + isTestEnvironment);
            OnerReport.sdkOnerAPICall(0, "isTestEnvironment:" + isTestEnvironment, "setUseTestEnvironment");
            mOnerEngineData.isUseTestEnvironment = isTestEnvironment;
            if(null != mRtcEngine) {
                mRtcEngine.setUseTestEnvironment(isTestEnvironment);
            }
        });
    }

    @Override
    public void setForceGlobalAPIServer(boolean useGlobalAPIServer) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "setForceGlobalAPIServer  useGlobalAPIServer:" + useGlobalAPIServer);
            OnerReport.sdkOnerAPICall(0, "useGlobalAPIServer:" + useGlobalAPIServer, "setForceGlobalAPIServer");
            if(null != mRtcEngine) {
                mRtcEngine.setForceGlobalAPIServer(useGlobalAPIServer);
            }
        });
    }

    /**
     * Synchronous; returns the provider's result, or -1L when no engine exists.
     */
    @Override
    public long sendMessage(String uid, String message) {
        OnerLogUtil.i(TAG, "send message : " + message + " to user: " + uid);
        OnerReport.sdkOnerAPICall(0, "send message : " + message + " to user: " + uid, "sendMessage");
        if(null != mRtcEngine) {
            return mRtcEngine.sendMessage(uid, message);
        }
        return -1L;
    }

    /**
     * The address is stored so new engines receive it with the other settings.
     */
    @Override
    public int setMediaServerAddr(String addr) {
        OnerThreadpool.postToWorker(()->{
            OnerLogUtil.i(TAG, "set media server address : " + addr);
            OnerReport.sdkOnerAPICall(0, "set media server address : " + addr, "setMediaServerAddr");
            mOnerEngineData.mediaServerAddr = addr;
            if(null != mRtcEngine) {
                mRtcEngine.setMediaServerAddr(addr);
            }
        });
        return mRtcEngine != null ? 0 : -1;
    }

    /**
     * Publish and subscribe fallback options are stored separately and replace earlier values.
     */
    @Override
    public int setLocalPublishFallbackOption(int option) {
        OnerThreadpool.postToWorker(()-> {
            OnerLogUtil.i(TAG, "set publish fallback option: " + option);
            OnerReport.sdkOnerAPICall(0,"{option: " + option + "}", "setLoccalPublishFallbackOption");
            mOnerEngineData.publicFallbackOption =  option;
            if(null != mRtcEngine) {
                mRtcEngine.setLocalPublishFallbackOption(option);
            }
        });
        return 0;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        OnerThreadpool.postToWorker(()-> {
            OnerLogUtil.i(TAG, "set subscribe fallback option: " + option);
            OnerReport.sdkOnerAPICall(0,"{option: " + option + "}", "setRemoteSubscribeFallbackOption");
            mOnerEngineData.subscribeFallbackOption =  option;
            if(null != mRtcEngine) {
                mRtcEngine.setRemoteSubscribeFallbackOption(option);
            }
        });
        return 0;
    }

    /**
     * Stored as AudioMixSettings for new engines; the method returns true without waiting for the
     * task.
     */
    @Override
    public boolean setMixedAudioFrameParameters(int sampleRate, int channel) {
        OnerThreadpool.postToWorker(()->{
            OnerLogUtil.i(TAG, "setMixedAudioFrameParameters");
            OnerReport.sdkOnerAPICall(0,
                    "samplesPerSec:" + sampleRate + " channels:" + channel,
                    "adjustRecordingSignalVolume");
            mOnerEngineData.audioMixSettings = new AudioMixSettings(sampleRate,  channel);
            if(null != mRtcEngine) {
                mRtcEngine.setMixedAudioFrameParameters(sampleRate, channel);
            }
        });
        return true;
    }

    /**
     * The observer is stored so that a provider engine created after a switch can be given it
     * again.
     */
    @Override
    public int registerAudioFrameObserver(IOnerAudioFrameObserver observer) {
        OnerThreadpool.postToWorker(()->{
            OnerLogUtil.i(TAG, "registerAudioFrameObserver");
            OnerReport.sdkOnerAPICall(0, "observer:" + observer.hashCode(), "registerAudioFrameObserver");
            mOnerEngineData.audioFrameObserver = observer;
            if(null != mRtcEngine) {
                mRtcEngine.registerAudioFrameObserver(observer);
            }
        });
        return 0;
    }

    /**
     * No ThreadMode is given, so EventBus's default applies and this runs on the posting thread.
     * Unlike the other subscribers it does not hop to the worker.
     */
    @Subscribe
    public void onLogReportEvent(LogReportEvent event) {
        if (null != mOnerEngineHandlerProxy) {
            mOnerEngineHandlerProxy.onLogReport(event.type, event.log);
        }
    }

    /**
     * Two kinds of event share this type. UPDATE asks for a provider switch mid-session and is
     * ignored while IDLE or without an engine. Every other type carries the HTTP answer to
     * getRtcService and goes through httpProviderResponseHandler like a signaling success.
     */
    @Subscribe
    public void onUpdateRtcProvider(OnUpdateProviderEvent event) {
        if (event == null) return;
        OnerThreadpool.postToWorker(()->{
            if (event.type.equals(OnUpdateProviderEvent.Type.UPDATE)) {
                if (mState == StateEnum.IDLE || null == mRtcEngine) {
                    OnerLogUtil.i(TAG, "update rtc provider when idle or no engine");
                    return;
                }
                // isSwitch is true, so the handler receives the switch-start and stage callbacks.
                updateRtcProvider(Provider.from(event), true);
            } else {
                httpProviderResponseHandler(event);
            }
        });

    }

    /**
     * After the signaling websocket reconnects, the provider is requested again unless the session
     * is IDLE. mIsReportGetRtcServiceState is not cleared, so the repeated success is not reported
     * again.
     */
    @Subscribe
    public void onWebSocketReconnected(WebSocketEvent event) {
        if (event == null || !"reconnect".equals(event.type)) {
            return;
        }
        OnerThreadpool.postToWorker(() -> {
            if (mState == StateEnum.IDLE) {
                OnerLogUtil.i(TAG, "reconnect when current is idle");
                return;
            }
            getRtcService();
        });
    }

    /**
     * result 0 is reported as success and anything else as error. A session waiting in
     * UPDATE_PROVIDER returns to IN_ROOM either way.
     */
    @Subscribe
    public void onUpdateRtcProviderSuccess(UpdateRtcProviderResultEvent event) {
        OnerThreadpool.postToWorker(() -> {
            if (event.result == 0) {
                OnerReport.onerUpdateRtcProviderReport(0, "Success");
            } else {
                OnerReport.onerUpdateRtcProviderReport(1, "Error");
            }
            if (mState == StateEnum.UPDATE_PROVIDER) {
                mState = StateEnum.IN_ROOM;
            }
        });

    }

    /**
     * Carries errors posted on the dispatcher, including the 1044, 1049 and 1211 events from
     * getRtcServiceWithRetry, to the application handler on the worker.
     */
    @Subscribe
    public void onRtcErrorEvent(SdkErrorEvent event) {
        OnerThreadpool.postToWorker(() -> {
            if (null != mOnerEngineHandlerProxy) {
                mOnerEngineHandlerProxy.onError(event.error);
            }
        });
    }

    /**
     * A null option is ignored. The JSON carries the provider's user id as userID and the
     * configured user as rtcUserID, with ts in whole seconds; for example 12345678 ms becomes
     * 12345. If building it fails, nothing is sent.
     */
    @Override
    public void oneClickForHelpWithMessage(OnerOneClickHelpOption option) {
        if (null == option) {
            return;
        }
        OnerThreadpool.postToWorker(()->{
            JSONObject object = new JSONObject();
            try {
                object.put("appID", mAppId);
                object.put("roomID", mChannel);
                if (null != mProvider) {
                    object.put("userID", mProvider.userId);
                } else {
                    object.put("userID", mUserId);
                }
                object.put("rtcUserID", mUserId);
                object.put("ts", System.currentTimeMillis() / 1000);
                object.put("comments", option.getComments());
                object.put("type", option.getType().getValue());
                if (option.getExtraInfo() != null) {
                    object.put("extraInfo", option.getExtraInfo().toString());
                }
                object.put("deviceType", "android");
                object.put("deviceApi", String.valueOf(Build.VERSION.SDK_INT));
                object.put("cpuType", Build.CPU_ABI);
                object.put("deviceModel", Build.MODEL);
                object.put("sdkVersion", "3.12.18");
                object.put("deviceId", OnerEngineData.instance().deviceId);
            } catch (JSONException e) {
                OnerLogUtil.w(TAG, "faild to build signaling report");
                return;
            }
            sendSignalingReport(object);
        });
    }

    /**
     * Dropped while IDLE. The ack is parsed with GetRtcServiceResponse only to read its code,
     * where 200 means success, and the outcome is only logged.
     */
    private void sendSignalingReport(JSONObject message) {
        if (mState == StateEnum.IDLE) {
            OnerLogUtil.i(TAG, "sendSignalingReport when current is idle");
            return;
        }
        OnerLogUtil.i(TAG, "start sendSignalingReport");
        SignalingRequest request = SignalingRequest.builder()
                .setSignaling("report")
                .setMessage(message)
                .setAck(args -> {
                    // The ack is accepted only when its first argument is a JSONObject, and
                    // parsing then moves onto the worker.
                    if (args != null && args[0] instanceof JSONObject) {
                        OnerThreadpool.postToWorker(() -> {
                            GetRtcServiceResponse response = GetRtcServiceResponse
                                    .fromSignaling((JSONObject) args[0]);
                            if (response == null || 200 != response.code) {
                                OnerLogUtil.i(TAG, "sendSignalingReport ack "
                                        + (response == null ? "null" : String.valueOf(response.code)));
                            } else {
                                OnerLogUtil.i(TAG, "sendSignalingReport ack 200, success");
                            }
                        });
                    } else {
                        OnerLogUtil.w(TAG, "bad get rtc service response");
                    }
                })
                .build();
        OnerEventDispatcher.post(request);
    }

    /**
     * The signaling joinRoom message names the provider as well. If the JSON cannot be built,
     * nothing is sent and the provider join still goes ahead in the caller.
     */
    private void sendJoinRoomSignaling() {
        JSONObject request = new JSONObject();
        try {
            request.put("appID", mAppId);
            request.put("roomID", mChannel);
            request.put("userID", mUserId);
            request.put("provider", mProvider.name);
        } catch (JSONException e) {
            return;
        }
        SignalingRequest signalingRequest = SignalingRequest.builder()
                .setSignaling("joinRoom")
                .setMessage(request)
                .setAck(args -> OnerLogUtil.i(TAG, "join room response:" + Arrays.toString(args)))
                .build();
        OnerEventDispatcher.post(signalingRequest);
    }

    /**
     * Mirrors sendJoinRoomSignaling without the provider field; its ack is only logged.
     */
    private void sendLeaveRoomSignaling() {
        JSONObject request = new JSONObject();
        try {
            request.put("appID", mAppId);
            request.put("roomID", mChannel);
            request.put("userID", mUserId);
        } catch (JSONException e) {
            return;
        }
        SignalingRequest signalingRequest = SignalingRequest.builder()
                .setSignaling("leaveRoom")
                .setMessage(request)
                .setAck(args -> OnerLogUtil.i(TAG, "leave room response:" + Arrays.toString(args)))
                .build();
        OnerEventDispatcher.post(signalingRequest);
    }

    /**
     * Builds one token from mToken, app id, channel and user and sends it over two paths in
     * parallel: the HTTP request and the getRTCService signaling request. A signaling ack cancels
     * the HTTP request. An HTTP answer comes back as an OnUpdateProviderEvent, and both paths end
     * in onGetRtcServiceSuccess.
     */
    private void getRtcService() {
        JSONObject request = new JSONObject();
        String token = TokenUtils.buildToken(mToken, mAppId, mChannel, mUserId);
        try {
            request.put("token", token);
            request.put("provider",mSubSdk == null ? "" : mSubSdk);
            request.put("deviceType", "android");
            request.put("deviceApi", String.valueOf(Build.VERSION.SDK_INT));
            if (null != OnerEngineData.instance().deviceId) {
                request.put("deviceId", OnerEngineData.instance().deviceId);
            }
            if (mServiceLevel != -1) {
                request.put("serviceLevel", mServiceLevel);
            }
            request.put("cpuType", Build.CPU_ABI);
            request.put("deviceModel", Build.MODEL);
            request.put("sdkVersion", "3.12.18");
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "failed to build get rtc service");
            return;
        }
        HttpRequestController.httpRequestRtcService(token, mSubSdk, mServiceLevel);
        getRtcServiceWithRetry(request, 0);
    }

    /**
     * Each attempt rechecks IDLE, so leaveChannel or destroy ends the retry chain. Ack codes are
     * handled by range: 200 succeeds; 400 to 499 is a configure error 1044 with no retry; 500 to
     * 599 is retried after one second; 700 to 799 is a token error 1049, and 702 adds 1211. Other
     * codes are ignored.
     */
    protected void getRtcServiceWithRetry(JSONObject message, int retryTimes) {
        if (mState == StateEnum.IDLE) {
            OnerLogUtil.i(TAG, "get rtc service with retry when current is idle");
            return;
        }
        OnerLogUtil.i(TAG, "get rtc service with retry time:" + retryTimes);
        OnerEventDispatcher.post(SignalingRequest.builder()
                .setSignaling("getRTCService")
                .setMessage(message)
                .setAck(args -> {
                    if (args != null && args[0] instanceof JSONObject) {
                        // Cancelled before parsing, so the HTTP path does not also deliver a
                        // result for this request.
                        HttpRequestController.cancelRtcHttpRequest(true);
                        OnerThreadpool.postToWorker(() -> {
                            GetRtcServiceResponse response = GetRtcServiceResponse.fromSignaling(
                                    (JSONObject) args[0]);
                            if (200 == response.code) {
                                onGetRtcServiceSuccess(response);
                            } else if (400 <= response.code && 500 > response.code) {
                                OnerReport.error(1044,
                                        "getRtcService Fail : configure error. Message : " + response.toString());
                                OnerEventDispatcher.post(
                                        new SdkErrorEvent(0,
                                                1044,
                                                "configure error"));
                            } else if (500 <= response.code && 600 > response.code) {
                                // Example: the first request has retryTimes 0. Each 5xx answer
                                // schedules the next attempt while retryTimes is at most 10, so
                                // attempts 0 through 11 are sent and the answer to attempt 11 is
                                // only logged.
                                if (retryTimes <= GET_RTC_SERVICE_RETRY_TIMES) {
                                    OnerThreadpool.postToWorkDelayed(
                                            () -> getRtcServiceWithRetry(message, retryTimes + 1), 1,
                                            TimeUnit.SECONDS);
                                } else {
                                    OnerLogUtil.w(TAG, "retry get rtc service expire max times:" + retryTimes);
                                }
                            } else if (700 <= response.code && 800 > response.code) {
                                OnerLogUtil.w(TAG, "get rtc service with bad token");
                                OnerReport.error(
                                        1049,
                                        "getRtcService Fail : bad token. Message : " + response.toString());
                                OnerEventDispatcher.post(
                                        new SdkErrorEvent(0,
                                                1049,
                                                "bad token"));
                                if (response.code == 702) {
                                    OnerEventDispatcher.post(
                                            new SdkErrorEvent(0, 1211,
                                                    "wrong channel id"));
                                } else {
                                    OnerEventDispatcher.post(
                                            new SdkErrorEvent(0,
                                                    1049,
                                                    "bad token"));
                                }
                            }
                        });
                    } else {
                        OnerLogUtil.w(TAG, "bad get rtc service response");
                    }
                })
                .build());
    }

    /**
     * Reached from both the signaling ack and the HTTP answer, and acts on mState. IDLE ignores
     * the response. CONFIGURE keeps, replaces or creates the engine without joining. IN_ROOM
     * creates the engine if needed and then rejoins or switches. UPDATE_PROVIDER switches with the
     * switch callbacks.
     */
    private void onGetRtcServiceSuccess(GetRtcServiceResponse response) {
        OnerLogUtil.i(TAG, "get rtc service success in state:" + mState + ", event:" + response);
        reportGetRtcService();
        if (StateEnum.IDLE == mState) {
            OnerLogUtil.i(TAG, "get rtc service success but state is IDLE");
        } else if (StateEnum.CONFIGURE == mState) {
            OnerLogUtil.i(TAG, "get rtc service success state is CONFIGURE");
            // If the engine already exists for the named provider it is kept. Otherwise the
            // destroy-completed callback is armed before destroy(true), so the callback is in
            // place when destroy finishes; it then builds mProvider from the response and creates
            // the new engine on the worker.
            if (mRtcEngine != null) {
                if (mProvider.name.equals(response.provider)) {
                    OnerLogUtil.i(TAG, "get rtc service success . No need to update engine");
                    reportSubEngineCreateState("success", "get rtc service success . No need to update engine");
                } else {
                    mRtcEngine.setOnDestroyCompletedCallback(() -> OnerThreadpool.postToWorker(() -> {
                        mProvider = Provider.from(response);
                        OnerReport.setOnerProvider(mProvider.name);
                        boolean ret = createEngine();
                        if (!ret) {
                            return;
                        }
                        reportSubEngineCreateState("success", "get rtc service success, update engine");
                        RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
                    }));
                    mRtcEngine.destroy(true);
                    mRtcEngine = null;
                }
            } else {
                OnerLogUtil.i(TAG, "Create engine " + response.provider);
                mProvider = Provider.from(response);
                OnerReport.setOnerProvider(mProvider.name);
                boolean ret = createEngine();
                if (!ret) {
                    return;
                }
                reportSubEngineCreateState("success", "get rtc service success, create engine");
                RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
            }
        } else if (StateEnum.IN_ROOM == mState) {
            OnerLogUtil.i(TAG, "get rtc service success is IN_ROOM ");
            // joinChannel ran before the provider was known, so the engine is created here.
            // mProvider now comes from this response, so its name matches response.provider and
            // the branch below joins.
            if (mRtcEngine == null) {
                OnerLogUtil.i(TAG, "Create engine " + response.provider);
                mProvider = Provider.from(response);
                OnerReport.setOnerProvider(mProvider.name);
                boolean ret = createEngine();
                if (!ret) {
                    return;
                }
                reportSubEngineCreateState("success", "get rtc service success, create engine");
                RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
            }
            // The room, user and token from the response replace the stored ones, and the session
            // joins again. This covers both the first join after late creation and a token refresh
            // for the same provider.
            if (mProvider.name.equals(response.provider)) {// 原provider token更新，需要主动join room
                mProvider.roomId = response.roomID;
                mProvider.userId = response.userID;
                mProvider.token = response.token;
                sendJoinRoomSignaling();
                mRtcEngine.joinChannel(mProvider.token, mProvider.roomId, mOnerEngineData.optionalInfo, mProvider.userId, mProvider.traceId);
            } else {
                OnerLogUtil.i(TAG, "Update engine " + response.provider);
                // A different provider while in the room switches without the switch-start
                // callbacks, because isSwitch is false.
                updateRtcProvider(Provider.from(response), false);
            }
        } else if (StateEnum.UPDATE_PROVIDER == mState) {
            // UPDATE_PROVIDER switches with the switch-start and stage callbacks.
            updateRtcProvider(Provider.from(response), true);
        }
    }

    /**
     * Copies the HTTP answer into a GetRtcServiceResponse and goes straight to the success path.
     * Its code field is never read on this path, so no code check applies.
     */
    private void httpProviderResponseHandler(OnUpdateProviderEvent response) {
        OnerLogUtil.d(TAG, "handle http rtc response");
        GetRtcServiceResponse serviceResponse = new GetRtcServiceResponse();
        serviceResponse.provider = response.provider;
        serviceResponse.appID = response.appId;
        serviceResponse.roomID = response.roomId;
        serviceResponse.userID = response.userId;
        serviceResponse.token = response.token;
        serviceResponse.sign = response.sign;
        onGetRtcServiceSuccess(serviceResponse);
    }

    /**
     * A provider with the same name is a no-op. Otherwise every user is reported offline, the
     * destroy-completed callback is armed, and the old engine leaves and is destroyed. The
     * callback creates the new engine on the worker, applies the before-join settings, joins with
     * the new provider's token, room and user, and then applies the after-join settings.
     */
    private void updateRtcProvider(Provider newProvider, boolean isSwitch) {
        if (newProvider.name.equals(mProvider.name)) {
            OnerLogUtil.i(TAG, "Update rtc provider while the same");
            return;
        }
        OnerReport.onerUpdateRtcProviderReport(
                0, "Start : switch from " + mProvider.name + " to " + newProvider.name);
        if (null != mOnerEngineHandlerProxy && isSwitch) {
            mOnerEngineHandlerProxy.setRtcStage(OnerEngineHandlerProxy.UpdateRtcStage.RELEASE_ORIGINAL_ENGINE);
            mOnerEngineHandlerProxy.onRtcProviderSwitchStart();
        }
        if(null != mOnerEngineHandlerProxy) {
            mOnerEngineHandlerProxy.makeAllUsersOffline();
        }
        // mProvider is switched before destroy, so the provider reported just below is already the
        // new one; the callback assigns it again before createEngine.
        mProvider = newProvider;
        mRtcEngine.setOnDestroyCompletedCallback(() -> OnerThreadpool.postToWorker(() -> {
            mProvider = newProvider;
            boolean success = createEngine();
            if (!success) {
                return;
            }
            RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
            if (null != mOnerEngineHandlerProxy) {
                mOnerEngineHandlerProxy.setJoinChannelTime(System.currentTimeMillis());
            }
            mRtcEngine.joinChannel(newProvider.token, mProvider.roomId, mOnerEngineData.optionalInfo, mProvider.userId, mProvider.traceId);
            RtcEngineFactory.setEngineAfterJoinChannel(mRtcEngine, mOnerEngineData);
        }));
        mRtcEngine.leaveChannel();
        mRtcEngine.destroy(true);
        OnerReport.setOnerProvider(mProvider.name);
        // JOIN_NEW_ENGINE is set once destroy has been called. That may be before the callback has
        // created and joined the new engine.
        if (null != mOnerEngineHandlerProxy && isSwitch) {
            mOnerEngineHandlerProxy.setRtcStage(OnerEngineHandlerProxy.UpdateRtcStage.JOIN_NEW_ENGINE);
        }
    }

    /**
     * Reports the service success once per configure cycle; configureEngineInternal and
     * leaveChannel clear the flag.
     */
    private void reportGetRtcService() {
        if (!mIsReportGetRtcServiceState) {
            mIsReportGetRtcServiceState = true;
            OnerReport.reportState("join_getRTCService", "success", "");
        }
    }

    /**
     * Every engine-creation outcome is reported under one state key with a status and a message.
     */
    private void reportSubEngineCreateState(String status, String message) {
        OnerReport.reportState("join_subEngine", status, message);
    }

    /**
     * Forwards this layer's log lines to the application handler through the proxy. Exceptions
     * thrown by the handler are swallowed, so logging never breaks the code that logged. Being a
     * field initializer, it exists before any constructor posts its setup task.
     */
    private OnerLogUtil.LoggerSink mLoggerSink = ((level, msg, ex)-> {
        try {
            if (null != mOnerEngineHandlerProxy) {
                mOnerEngineHandlerProxy.onLoggerMessage(level, msg, ex);
            }
        } catch (Exception e) {}
    });
}
