/*
 * Adapts a shared RTC engine, obtained from EngineManager, to the classroom RtcEngine interface
 * for live lessons. The constructor fetches and configures the engine and routes its callbacks to
 * an inner handler through a proxy, and that handler forwards them to an EngineListener, updates
 * network quality and enriches log reports. Locally produced frames arrive through onVideoFrame
 * and are pushed to the engine as an external source, optionally carrying an NTP timestamp in
 * their metadata. The expected order is construct, joinChannel, then leaveChannel and
 * releaseResources, with PublishStreamTracker recording join and publish milestones along the way.
 */
package com.edu.classroom.rtc.engine2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.TextureView;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.log.EventLogger;
import com.edu.classroom.base.imagecache.ImageCacheConfig;
import com.edu.classroom.base.monitor.ServiceReporter;
import com.edu.classroom.base.time.TimeUtils;
import com.edu.classroom.base.device.LogFileProvider;
import com.edu.classroom.base.device.NetworkQuality;
import com.edu.classroom.rtc.api.PublishStreamTracker;
import com.edu.classroom.rtc.api.ResolutionParams;
import com.edu.classroom.rtc.api.ResolutionStrategy;
import com.edu.classroom.rtc.api.RtcEventReporter;
import com.edu.classroom.rtc.api.engine.RtcEngine;
import com.edu.classroom.rtc.api.entity.ClientRole;
import com.edu.classroom.rtc.di.RtcEnumMapper;
import com.edu.classroom.rtc.engine.EngineListener;
import com.edu.classroom.rtc.engine.EngineManager;
import com.edu.classroom.rtc.engine.RtcEngineHandlerProxy;
import com.edu.classroom.rtc.effect.LiveStreamManager;
import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.OnerEngine;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LiveRtcEngine implements LiveStreamManager.VideoFrameListener, RtcEngine {

    /**
     * Set by joinChannel, returned by getChannelId and logged on leave; null before the first
     * join.
     */
    private String roomId;
    private Context context;
    private String appId;
    /**
     * Proxy whose delegate is pointed at engineHandler, so engine callbacks reach this instance
     * rather than an earlier owner of the shared engine.
     */
    private RtcEngineHandlerProxy engineHolder;
    private OnerEngine rtcEngine;
    private EngineListener callback;
    /**
     * Bound to the main looper so remote views are created on the UI thread.
     */
    private Handler mainHandler;
    private String localUserId;
    /**
     * Created through ensureRenderHelper; released and nulled by resetPublish, and rebuilt by
     * toggleLocalPreview.
     */
    private LiveStreamManager renderHelper;

    /**
     * Receives the join return code, join success, the first local audio frame and each external
     * push result; its timeout is cancelled in releaseResources.
     */
    private PublishStreamTracker joinTracker = new PublishStreamTracker();

    /**
     * Both options are attached to every log report; pullFallbackOption is 1 while dual-stream
     * receive is on and 0 otherwise.
     */
    private int pullFallbackOption = 0;
    private int sendFallbackOption = 0;

    /**
     * 定时注入ntp时间戳到视频Metadata的开关
     */
    private boolean ntpTimestampEnabled = false;
    /**
     * Zero means no timestamp has been injected yet; firstNtpTimestamp marks the start of the
     * injection window.
     */
    private long lastNtpTimestamp = 0;
    private long firstNtpTimestamp = 0;
    /**
     * Injections are at least ntpMinIntervalMs apart and end ntpMaxDurationMs after the first one.
     */
    private int ntpMinIntervalMs = 100;
    private int ntpMaxDurationMs = 10000;

    /**
     * 视频遮挡标识，在拉流遮挡根据该flag设置RTE美颜处理逻辑
     */
    private boolean videoPaused = true;

    /**
     * isPreload only affects the preload report; isBroadcast is unboxed to choose the role, so it
     * must not be null.
     */
    public LiveRtcEngine(Context context, boolean isPreload, String appId, ExecutorService executor,
            EngineListener callback,
            Boolean isBroadcast) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        this.callback = callback;
        this.appId = appId;
        ClassroomConfig config = ClassroomConfig.obtain();
        // Kept to tell the local user's network quality callbacks from remote ones.
        localUserId = config.getAccountInfo().getUserId().invoke();
        EngineManager.WrappedEngine engine = EngineManager
                .getEngine(context, appId, !config.getNetworkConfig().isBoe());
        // Runs before the delegate is set and reads the engine's preload flag and creation time.
        reportPreload(isPreload, engine);
        engineHolder = engine.proxyEngineHandler;
        rtcEngine = engine.engine;
        // The delegate is set before the engine life count is started, so no callback is lost once
        // this instance counts as a user.
        engineHolder.setDelegate(engineHandler);
        EngineManager.engineLifeStart();

        final ImageCacheConfig cc = config.getSettings();

        rtcEngine.setChannelProfile(OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING);

        // 云上三方 RTC 配置
        rtcEngine.setParameters(
                "{\"agora\": [{\"rtc.min_playout_delay\": 50}, {\"che.audio.specify.codec\": \"OPUSFB\"}"
                        + (cc.getEnableWarmup().invoke() ? "" : ",{\"che.hardware_encoding\": 0}")
                        + "] }");

        // Video comes from onVideoFrame pushes rather than the engine capturing by itself.
        rtcEngine.setExternalVideoSource(true, true, true, true);
        OnerDefines.ClientRole clientRole = isBroadcast
                ? OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER
                : OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT;
        rtcEngine.setClientRole(clientRole);
        rtcEngine.enableAudio();
        rtcEngine.enableVideo();
        rtcEngine.setLocalVideoMirrorMode(OnerDefines.MirrorMode.CLOSE_MIRROR_MODE);
        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        // Dual stream starts off in both directions; setRecvDualStream can turn receiving on
        // later.
        rtcEngine.enableSendDualStream(false);
        rtcEngine.enableRecvDualStream(false);
        // Initial profile is 320x240 at 15 fps with bitrate 225, and a null strategy handed to the
        // enum mapper.
        Pair<Integer, Integer> p = new Pair<>(320, 240);
        setVideoResolution(p.getFirst(), p.getSecond(), 15, 225, null);
        File logFile = LogFileProvider.getLogFile(context);
        if (logFile != null) {
            rtcEngine.setLogFile(logFile.getAbsolutePath());
        }
        rtcEngine.enableAudioVolumeIndication(300, 3);

        // The reported role is the broadcaster ordinal whatever isBroadcast chose, and the
        // resolution goes out as the string "320,240".
        RtcEventReporter
                .INSTANCE.reportStreamConfig(OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER.ordinal(), 300,
                p.getFirst() + "," + p.getSecond(),
                15, 225);
    }

    /**
     * Returns true without touching the engine.
     */
    @Override
    @SuppressLint("CheckResult")
    public boolean updatePublishState(int bizWeight, boolean enable) {
        return true;
    }

    /**
     * ret stays -1 when the engine is null or an exception is thrown, and the tracker gets that
     * value; the method itself returns true either way.
     */
    @Override
    public boolean joinChannel(String appId, String roomId, String token, String clientConfig) {
        int ret = -1;
        this.roomId = roomId;
        try {
            if (rtcEngine != null) {
                // The engine is configured with app, room and client config before joinChannel is
                // called with the token.
                rtcEngine.configureEngine(appId, roomId, clientConfig);
                ret = rtcEngine.joinChannel(token);
                RtcEventReporter.INSTANCE.reservedWithCode(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RtcEventReporter.INSTANCE.reportExceptionError(e.toString());
        }
        joinTracker.reportJoinChannelBegin(ret);
        return true;
    }

    /**
     * Optionally demotes to silent audience, then releases the render helper so a later preview
     * starts from a fresh one.
     */
    @Override
    public void resetPublish(boolean clearRole) {
        if (rtcEngine != null) {
            if (clearRole) {
                rtcEngine.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
            }
            muteLocalVideo(true);
            enableLocalAudio(true);
        }
        if (renderHelper != null) {
            renderHelper.release();
            renderHelper = null;
        }

        RtcEventReporter.INSTANCE.reportStopPublish();
    }

    @Override
    public void leaveChannel() {
        // The leave event is logged before leaving so appId and roomId are recorded while the
        // channel is still active.
        if (rtcEngine != null) {
            reportLeaveChannel();
            rtcEngine.leaveChannel();
        }

    }

    @Override
    public void muteRemoteAudio(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(mute);
        }
    }

    @Override
    public void setVideoResolution(int width, int height, int frameRate, int bitrate,
            ResolutionStrategy strategy) {
        if (rtcEngine != null) {
            rtcEngine.setVideoResolution(width, height, frameRate, bitrate,
                    RtcEnumMapper.INSTANCE.toOnerDegradationPrefer(strategy));
        }
    }

    /**
     * engineLifeEnd pairs with engineLifeStart in the constructor and comes before
     * tryDestroyEngine, so this instance is no longer counted when destruction is attempted.
     */
    @Override
    public void releaseResources() {
        joinTracker.cancelTimeout();
        EngineManager.engineLifeEnd();
        EngineManager.tryDestroyEngine();

        RtcEventReporter.INSTANCE.reportEngineDestroy();
    }

    private void ensureRenderHelper() {
        if (renderHelper != null) {
            return;
        }
        renderHelper = new LiveStreamManager(this);
    }

    /**
     * The timestamp is written into the frame before it is pushed, so the metadata travels with
     * that same frame.
     */
    @Override
    public void onVideoFrame(@NotNull OnerVideoFrame videoFrame) {
        injectNtpTimestamp(videoFrame);
        boolean result = rtcEngine.pushExternalVideoFrame(videoFrame);
        joinTracker.onExternalVideoPushResult(result);
    }

    /**
     * videoPaused is stored only while a render helper exists; the filter is bypassed when
     * isPaused is false, and toggleLocalPreview reapplies the stored value.
     */
    @Override
    public void setVideoEnabled(boolean isPaused) {
        if (renderHelper != null) {
            videoPaused = isPaused;
            renderHelper.setFilterBypassed(!isPaused);
            RtcEventReporter.INSTANCE.reportEnableEffect(isPaused);
        }
    }

    private void setupRemoteView(OnerEngine engine, TextureView textureView, String userId) {
        engine.setupRemoteVideo(
                new OnerVideoCanvas(textureView, 1, null, userId));
        RtcEventReporter.INSTANCE.reportStartPlayUser(userId);
    }

    /**
     * Forwards engine callbacks to the EngineListener, skipping each one while callback is null.
     */
    private OnerEngineHandler engineHandler = new OnerEngineHandler() {

        @Override
        public void onWarning(int errorCode) {
            if (callback != null) {
                callback.onState(errorCode);
            }
        }

        @Override
        public void onError(int error) {
            if (callback != null) {
                callback.onError(error);
            }
        }

        // Besides notifying the listener, this marks the join as successful in the tracker.
        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            if (callback != null) {
                callback.onUserEvent(channel, uid, elapsed);
            }
            joinTracker.reportJoinChannelSuccess();
        }

        @Override
        public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
            if (callback != null) {
                callback.onUserStateChanged(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (callback != null) {
                callback.onRtcStats(stats);
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            if (callback != null) {
                callback.onLocalVideoStats(stats);
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            if (callback != null) {
                callback.onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            if (callback != null) {
                callback.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            if (callback != null) {
                callback.onUserLeft(uid, reason);
            }
        }

        // The first local audio frame is reported to the listener as a connection state and
        // counted by the tracker.
        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (callback != null) {
                callback.onConnectionState(elapsed);
            }
            joinTracker.onFirstLocalAudioFrame();
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, int elapsed) {
            EventLogger.logEvent("first_audio_frame", (long) elapsed);
        }

        // A view is only created for users the listener reports as online, and creation is posted
        // to the main thread.
        @Override
        public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
            if (callback != null && callback.isUserOnline(uid)) {
                mainHandler.post(() -> createRemoteView(uid, elapsed));
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
        }

        // Runs on the main thread and checks rtcEngine again; the new view is bound to the user
        // before the listener receives it.
        private void createRemoteView(String uid, int elapsed) {
            if (rtcEngine != null) {
                TextureView textureView = rtcEngine.createTextureRenderView(context);
                setupRemoteView(rtcEngine, textureView, uid);
                if (callback != null) {
                    callback.setRemoteView(uid, textureView, elapsed);
                }
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
        }

        /**
         * 网络质量回调
         */
        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
            // TextUtils.equals treats two nulls as equal; the local user updates uplink from
            // txQuality, anyone else updates downlink from rxQuality.
            if (TextUtils.equals(uid, localUserId)) {
                NetworkQuality.INSTANCE.updateUplinkQuality(txQuality);
            } else {
                NetworkQuality.INSTANCE.updateDownlinkQuality(rxQuality);
            }
        }

        /**
         * 音量回调
         */
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (callback != null) {
                callback.onAudioVolume(speakers, totalVolume);
            }
        }

        // Interrupted, lost and banned connections reach onError as 0, 1 and 2 respectively,
        // through the same method that takes engine error codes.
        @Override
        public void onConnectionInterrupted() {
            if (callback != null) {
                callback.onError(0);
            }
        }

        @Override
        public void onConnectionLost() {
            if (callback != null) {
                callback.onError(1);
            }
        }

        @Override
        public void onConnectionBanned() {
            if (callback != null) {
                callback.onError(2);
            }
        }

        // Adds role, host, channel, SDK and app version and both fallback options to the engine's
        // own params object, then reports it; a null params is dropped and any failure is
        // swallowed.
        @Override
        public void onLogReport(String event, JSONObject params) {
            if (params == null) {
                return;
            }
            try {
                params.put("ex_app_role", "student");
                params.put("ex_host_id", ClassroomConfig.obtain().getAppProperty().getAid());
                params.put("ex_channel", ClassroomConfig.obtain().getAppProperty().getChannel());
                params.put("ex_sdk_version", "0.4.0");
                params.put("ex_app_version",
                        ClassroomConfig.obtain().getAppProperty().getAppVersion());
                params.put("ex_send_fallback_option", sendFallbackOption);
                params.put("ex_pull_fallback_option", pullFallbackOption);

                ServiceReporter.INSTANCE.reportEvent(event, params);
            } catch (Exception e) {
                // report failures are ignored
            }
        }

        // A successful provider switch is passed to the listener as onStop.
        @Override
        public void onRtcProviderSwitchSuccess() {
            if (callback != null) {
                callback.onStop();
            }
        }

        // Engine configuration success, which follows configureEngine in joinChannel, becomes
        // onReady.
        @Override
        public void onConfigureEngineSuccess() {
            if (callback != null) {
                callback.onReady();
            }
        }
    };

    @Override
    public void setClientRole(ClientRole role) {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(
                    RtcEnumMapper.INSTANCE.toRtcClientRole(role));
        }
    }

    @Override
    public String getSdkVersion() {
        if (rtcEngine != null) {
            return rtcEngine.getSdkVersion();
        }
        return null;
    }

    @Override
    public void enableLocalAudio(boolean enable) {
    }

    @Override
    public void muteLocalVideo(boolean enable) {
    }

    @Override
    public void muteLocalAudio(boolean enable) {
    }

    @Override
    public void setSendDualStream(boolean mute) {
    }

    /**
     * Logs only when this construction was not itself a preload. A preloaded engine reports state
     * 0 with its age: created at 5000 ms and reused at 8000 ms gives 3000; otherwise state 1. JSON
     * errors are ignored.
     */
    private void reportPreload(boolean isPreload, EngineManager.WrappedEngine engine) {
        try {
            JSONObject extra = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            category.put("sence", "live");

            if (!isPreload) {
                if (engine.preload) {
                    extra.put("rtc_engine_preload_state", 0);
                    data.put("rtc_engine_preload_interval",
                            SystemClock.elapsedRealtime() - engine.createTime);
                    metric.put("cost_time", SystemClock.elapsedRealtime()
                            - engine.createTime);
                    metric.put("state", 0);
                } else {
                    extra.put("rtc_engine_preload_state", 1);
                    metric.put("state", 1);
                }
                EventLogger.logEvent("classroom", "classroom_rtc_preload", extra, data, category,
                        metric);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Category and metric objects carry the scene, app id and room id; failures are ignored.
     */
    private void reportLeaveChannel() {
        try {
            JSONObject cata = new JSONObject();
            cata.put("scene", "live");

            JSONObject metric = new JSONObject();
            metric.put("appId", appId);
            metric.put("room_id", roomId);

            EventLogger.logEvent("classroom", "rtc_engine_leavechannel", null, null, cata, metric);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when there is no render helper. Turning on rebuilds the helper around the
     * existing texture view and reapplies the bypass state; turning off only hides the preview
     * once the stream has started.
     */
    @Override
    public boolean toggleLocalPreview(boolean isOn) {
        if (renderHelper == null) {
            return false;
        }

        if (isOn) {
            TextureView textureRenderView = renderHelper.getTextureView();
            renderHelper.release();
            renderHelper = null;
            ensureRenderHelper();
            renderHelper.setTextureView(textureRenderView);
            renderHelper.setFilterBypassed(!videoPaused);
            return true;
        } else {
            if (renderHelper.isStreamStarted()) {
                renderHelper.setPreviewHidden(true);
                return true;
            }
            return false;
        }
    }

    /**
     * The fallback option is stored as well as applied, so later log reports carry it.
     */
    @Override
    public void setRecvDualStream(boolean useDual) {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.enableRecvDualStream(useDual);
        pullFallbackOption = useDual ? 1 : 0;
        rtcEngine.setRemoteSubscribeFallbackOption(pullFallbackOption);

        RtcEventReporter.INSTANCE.reportEnableReceiveDual(useDual);
    }

    /**
     * Applies the low stream profile and reports the same four values.
     */
    @Override
    public void setLowStreamResolution(int width, int height, int frameRate, int bitrate) {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.setVideoLowStreamResolution(width, height, frameRate, bitrate);
        RtcEventReporter.INSTANCE
                .reportLowResolutionParams(new ResolutionParams(width, height, frameRate, bitrate));
    }

    /**
     * Runs only while enabled and while TimeUtils reports a synced clock. With the first injection
     * at 1000 ms, a frame at 1050 is skipped (50 ≤ 100) and one at 1101 is stamped. At 11000 the
     * window is reached, so the frame is skipped without disabling; at 11001 the difference
     * exceeds 10000 and injection turns off.
     */
    private void injectNtpTimestamp(OnerVideoFrame videoFrame) {
        if (!ntpTimestampEnabled || !TimeUtils.isSynced()) {
            return;
        }
        long currentTime = TimeUtils.currentTimeMillis();
        // skip frames inside the minimum interval, and stop once the maximum duration has passed
        if (lastNtpTimestamp != 0 && (currentTime - lastNtpTimestamp <= ntpMinIntervalMs
                || currentTime - firstNtpTimestamp >= ntpMaxDurationMs)) {
            if (currentTime - firstNtpTimestamp > ntpMaxDurationMs) {
                ntpTimestampEnabled = false;
            }
            return;
        }

        try {
            // The metadata is a JSON object whose timestamp is written as a string and attached to
            // the frame as a byte buffer.
            JSONObject object = new JSONObject();
            object.put("type", "ntp_timestamp");
            object.put("ntp_timestamp", "" + currentTime);
            byte[] extra = object.toString().getBytes();
            ByteBuffer buffer = ByteBuffer.wrap(extra);
            buffer.put(extra);
            buffer.flip();
            videoFrame.videoFrameExtendedData = buffer;

            // firstNtpTimestamp is set once, on the first successful injection, and the duration
            // limit is measured from it.
            if (firstNtpTimestamp == 0) {
                this.firstNtpTimestamp = currentTime;
            }
            this.lastNtpTimestamp = currentTime;
        } catch (Exception e) {
            // ignore this exception
        }
    }

    /**
     * Null until joinChannel has been called.
     */
    @Override
    public String getChannelId() {
        return roomId;
    }
}
