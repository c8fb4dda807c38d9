/*
 * Bridges the classroom's RtcEngine interface to a shared OnerEngine obtained from EngineManager,
 * so that a student client can publish and play live audio and video. The constructor configures
 * the engine and installs an inner OnerEngineHandler as the delegate of the manager's handler
 * proxy. Engine callbacks are forwarded to the EngineListener, the PublishStreamTracker and the
 * reporters. Publishing creates a LiveStreamManager preview that calls back into onVideoFrame,
 * which may stamp NTP time on frames before pushing them to the engine as an external video
 * source. Most methods first ask PatchProxy whether a replacement is installed and return its
 * result early if so.
 */
package com.edu.classroom.rtc.effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.TextureView;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.device.NetworkQuality;
import com.edu.classroom.base.log.EventLogger;
import com.edu.classroom.base.time.TimeUtils;
import com.edu.classroom.base.imagecache.ImageCacheConfig;
import com.edu.classroom.base.monitor.ServiceReporter;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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

/**
 * Also acts as the LiveStreamManager frame sink, so every frame the preview produces comes back
 * through onVideoFrame.
 */
public class RtcEngineController implements LiveStreamManager.VideoFrameListener, RtcEngine {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private String roomId;
    private String localUid;
    private String appId;
    private EngineListener listener;
    /**
     * Collects join, first-frame, publish-flag and push-result events; its timeout is cancelled in
     * releaseResources.
     */
    private PublishStreamTracker statsTracker = new PublishStreamTracker();
    /**
     * Holds 0 or 1, set by setRecvDualStream and setSendDualStream, and is copied into every
     * enriched log report as ex_pull_fallback_option or ex_send_fallback_option.
     */
    private int pullFallbackOption = 0;
    private int sendFallbackOption = 0;

    private OnerEngine engine;
    private Handler mainHandler;

    /**
     * Proxy owned by EngineManager; this controller only sets its delegate, so engine callbacks
     * reach engineHandler below.
     */
    private RtcEngineHandlerProxy callbackRegistry;

    /**
     * Null until the first updatePublishState with a live engine, and null again after
     * resetPublish releases it.
     */
    private LiveStreamManager previewRenderer;
    /**
     * Turned on only when a fresh preview view is handed to a non-null listener, and turned off
     * once the max window has elapsed.
     */
    private boolean ntpInjectEnabled = false;
    /**
     * Zero means no frame has been stamped yet in the current window, so the next synced frame is
     * stamped at once.
     */
    private long lastNtpTimestamp = 0;
    private long firstNtpTimestamp = 0;
    /**
     * Milliseconds: a stamp is written at most about every 100 ms, and only within 10000 ms of the
     * first stamp.
     */
    private int ntpMinIntervalMs = 100;
    private int ntpMaxIntervalMs = 10000;

    /**
     * Remembers the last filter state so that a recreated preview in toggleLocalPreview gets the
     * same bypass setting.
     */
    private boolean videoEnabled = true;

