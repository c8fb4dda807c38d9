/*
 * Adapts a shared OnerEngine to the RtcEngine interface for a live classroom. The constructor
 * installs an anonymous OnerEngineHandler and, on the executor, takes an engine from
 * EngineManager, sets it up as broadcaster or silent audience, and points the engine's proxy
 * handler at that handler. Engine callbacks then flow through the handler to EngineListener,
 * NetworkQuality, joinTracker and the event reporters. Public calls queue engine work on the
 * executor and skip it while engine is still null. releaseResources ends the engine life that the
 * constructor started and detaches the handler.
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
import com.edu.classroom.base.device.LogFileProvider;
import com.edu.classroom.base.device.NetworkQuality;
import com.edu.classroom.base.log.EventLogger;
import com.edu.classroom.base.monitor.ExceptionMonitor;
import com.edu.classroom.base.monitor.ServiceReporter;
import com.edu.classroom.rtc.api.PublishStreamTracker;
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

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

import org.json.JSONObject;

public class RtcEngineImpl implements RtcEngine {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when a call is reported as
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Assigned inside the constructor's executor task, so it is null until that task has run;
     * every method that touches it checks for null first.
     */
    private OnerEngine engine;
    /**
     * Set as the delegate of engineHolder; it turns engine events into listener calls,
     * network-quality updates, log events and joinTracker progress.
     */
    private OnerEngineHandler engineHandler;
    /**
     * Proxy handler belonging to the wrapped engine; releaseResources sets its delegate to null so
     * later engine events stop reaching this instance.
     */
    private RtcEngineHandlerProxy engineHolder;
    /**
     * Every Completable in this class subscribes on a scheduler built from this executor, so
     * engine setup, join, leave and release run on its threads rather than the caller's.
     */
    private ExecutorService executor;
    private EngineListener listener;
    /**
     * Read once at construction; onNetworkQuality compares callback uids with it to decide between
     * uplink and downlink quality.
     */
    private String localUserId;
    /**
     * Written by joinChannel before its task is queued; leaveChannel logs it and getChannelId
     * returns it, both giving null before the first join.
     */
    private String roomId;
    /**
     * Main-looper handler used by onFirstRemoteVideoFrame so remote render views are created and
     * handed to the listener on the main thread.
     */
    private Handler mainHandler = null;
    private String appId = null;
    /**
     * Receives join begin and success, first local audio and video frames, and cancelTimeout on
     * release.
     */
    private PublishStreamTracker joinTracker = new PublishStreamTracker();

    public RtcEngineImpl(final Context context, final boolean reuse, String appId, ExecutorService executor, EngineListener listener, final Boolean isAnchor) {
        this.engineHandler = new OnerEngineHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onConfigureEngineSuccess() {
                // A supported patch or a missing listener both end the call early; otherwise the
                // listener learns that configureEngine finished.
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10640).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onReady();
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onNetworkQuality(String uid, int tx, int rx) {
                if (PatchProxy.proxy(new Object[]{uid, new Integer(tx), new Integer(rx)}, this, patchRedirect, false, 10641).isSupported) {
                    return;
                }
                // A report for the local user carries its send quality tx as uplink; any other uid
                // contributes its receive quality rx as downlink. With localUserId "u1",
                // onNetworkQuality("u1", 2, 5) updates uplink to 2, while ("u2", 2, 5) updates
                // downlink to 5.
                if (TextUtils.equals(uid, RtcEngineImpl.this.localUserId)) {
                    NetworkQuality.INSTANCE.updateUplinkQuality(tx);
                } else {
                    NetworkQuality.INSTANCE.updateDownlinkQuality(rx);
                }
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
                if (PatchProxy.proxy(new Object[]{channel, uid, new Integer(elapsed)}, this, patchRedirect, false, 10642).isSupported) {
                    return;
                }
                if (RtcEngineImpl.this.listener != null) {
                    RtcEngineImpl.this.listener.onUserEvent(channel, uid, elapsed);
                }
                // Recorded even when no listener is set, so join timing is tracked independently
                // of the listener.
                RtcEngineImpl.this.joinTracker.reportJoinChannelSuccess();
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onRtcProviderSwitchSuccess() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10643).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onStop();
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
                if (PatchProxy.proxy(new Object[]{channel, uid, new Integer(elapsed)}, this, patchRedirect, false, 10644).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onUserStateChanged(channel, uid, elapsed);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onFirstRemoteVideoFrame(final String uid, int width, int height, final int elapsed) {
                if (PatchProxy.proxy(new Object[]{uid, new Integer(width), new Integer(height), new Integer(elapsed)}, this, patchRedirect, false, 10645).isSupported) {
                    return;
                }
                // A view is built only for users the listener reports as online, so frames from
                // users it doesn't know about are ignored.
                if (RtcEngineImpl.this.listener != null && RtcEngineImpl.this.listener.isUserOnline(uid)) {
                    // The engine call, view creation and listener callback happen later on the
                    // main thread, not on the engine callback thread.
                    RtcEngineImpl.this.mainHandler.post(() -> renderRemoteView(uid, elapsed));
                }
            }

            private void renderRemoteView(String uid, int elapsed) {
                if (PatchProxy.proxy(new Object[]{uid, new Integer(elapsed)}, this, patchRedirect, false, 10660).isSupported) {
                    return;
                }
                // Checked again here because the post runs after the callback and the engine may
                // still be unset at that point.
                if (RtcEngineImpl.this.engine == null) {
                    return;
                }
                TextureView surfaceView = RtcEngineImpl.this.engine.createTextureRenderView(RtcEngineImpl.this.context);
                // The view is bound to the uid on the engine before the listener receives it, so
                // it already renders that user's stream when attached.
                RtcEngineImpl.this.setupRemoteView(RtcEngineImpl.this.engine, surfaceView, uid);
                if (RtcEngineImpl.this.listener != null) {
                    RtcEngineImpl.this.listener.setRemoteView(uid, surfaceView, elapsed);
                }
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onFirstLocalAudioFrame(int elapsed) {
                if (PatchProxy.proxy(new Object[]{new Integer(elapsed)}, this, patchRedirect, false, 10646).isSupported) {
                    return;
                }
                if (RtcEngineImpl.this.listener != null) {
                    RtcEngineImpl.this.listener.onConnectionState(elapsed);
                }
                // Feeds joinTracker, which combines it with the join begin and success events
                // reported elsewhere in this class.
                RtcEngineImpl.this.joinTracker.onFirstLocalAudioFrame();
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
                if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(elapsed)}, this, patchRedirect, false, 10647).isSupported) {
                    return;
                }
                RtcEngineImpl.this.joinTracker.onFirstLocalVideoFrame();
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onFirstRemoteAudioFrame(String uid, int elapsed) {
                if (PatchProxy.proxy(new Object[]{uid, new Integer(elapsed)}, this, patchRedirect, false, 10648).isSupported) {
                    return;
                }
                // Only the elapsed time is logged; uid is not included in the event.
                EventLogger.logEvent("first_audio_frame", (long) elapsed);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onWarning(int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, patchRedirect, false, 10649).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                // Warning codes go to onState unchanged, while errors below go to onError.
                RtcEngineImpl.this.listener.onState(code);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onError(int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, patchRedirect, false, 10650).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onError(code);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onLeaveChannel(RtcStats stats) {
                if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10651).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onRtcStats(stats);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onUserOffline(String uid, int reason) {
                if (PatchProxy.proxy(new Object[]{uid, new Integer(reason)}, this, patchRedirect, false, 10652).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onUserLeft(uid, reason);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                if (PatchProxy.proxy(new Object[]{speakers, new Integer(totalVolume)}, this, patchRedirect, false, 10653).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onAudioVolume(speakers, totalVolume);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onConnectionInterrupted() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10654).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                // The three connection callbacks share listener.onError with fixed codes:
                // interrupted sends 0, lost sends 1 and banned sends 2.
                RtcEngineImpl.this.listener.onError(0);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onConnectionLost() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10655).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onError(1);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onConnectionBanned() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10656).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onError(2);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onLogReport(String s, JSONObject jsonObject) {
                // Reports without a JSON body or with a blank event name are dropped; s.trim()
                // means a name of only spaces counts as blank.
                if (PatchProxy.proxy(new Object[]{s, jsonObject}, this, patchRedirect, false, 10657).isSupported || jsonObject == null || s.trim().equals("")) {
                    return;
                }
                try {
                    // Every forwarded report is tagged with the student role, and a failure in put
                    // or reportEvent is swallowed so the engine callback never throws.
                    jsonObject.put("ex_app_role", "student");
                    ServiceReporter.INSTANCE.reportEvent(s, jsonObject);
                } catch (Exception exp) {
                }
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onRemoteVideoStats(RemoteVideoStats stats) {
                if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10658).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onRemoteVideoStats(stats);
            }

            @Override // com.ss.video.rtc.oner.handler.OnerEngineHandler
            public void onLocalVideoStats(LocalVideoStats stats) {
                if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10659).isSupported || RtcEngineImpl.this.listener == null) {
                    return;
                }
                RtcEngineImpl.this.listener.onLocalVideoStats(stats);
            }
        };
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.appId = appId;
        this.executor = executor;
        // The user id comes from ClassroomConfig's account info at construction time and is not
        // refreshed later.
        this.localUserId = (String) ClassroomConfig.obtain().getAccountInfo().getUserId().invoke();
        // Engine setup runs on the executor and nothing waits for it, so the constructor returns
        // before engine is assigned.
        Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableOnSubscribe
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10665).isSupported) {
                    return;
                }
                boolean networkDisabled = !ClassroomConfig.obtain().getNetworkConfig().isBoe();
                // EngineManager hands back a wrapped engine together with its proxy handler,
                // preload flag and creation time, all read below.
                EngineManager.WrappedEngine engine = EngineManager.getEngine(context, appId, networkDisabled);
                JSONObject extra = new JSONObject();
                JSONObject extraTime = new JSONObject();
                JSONObject extraUse = new JSONObject();
                JSONObject duration = new JSONObject();
                extraUse.put("sence", "live");
                // Preload metrics are logged only for a non-reused instance. A preloaded engine
                // logs state 0 plus the time since createTime in both interval and cost_time; for
                // example, an engine created 1200 ms earlier logs 1200. An engine that was not
                // preloaded logs state 1 with no timing.
                if (!reuse) {
                    if (engine.preload) {
                        extra.put("rtc_engine_preload_state", 0);
                        extraTime.put("rtc_engine_preload_interval", SystemClock.elapsedRealtime() - engine.createTime);
                        duration.put("cost_time", SystemClock.elapsedRealtime() - engine.createTime);
                        duration.put("state", 0);
                    } else {
                        extra.put("rtc_engine_preload_state", 1);
                        duration.put("state", 1);
                    }
                    EventLogger.logEvent("classroom", "classroom_rtc_preload", extra, extraTime, extraUse, duration);
                }
                // Both fields are set before the delegate is attached, so by the time callbacks
                // reach engineHandler, engine is already non-null for renderRemoteView and the
                // other calls.
                RtcEngineImpl.this.engineHolder = engine.proxyEngineHandler;
                RtcEngineImpl.this.engine = engine.engine;
                RtcEngineImpl.this.engineHolder.setDelegate(RtcEngineImpl.this.engineHandler);
                // Paired with engineLifeEnd in releaseResources(). EngineManager uses the pair to decide
                // when tryDestroyEngine may release the shared engine.
                EngineManager.engineLifeStart();
                RtcEngineImpl.this.engine.setChannelProfile(OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING);
                // The parameter string is closed after the optional entry: with warmup enabled the
                // array holds the two base entries, and with it disabled a third entry sets
                // che.hardware_encoding to 0 before "] }" is appended.
                String audioCodec = "{\"agora\": [{\"rtc.min_playout_delay\": 50}, {\"che.audio.specify.codec\": \"OPUSFB\"}";
                if (!((Boolean) ClassroomConfig.obtain().getSettings().getEnableWarmup().invoke()).booleanValue()) {
                    audioCodec = audioCodec + ",{\"che.hardware_encoding\": 0}";
                }
                RtcEngineImpl.this.engine.setParameters(audioCodec + "] }");
                // Starts as silent audience and becomes broadcaster only when isAnchor is true;
                // isAnchor is unboxed, so a null value throws inside this task.
                OnerDefines.ClientRole role = OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT;
                if (isAnchor.booleanValue()) {
                    role = OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER;
                }
                RtcEngineImpl.this.engine.setClientRole(role);
                RtcEngineImpl.this.engine.enableAudio();
                RtcEngineImpl.this.engine.enableVideo();
                // Audio and video are enabled and preview started during setup, before any channel
                // is joined.
                RtcEngineImpl.this.engine.startPreview();
                RtcEngineImpl.this.engine.setDefaultAudioRoutetoSpeakerphone(true);
                RtcEngineImpl.this.engine.enableSendDualStream(false);
                RtcEngineImpl.this.engine.enableRecvDualStream(false);
                ClassroomConfig.obtain().getSettings();
                // The stream defaults to 320x240 at 15 fps and bitrate 200; the null strategy is
                // passed through RtcEnumMapper to choose the degradation preference.
                Pair<Integer, Integer> VIDEO_RESOLUTION = new Pair<>(320, 240);
                RtcEngineImpl.this.setVideoResolution(VIDEO_RESOLUTION.getFirst().intValue(), VIDEO_RESOLUTION.getSecond().intValue(), 15, 200, null);
                File logFileDir = LogFileProvider.getLogDir(RtcEngineImpl.this.context);
                // The engine logs into the shared classroom log directory only when
                // LogFileProvider returns one; otherwise no log file is set.
                if (logFileDir != null) {
                    RtcEngineImpl.this.engine.setLogFile(logFileDir.getAbsolutePath());
                }
                RtcEngineImpl.this.engine.enableAudioVolumeIndication(300, 3);
                // The reported stream config repeats the resolution as "320,240" and the same fps,
                // bitrate and 300 value used above.
                RtcEventReporter.INSTANCE.reportStreamConfig(OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER.ordinal(), 300, VIDEO_RESOLUTION.getFirst() + "," + VIDEO_RESOLUTION.getSecond(), 15, 200);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(this.executor)).subscribe();
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public boolean joinChannel(final String appId, final String roomId, final String token, final String extraInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId, roomId, token, extraInfo}, this, patchRedirect, false, 10622);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Stored on the calling thread before the task is queued, so getChannelId sees the new
        // room at once even if the join has not run yet.
        this.roomId = roomId;
        Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableOnSubscribe
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10666).isSupported) {
                    return;
                }
                // Stays -1 when the engine is still null or configureEngine or joinChannel throws,
                // and that -1 is what joinTracker receives as the join result.
                int res = -1;
                try {
                    if (RtcEngineImpl.this.engine != null) {
                        // The engine is configured with app id, room and extra info before
                        // joining, and the join itself takes only the token.
                        RtcEngineImpl.this.engine.configureEngine(appId, roomId, extraInfo);
                        res = RtcEngineImpl.this.engine.joinChannel(token);
                        RtcEventReporter.INSTANCE.reservedWithCode(res);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                    RtcEventReporter.INSTANCE.reportExceptionError(exp.toString());
                }
                // Runs after the try block, so join begin is reported on success and failure
                // alike.
                RtcEngineImpl.this.joinTracker.reportJoinChannelBegin(res);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(this.executor)).subscribe();
        // Always true because the join runs later on the executor; its outcome reaches only the
        // reporters and joinTracker.
        return true;
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void setVideoResolution(int width, int height, int fps, int bitrate, ResolutionStrategy resolutionResult) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(fps), new Integer(bitrate), resolutionResult}, this, patchRedirect, false, 10624).isSupported) {
            return;
        }
        OnerEngine onerEngine = this.engine;
        if (onerEngine != null) {
            // Runs on the caller's thread rather than the executor; before the engine is assigned
            // the request is dropped.
            onerEngine.setVideoResolution(width, height, fps, bitrate, RtcEnumMapper.INSTANCE.toOnerDegradationPrefer(resolutionResult));
        }
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void resetPublish(final boolean changeRole) {
        if (PatchProxy.proxy(new Object[]{new Byte(changeRole ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10625).isSupported) {
            return;
        }
        Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableOnSubscribe
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10667).isSupported) {
                    return;
                }
                if (RtcEngineImpl.this.engine != null) {
                    // With changeRole true the user is first moved to silent audience; local video
                    // is turned off in either case.
                    if (changeRole) {
                        RtcEngineImpl.this.engine.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
                    }
                    RtcEngineImpl.this.engine.enableLocalVideo(false);
                    RtcEventReporter.INSTANCE.reportStopPublish();
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(this.executor)).subscribe();
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void leaveChannel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10626).isSupported) {
            return;
        }
        Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableOnSubscribe
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10669).isSupported) {
                    return;
                }
                // Without an engine nothing is logged or left, and the task completes normally.
                if (RtcEngineImpl.this.engine != null) {
                    JSONObject log_type = new JSONObject();
                    log_type.put("scene", "live");
                    JSONObject event_info = new JSONObject();
                    event_info.put("appId", RtcEngineImpl.this.appId);
                    event_info.put("room_id", RtcEngineImpl.this.roomId);
                    // The leave event records the appId given to the constructor and the room from
                    // the last joinChannel call.
                    EventLogger.logEvent("classroom", "rtc_engine_leavechannel", null, null, log_type, event_info);
                    RtcEngineImpl.this.engine.leaveChannel();
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(this.executor)).subscribe(new CompletableObserver() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableObserver
            public void onComplete() {
            }

            @Override // io.reactivex.CompletableObserver
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 10668).isSupported) {
                    return;
                }
                // Exceptions from the leave task, such as JSONObject.put failures, end up here and
                // are reported to ExceptionMonitor instead of being thrown.
                ExceptionMonitor.INSTANCE.reportException(e, "rtc leavechannel error", null);
            }

            @Override // io.reactivex.CompletableObserver
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void muteRemoteAudio(final boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10627).isSupported) {
            return;
        }
        Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableOnSubscribe
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10670).isSupported) {
                    return;
                }
                if (RtcEngineImpl.this.engine != null) {
                    // Applies to every remote user's audio at once; no per-user muting happens
                    // here.
                    RtcEngineImpl.this.engine.muteAllRemoteAudioStreams(mute);
                }
            }
        }).subscribeOn(Schedulers.from(this.executor)).subscribe();
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void setClientRole(ClientRole clientRole) {
        if (PatchProxy.proxy(new Object[]{clientRole}, this, patchRedirect, false, 10632).isSupported) {
            return;
        }
        Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableOnSubscribe
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10662).isSupported) {
                    return;
                }
                if (RtcEngineImpl.this.engine != null) {
                    // RtcEnumMapper translates the API role into the engine's own role type.
                    RtcEngineImpl.this.engine.setClientRole(RtcEnumMapper.INSTANCE.toRtcClientRole(clientRole));
                }
            }
        }).subscribeOn(Schedulers.from(this.executor)).subscribe();
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public String getSdkVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10633);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        OnerEngine onerEngine = this.engine;
        // Returns an empty string rather than null while the engine is not yet assigned.
        return onerEngine != null ? onerEngine.getSdkVersion() : "";
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10634).isSupported) {
            return;
        }
        Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableOnSubscribe
            public void subscribe(CompletableEmitter emitter) throws Exception {
                if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10664).isSupported) {
                    return;
                }
                // Order matters: the join timeout is cancelled first, the life count ends before
                // tryDestroyEngine so EngineManager can release the shared engine, and only then
                // is the delegate cleared.
                RtcEngineImpl.this.joinTracker.cancelTimeout();
                // This runs even when the constructor task never reached engineLifeStart.
                EngineManager.engineLifeEnd();
                EngineManager.tryDestroyEngine();
                if (RtcEngineImpl.this.engineHolder != null) {
                    RtcEngineImpl.this.engineHolder.setDelegate(null);
                }
                RtcEventReporter.INSTANCE.reportEngineDestroy();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(this.executor)).observeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // io.reactivex.CompletableObserver
            public void onComplete() {
            }

            @Override // io.reactivex.CompletableObserver
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 10663).isSupported) {
                    return;
                }
                RtcEventReporter.INSTANCE.reportExceptionError("连麦引擎关闭失败 " + e.toString());
            }

            @Override // io.reactivex.CompletableObserver
            public void onSubscribe(Disposable d) {
            }
        });
    }

    private void setupRemoteView(OnerEngine engine, TextureView view, String uid) {
        if (PatchProxy.proxy(new Object[]{engine, view, uid}, this, patchRedirect, false, 10635).isSupported) {
            return;
        }
        // Binds the texture view to the remote uid and records that playback of that user began.
        engine.setupRemoteVideo(new OnerVideoCanvas(view, 1, null, uid));
        RtcEventReporter.INSTANCE.reportStartPlayUser(uid);
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void setRecvDualStream(boolean isDown) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10637).isSupported) {
            return;
        }
        OnerEngine onerEngine = this.engine;
        if (onerEngine == null) {
            return;
        }
        // Turns receiving the low-quality stream on or off and sets the subscribe fallback option
        // to match.
        onerEngine.enableRecvDualStream(isDown);
        // isDown true gives option 1 and false gives 0, so for example setRecvDualStream(true)
        // both enables the low stream and sets fallback option 1.
        int opt = isDown ? 1 : 0;
        this.engine.setRemoteSubscribeFallbackOption(opt);
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void setLowStreamResolution(int width, int height, int fps, int bitrate) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(fps), new Integer(bitrate)}, this, patchRedirect, false, 10638).isSupported) {
            return;
        }
        OnerEngine onerEngine = this.engine;
        if (onerEngine == null) {
            return;
        }
        // Runs directly on the caller's thread; nothing happens before the engine is assigned.
        onerEngine.setVideoLowStreamResolution(width, height, fps, bitrate);
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void muteLocalAudio(boolean isMute) {
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public boolean toggleLocalPreview(boolean enable) {
        return true;
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void setVideoEnabled(boolean isEnable) {
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void enableLocalAudio(boolean isEnable) {
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void setSendDualStream(boolean isEnable) {
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    public void muteLocalVideo(boolean isEnable) {
    }

    @Override // com.edu.classroom.rtc.api.engine.RtcEngine
    @SuppressLint({"CheckResult"})
    public boolean updatePublishState(int type, boolean enable) {
        return true;
    }

    /**
     * Returns the room id from the latest joinChannel call, or null if there has been none.
     */
    @Override
    public String getChannelId() {
        return roomId;
    }
}