    /**
     * Delegate for engine callbacks; every non-empty handler checks the listener for null, so a
     * controller built without a listener still runs.
     */
    private OnerEngineHandler engineHandler = new OnerEngineHandler() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onConfigureEngineSuccess() {
            // Returns early when PatchProxy reports a replacement; otherwise a configured engine
            // is signalled to the listener as ready.
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10600).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onReady();
            }
        }

        @Override
        public void onNetworkQuality(String uid, int upQuality, int downQuality) {
            if (PatchProxy.proxy(new Object[]{uid, new Integer(upQuality), new Integer(downQuality)}, this, patchRedirect, false, 10601).isSupported) {
                return;
            }
            // Quality for the local user updates only the uplink value, and any other uid updates
            // only the downlink, e.g. a report for a remote teacher feeds downQuality into
            // NetworkQuality.
            if (TextUtils.equals(uid, localUid)) {
                NetworkQuality.INSTANCE.updateUplinkQuality(upQuality);
            } else {
                NetworkQuality.INSTANCE.updateDownlinkQuality(downQuality);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            if (PatchProxy.proxy(new Object[]{channel, uid, new Integer(elapsed)}, this, patchRedirect, false, 10602).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onUserEvent(channel, uid, elapsed);
            }
            // Runs after the listener callback and also when the listener is null, so the tracker
            // always sees the join.
            statsTracker.reportJoinChannelSuccess();
        }

        @Override
        public void onRtcProviderSwitchSuccess() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10603).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onStop();
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
            if (PatchProxy.proxy(new Object[]{channel, uid, new Integer(elapsed)}, this, patchRedirect, false, 10604).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onUserStateChanged(channel, uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
            if (PatchProxy.proxy(new Object[]{uid, new Integer(width), new Integer(height), new Integer(elapsed)}, this, patchRedirect, false, 10605).isSupported) {
                return;
            }
            // Frames from users the listener does not consider online get no view; view creation
            // and the listener call are posted to the main looper, since Android views belong to
            // the UI thread.
            if (listener != null && listener.isUserOnline(uid)) {
                mainHandler.post(() -> {
                    renderRemoteView(uid, elapsed);
                });
            }
        }

        // Runs on the main thread; it does nothing if the engine is gone by the time the posted
        // task runs, and it binds the new view to the uid before the listener receives it.
        private void renderRemoteView(String uid, int elapsed) {
            if (PatchProxy.proxy(new Object[]{uid, new Integer(elapsed)}, this, patchRedirect, false, 10620).isSupported) {
                return;
            }
            if (engine != null) {
                TextureView remoteView = engine.createTextureRenderView(context);
                RtcEngineController.this.setupRemoteVideo(engine, remoteView, uid);
                if (listener != null) {
                    listener.setRemoteView(uid, remoteView, elapsed);
                }
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            if (PatchProxy.proxy(new Object[]{new Integer(elapsed)}, this, patchRedirect, false, 10606).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onConnectionState(elapsed);
            }
            statsTracker.onFirstLocalAudioFrame();
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, int elapsed) {
            if (PatchProxy.proxy(new Object[]{uid, new Integer(elapsed)}, this, patchRedirect, false, 10607).isSupported) {
                return;
            }
            // Only the elapsed time is logged; the uid is not included in the event.
            EventLogger.logEvent("first_audio_frame", (long) elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
        }

        @Override
        public void onWarning(int warn) {
            if (PatchProxy.proxy(new Object[]{new Integer(warn)}, this, patchRedirect, false, 10608).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onState(warn);
            }
        }

        @Override
        public void onError(int err) {
            if (PatchProxy.proxy(new Object[]{new Integer(err)}, this, patchRedirect, false, 10609).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onError(err);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10610).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onRtcStats(stats);
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            if (PatchProxy.proxy(new Object[]{uid, new Integer(elapsed)}, this, patchRedirect, false, 10611).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            if (PatchProxy.proxy(new Object[]{uid, new Integer(reason)}, this, patchRedirect, false, 10612).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onUserLeft(uid, reason);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (PatchProxy.proxy(new Object[]{speakers, new Integer(totalVolume)}, this, patchRedirect, false, 10613).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onAudioVolume(speakers, totalVolume);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
        }

        @Override
        public void onConnectionInterrupted() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10614).isSupported) {
                return;
            }
            // Interrupted, lost and banned connections are reported through onError with the fixed
            // codes 0, 1 and 2, alongside real engine error codes.
            if (listener != null) {
                listener.onError(0);
            }
        }

        @Override
        public void onConnectionLost() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10615).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onError(1);
            }
        }

        @Override
        public void onConnectionBanned() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10616).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onError(2);
            }
        }

        @Override
        public void onLogReport(String type, JSONObject data) {
            if (PatchProxy.proxy(new Object[]{type, data}, this, patchRedirect, false, 10617).isSupported) {
                return;
            }
            // A report without a payload is dropped instead of being forwarded empty.
            if (data == null) {
                return;
            }
            // Adds role, app, channel and fallback fields to the engine's own JSON before sending
            // it on; any JSON or config failure is swallowed so the callback never throws back
            // into the engine.
            try {
                data.put("ex_app_role", "student");
                data.put("ex_host_id", ClassroomConfig.obtain().getAppProperty().getAid());
                data.put("ex_channel", ClassroomConfig.obtain().getAppProperty().getChannel());
                data.put("ex_sdk_version", "0.4.0");
                data.put("ex_app_version", ClassroomConfig.obtain().getAppProperty().getAppVersion());
                data.put("ex_send_fallback_option", sendFallbackOption);
                data.put("ex_pull_fallback_option", pullFallbackOption);
                ServiceReporter.INSTANCE.reportEvent(type, data);
            } catch (Exception e) {
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10618).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10619).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onLocalVideoStats(stats);
            }
        }
    };

    /**
     * isBroadcaster is unboxed when picking the role, so it must not be null; preloadExecutor is
     * not read here.
     */
    public RtcEngineController(
            Context context,
            boolean fromPreload,
            String appId,
            ExecutorService preloadExecutor,
            EngineListener listener,
            Boolean isBroadcaster
    ) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.appId = appId;

        // The local uid is captured once here and later compared in onNetworkQuality to tell
        // uplink reports from downlink ones.
        ClassroomConfig classroomConfig = ClassroomConfig.obtain();
        this.localUid = classroomConfig.getAccountInfo().getUserId().invoke();
        // The third argument is the negation of the network config's isBoe flag; the returned
        // wrapper carries the engine, its handler proxy, and the preload flag and creation time
        // read by reportPreload.
        EngineManager.WrappedEngine engineInstance = EngineManager.getEngine(context, appId, !classroomConfig.getNetworkConfig().isBoe());

        reportPreload(fromPreload, engineInstance);
        this.callbackRegistry = engineInstance.proxyEngineHandler;
        this.engine = engineInstance.engine;
        // The delegate is set before any engine configuration, so callbacks triggered by the setup
        // calls below already reach engineHandler.
        this.callbackRegistry.setDelegate(this.engineHandler);

        // Pairs with engineLifeEnd in releaseResources.
        EngineManager.engineLifeStart();
        ImageCacheConfig imageCacheConfig = classroomConfig.getSettings();
        this.engine.setChannelProfile(OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // The parameter JSON always sets playout delay and audio codec; when the settings' warmup
        // flag is false, one more entry is appended inside the same array, so the brackets still
        // close correctly.
        this.engine.setParameters("{\"agora\": [{\"rtc.min_playout_delay\": 50}, {\"che.audio.specify.codec\": \"OPUSFB\"}" + (imageCacheConfig.getEnableWarmup().invoke() ? "" : ",{\"che.hardware_encoding\": 0}") + "] }");

        // Video is supplied by this app through pushExternalVideoFrame in onVideoFrame rather than
        // by the engine's own capture.
        this.engine.setExternalVideoSource(true, true, true, true);

        // Non-broadcasters start as silent audience; updatePublishState can later promote them to
        // broadcaster.
        this.engine.setClientRole(isBroadcaster ? OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER : OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
        this.engine.enableAudio();
        this.engine.enableVideo();

        this.engine.setLocalVideoMirrorMode(OnerDefines.MirrorMode.CLOSE_MIRROR_MODE);
        this.engine.setDefaultAudioRoutetoSpeakerphone(true);
        this.engine.enableSendDualStream(false);
        this.engine.enableRecvDualStream(false);

        // The initial stream is 320x240 at 15 fps with bitrate 225; the same values are passed to
        // reportStreamConfig below, with the width and height joined as "320,240".
        Pair<Integer, Integer> resolution = new Pair<>(320, 240);

        // Null strategy is mapped by RtcEnumMapper to the engine's degradation preference; the
        // engine is already assigned, so the null check inside passes.
        this.setVideoResolution(resolution.getFirst(), resolution.getSecond(), 15, 225, null);
        File logFile = com.edu.classroom.base.device.LogFileProvider.getLogFile(context);
        if (logFile != null) {
            this.engine.setLogFile(logFile.getAbsolutePath());
        }
        // The interval is 300, which is also the value sent to reportStreamConfig below.
        this.engine.enableAudioVolumeIndication(300, 3);

        RtcEventReporter reporter = RtcEventReporter.INSTANCE;
        int clientRole = OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER.ordinal();
        StringBuilder sb = new StringBuilder();
        sb.append(resolution.getFirst());
        sb.append(",");
        sb.append(resolution.getSecond());
        reporter.reportStreamConfig(clientRole, 300, sb.toString(), 15, 225);
    }

    /**
     * Stores roomId before trying to join, so getChannelId and reportLeaveChannel see it even if
     * the join throws.
     */
    @Override
    public boolean joinChannel(String appId, String roomId, String token, String uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId, roomId, token, uid}, this, patchRedirect, false, 10569);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Stays -1 when the engine is null or configureEngine or joinChannel throws; that value
        // then goes to reportJoinChannelBegin.
        int result = -1;
        this.roomId = roomId;
        try {
            if (this.engine != null) {
                this.engine.configureEngine(appId, roomId, uid);
                result = this.engine.joinChannel(token);
                RtcEventReporter.INSTANCE.reservedWithCode(result);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            RtcEventReporter.INSTANCE.reportExceptionError(exp.toString());
        }
        // Called whether or not the join succeeded; the method returns true regardless of result,
        // so callers must rely on the listener callbacks to learn the outcome.
        statsTracker.reportJoinChannelBegin(result);
        return true;
    }

    /**
     * The preview view is created only once per publish session; for example mask 3 unmutes video
     * and audio, mask 2 publishes video with audio muted, and mask 0 mutes both.
     */
    @Override
    @SuppressLint("CheckResult")
    public boolean updatePublishState(int publishMediaMask, boolean broadcaster) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(publishMediaMask), new Byte(broadcaster ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10570);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Runs even when the engine is null, so the tracker records the attempt in every case.
        statsTracker.startLinkmic(publishMediaMask);
        if (this.engine != null) {
            if (previewRenderer == null) {
                TextureView textureView = engine.createTextureRenderView(context);
                // setup view
                ensurePreviewRenderer();
                previewRenderer.setTextureView(textureView);
                // Without a listener the view is never handed out and NTP stamping stays off for
                // this session.
                if (listener != null) {
                    listener.setLocalView((previewRenderer.getTextureView()), 0);
                    statsTracker.onFirstLocalVideoFrame();
                    // Starts a new stamping window: clearing both timestamps makes the next synced
                    // frame stamp immediately and open a fresh 10000 ms window.
                    ntpInjectEnabled = true;
                    lastNtpTimestamp = 0;
                    firstNtpTimestamp = 0;
                }
            }
            // A false broadcaster flag leaves the current role unchanged instead of demoting.
            if (broadcaster) {
                this.engine.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER);
            }
            // bit 2 of the mask publishes video, bit 1 publishes audio
            boolean publishVideo = (publishMediaMask & 2) == 2;
            if (publishVideo) {
                statsTracker.onFirstLocalVideoFrame();
            }
            // Muting also hides the preview and disables local video in the engine via
            // muteLocalVideo.
            this.muteLocalVideo(!publishVideo);
            boolean publishAudio = (publishMediaMask & 1) == 1;
            this.muteLocalAudio(!publishAudio);
            RtcEventReporter.INSTANCE.reportStartPublish(!publishVideo, !publishAudio);
        }
        return true;
    }

    /**
     * Mutes both media and releases the preview, so the next updatePublishState builds a new view
     * and re-enables NTP stamping; the role is dropped only when toAudience is true.
     */
    @Override
    public void resetPublish(boolean toAudience) {
        if (PatchProxy.proxy(new Object[]{new Byte(toAudience ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10571).isSupported) {
            return;
        }
        if (this.engine != null) {
            if (toAudience) {
                this.engine.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
            }
            this.muteLocalVideo(true);
            this.muteLocalAudio(true);
        }
        // Runs even without an engine, so the preview is always torn down.
        if (previewRenderer != null) {
            previewRenderer.release();
            previewRenderer = null;
        }

        RtcEventReporter.INSTANCE.reportStopPublish();
    }

    /**
     * Logs the leave with the stored appId and roomId before telling the engine to leave; the
     * engine's leave stats then arrive through onLeaveChannel.
     */
    @Override
    public void leaveChannel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10573).isSupported) {
            return;
        }
        if (this.engine != null) {
            reportLeaveChannel();
            this.engine.leaveChannel();
        }
    }

    @Override
    public void muteRemoteAudio(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10574).isSupported) {
            return;
        }
        if (this.engine != null) {
            this.engine.muteAllRemoteAudioStreams(mute);
        }
    }

    /**
     * With no engine nothing is muted and neither the reporter nor the tracker is touched; bit 1
     * in the tracker's flags mirrors the audio bit of the publish mask.
     */
    @Override
    public void muteLocalAudio(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10575).isSupported) {
            return;
        }
        if (this.engine != null) {
            this.engine.muteLocalAudioStream(mute);
            RtcEventReporter.INSTANCE.reportMuteAudio(mute);
            if (mute) {
                statsTracker.clearStreamFlags(1);
            } else {
                statsTracker.addStreamFlags(1);
            }
        }
    }

    /**
     * Unlike muteLocalAudio, the preview, reporter and tracker are updated even when the engine is
     * null; bit 2 in the tracker's flags mirrors the video bit of the publish mask.
     */
    @Override
    public void muteLocalVideo(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10576).isSupported) {
            return;
        }
        if (previewRenderer != null) {
            previewRenderer.setPreviewHidden(mute);
        }
        // Local video is switched off entirely, not just muted on the wire, so no frames are
        // produced while muted.
        if (this.engine != null) {
            this.engine.enableLocalVideo(!mute);
        }
        RtcEventReporter.INSTANCE.reportMuteVideo(mute);
        if (mute) {
            statsTracker.clearStreamFlags(2);
        } else {
            statsTracker.addStreamFlags(2);
        }
    }

    @Override
    public void setVideoResolution(int width, int height, int frameRate, int bitrates, ResolutionStrategy strategy) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(frameRate), new Integer(bitrates), strategy}, this, patchRedirect, false, 10582).isSupported) {
            return;
        }
        // The caller's strategy enum is translated to the engine's degradation preference before
        // use.
        if (this.engine != null) {
            OnerDefines.OnerDegradationPrefer rtcStrategy = RtcEnumMapper.INSTANCE.toOnerDegradationPrefer(strategy);
            this.engine.setVideoResolution(width, height, frameRate, bitrates, rtcStrategy);
        }
    }

    /**
     * Does not leave the channel; callers are expected to call leaveChannel first if joined.
     */
    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10583).isSupported) {
            return;
        }
        // Marks this controller's use as ended before asking EngineManager to try destroying the
        // shared engine, keeping the order of the start call in the constructor.
        statsTracker.cancelTimeout();
        EngineManager.engineLifeEnd();
        EngineManager.tryDestroyEngine();
        RtcEventReporter.INSTANCE.reportEngineDestroy();
    }

    /**
     * Idempotent: an existing renderer is kept, and a new one is built with this controller as its
     * frame listener.
     */
    private void ensurePreviewRenderer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10584).isSupported) {
            return;
        }
        if (previewRenderer != null) {
            return;
        }
        previewRenderer = new LiveStreamManager(this);
    }

    /**
     * The frame is stamped first, so the extended data rides on this same push; the engine's
     * accept/reject result goes to the tracker.
     */
    @Override
    public void onVideoFrame(@NotNull OnerVideoFrame frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, patchRedirect, false, 10585).isSupported) {
            return;
        }
        this.injectNtpTimestamp(frame);
        boolean result = this.engine.pushExternalVideoFrame(frame);
        statsTracker.onExternalVideoPushResult(result);
    }

    /**
     * Ignored when no preview exists, so the remembered state and the filter change only while a
     * preview is live; enabled false bypasses the filter.
     */
    @Override
    public void setVideoEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10586).isSupported) {
            return;
        }
        if (previewRenderer != null) {
            videoEnabled = enabled;
            previewRenderer.setFilterBypassed(!enabled);
            RtcEventReporter.INSTANCE.reportEnableEffect(enabled);
        }
    }

    /**
     * Render mode 1 is passed unchanged to OnerVideoCanvas; the play report is sent after the view
     * is bound.
     */
    private void setupRemoteVideo(OnerEngine engine, TextureView view, String uid) {
        if (PatchProxy.proxy(new Object[]{engine, view, uid}, this, patchRedirect, false, 10587).isSupported) {
            return;
        }
        engine.setupRemoteVideo(new OnerVideoCanvas(view, 1, null, uid));
        RtcEventReporter.INSTANCE.reportStartPlayUser(uid);
    }

    /**
     * The classroom role is mapped to the engine's role enum first; nothing happens without an
     * engine.
     */
    @Override
    public void setClientRole(ClientRole role) {
        if (PatchProxy.proxy(new Object[]{role}, this, patchRedirect, false, 10589).isSupported) {
            return;
        }
        if (this.engine != null) {
            OnerDefines.ClientRole rtcRole = RtcEnumMapper.INSTANCE.toRtcClientRole(role);
            this.engine.setClientRole(rtcRole);
        }
    }

    /**
     * Returns null rather than throwing when no engine is held.
     */
    @Override
    public String getSdkVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10590);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return this.engine != null ? this.engine.getSdkVersion() : null;
    }

    /**
     * Logs whether the wrapped engine was preloaded; e.g. a createTime of 5000 read at an
     * elapsedRealtime of 5800 reports an interval and cost of 800 ms with state 0, while a
     * non-preloaded engine reports state 1 and no interval.
     */
    private void reportPreload(boolean fromPreload, EngineManager.WrappedEngine engineInstance) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromPreload ? (byte) 1 : (byte) 0), engineInstance}, this, patchRedirect, false, 10591).isSupported) {
            return;
        }
        try {
            JSONObject status = new JSONObject();
            JSONObject metric = new JSONObject();
            JSONObject log = new JSONObject();
            JSONObject extra = new JSONObject();

            log.put("sence", "live");
            // Calls from a preload path log nothing; the JSON objects built above are dropped.
            if (fromPreload) {
                return;
            }
            if (engineInstance.preload) {
                status.put("rtc_engine_preload_state", 0);
                metric.put("rtc_engine_preload_interval", SystemClock.elapsedRealtime() - engineInstance.createTime);
                extra.put("cost_time", SystemClock.elapsedRealtime() - engineInstance.createTime);
                extra.put("state", 0);
            } else {
                status.put("rtc_engine_preload_state", 1);
                extra.put("state", 1);
            }
            EventLogger.logEvent("classroom", "classroom_rtc_preload", status, metric, log, extra);
        } catch (Exception e) {
        }
    }

    /**
     * JSON failures are swallowed so leaving the channel is never blocked by logging.
     */
    private void reportLeaveChannel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10592).isSupported) {
            return;
        }
        try {
            JSONObject logJson = new JSONObject();
            logJson.put("scene", "live");

            JSONObject extraJson = new JSONObject();
            extraJson.put("appId", this.appId);
            extraJson.put("room_id", this.roomId);

            EventLogger.logEvent("classroom", "rtc_engine_leavechannel", null, null, logJson, extraJson);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when a preview exists and is either recreated or hidden; with no preview,
     * or a preview whose stream has not started, it returns false.
     */
    @Override
    public boolean toggleLocalPreview(boolean recreate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(recreate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10593);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (previewRenderer != null) {
            // Recreation keeps the same TextureView already given to the listener and reapplies
            // the remembered filter state, so the UI does not need a new view.
            if (recreate) {
                TextureView backingView = previewRenderer.getTextureView();
                previewRenderer.release();
                previewRenderer = null;
                ensurePreviewRenderer();
                previewRenderer.setTextureView(backingView);
                previewRenderer.setFilterBypassed(!videoEnabled);
                return true;
            } else if (previewRenderer.isStreamStarted()) {
                previewRenderer.setPreviewHidden(true);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Both the dual-stream flag and the matching fallback option (1 on, 0 off) are set together,
     * and the option is kept for log reports.
     */
    @Override
    public void setSendDualStream(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10594).isSupported) {
            return;
        }
        if (this.engine == null) {
            return;
        }
        this.engine.enableSendDualStream(enabled);
        sendFallbackOption = enabled ? 1 : 0;
        this.engine.setLocalPublishFallbackOption(sendFallbackOption);
        RtcEventReporter.INSTANCE.reportEnableSendDual(enabled);
    }


    /**
     * Mirrors setSendDualStream for the receive side, using the remote subscribe fallback option.
     */
    @Override
    public void setRecvDualStream(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10595).isSupported) {
            return;
        }
        if (this.engine == null) {
            return;
        }
        this.engine.enableRecvDualStream(enabled);
        pullFallbackOption = enabled ? 1 : 0;
        this.engine.setRemoteSubscribeFallbackOption(pullFallbackOption);
        RtcEventReporter.INSTANCE.reportEnableReceiveDual(enabled);
    }

    /**
     * Only the low stream's parameters change; the values are reported as one ResolutionParams.
     */
    @Override
    public void setLowStreamResolution(int width, int height, int frameRate, int bitrates) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(frameRate), new Integer(bitrates)}, this, patchRedirect, false, 10596).isSupported) {
            return;
        }
        if (this.engine == null) {
            return;
        }
        this.engine.setVideoLowStreamResolution(width, height, frameRate, bitrates);
        RtcEventReporter.INSTANCE.reportLowResolutionParams(new ResolutionParams(width, height, frameRate, bitrates));
    }

    // Attaches the NTP time to outgoing frames, throttled by the min interval, until the max window has passed.
    private void injectNtpTimestamp(OnerVideoFrame frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, patchRedirect, false, 10597).isSupported) {
            return;
        }
        // Nothing is stamped until TimeUtils reports a synced clock, so unsynced frames are pushed
        // without extended data.
        if (ntpInjectEnabled && TimeUtils.isSynced()) {
            long ntpTimestamp = TimeUtils.now();
            // Example with min 100 and max 10000: a first stamp at 1000 sets first and last to
            // 1000; a frame at 1050 is skipped (gap 50); at 1150 it is stamped; at 11050 the
            // window check fails (10050 not below 10000) and the else branch turns stamping off.
            if (lastNtpTimestamp == 0 || (ntpTimestamp - lastNtpTimestamp > ntpMinIntervalMs && ntpTimestamp - firstNtpTimestamp < ntpMaxIntervalMs)) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("type", "ntp_timestamp");
                    jo.put("ntp_timestamp", "" + ntpTimestamp);
                    byte[] dataBuf = jo.toString().getBytes();
                    ByteBuffer buffer = ByteBuffer.wrap(dataBuf);
                    buffer.put(dataBuf);
                    buffer.flip();
                    frame.videoFrameExtendedData = buffer;

                    // The window starts at the first successful stamp, not when stamping was
                    // enabled.
                    if (firstNtpTimestamp == 0) {
                        firstNtpTimestamp = ntpTimestamp;
                    }
                    lastNtpTimestamp = ntpTimestamp;
                } catch (Exception e) {
                }
            } else if (ntpTimestamp - firstNtpTimestamp > ntpMaxIntervalMs) {
                // Reached only when more than 10000 ms have passed since the first stamp; a frame
                // at exactly 10000 ms does neither, so stamping stops on a later frame.
                ntpInjectEnabled = false;
            }
        }
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10598).isSupported) {
            return;
        }
        if (this.engine != null) {
            this.engine.enableLocalAudio(enabled);
        }
    }

    /**
     * Null until joinChannel has been called; the value is not cleared by leaveChannel.
     */
    @Override
    public String getChannelId() {
        return roomId;
    }
}
