/*
 * Wraps an OnerEngine obtained from EngineManager behind the classroom RtcEngine interface. The
 * constructor fetches and configures the engine in a Completable on the injected executor, and the
 * join, publish, mute and role methods queue their engine calls on that executor in the same way.
 * Engine callbacks reach the anonymous engineHandler through the holder's delegate. From there
 * they go to the EngineListener, NetworkQuality, the reporters and the PublishStreamTracker, and
 * view creation is moved to the main looper. The engine field stays null until the setup task has
 * run, so most methods test it and do nothing before then. releaseResources detaches the handler
 * and leaves destruction of the shared engine to EngineManager.
 */
package com.edu.classroom.rtc.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.TextureView;

import com.edu.classroom.base.log.EventLogger;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.device.LogFileProvider;
import com.edu.classroom.base.device.NetworkQuality;
import com.edu.classroom.base.monitor.ExceptionMonitor;
import com.edu.classroom.base.monitor.ServiceReporter;
import com.edu.classroom.rtc.api.PublishStreamTracker;
import com.edu.classroom.rtc.api.ResolutionParams;
import com.edu.classroom.rtc.api.ResolutionStrategy;
import com.edu.classroom.rtc.api.RtcEventReporter;
import com.edu.classroom.rtc.api.engine.RtcEngine;
import com.edu.classroom.rtc.api.entity.ClientRole;
import com.edu.classroom.rtc.di.RtcEnumMapper;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

import org.json.JSONObject;

public class RtcEngineImpl implements RtcEngine {
   /**
    * Every method, including those in the anonymous classes, first asks PatchProxy.proxy with its
    * own class's redirect. When the result reports isSupported, the body is skipped, and
    * value-returning methods return the redirect's result instead.
    */
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Assigned only inside the constructor's background task, so it is null for a while after
    * construction; callers test it before use.
    */
   private OnerEngine engine;
   /**
    * Handler proxy that comes with the wrapped engine. The constructor gives it engineHandler as
    * delegate, and releaseResources sets the delegate to null so later callbacks stop reaching
    * this instance.
    */
   private RtcEngineHandlerProxy engineHolder;
   private Context context;
   private EngineListener eventListener;
   /**
    * Read once at construction. onNetworkQuality compares callback uids with it, and
    * setupLocalView binds the local canvas to it.
    */
   private String localUserId;
   /**
    * Stored by joinChannel before its task is queued, then logged by leaveChannel and returned by
    * getChannelId; it is null until the first join.
    */
   private String roomId;
   private String appId;
   /**
    * Bound to the main looper so remote view creation runs on the UI thread whatever thread the
    * engine calls back on.
    */
   private Handler mainHandler;
   /**
    * The constructor's setup and every later queued engine call subscribe on this executor.
    * Whether they run in submission order depends on the executor that is passed in.
    */
   private ExecutorService executor;
   /**
    * Collects publish milestones: join begin and success, first local audio and video frames,
    * link-mic start, and the stream flags the mute methods clear or add (1 for audio, 2 for
    * video).
    */
   private PublishStreamTracker statsTracker = new PublishStreamTracker();
   /**
    * Callback sink installed as the holder's delegate. Each callback checks for a listener before
    * forwarding, so a null listener only loses the notifications while tracker and reporter
    * updates still happen.
    */
   private OnerEngineHandler engineHandler = new OnerEngineHandler() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void onConfigureEngineSuccess() {
         if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10399).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onReady();
            }

         }
      }

      @Override
      public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
         if (!PatchProxy.proxy(new Object[]{uid, txQuality, rxQuality}, this, patchRedirect, false, 10400).isSupported) {
            // A report for the local uid updates uplink quality from txQuality. Any other uid
            // updates downlink quality from rxQuality, so the tx value of remote reports is not
            // used.
            if (TextUtils.equals(uid, RtcEngineImpl.this.localUserId)) {
               NetworkQuality.INSTANCE.updateUplinkQuality(txQuality);
            } else {
               NetworkQuality.INSTANCE.updateDownlinkQuality(rxQuality);
            }

         }
      }

      @Override
      public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
         if (!PatchProxy.proxy(new Object[]{channel, uid, elapsed}, this, patchRedirect, false, 10401).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onUserEvent(channel, uid, elapsed);
            }

            // Recorded even when no listener is attached.
            RtcEngineImpl.this.statsTracker.reportJoinChannelSuccess();
         }
      }

      @Override
      public void onRtcProviderSwitchSuccess() {
         if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10402).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               // A successful provider switch reaches the listener as onStop.
               RtcEngineImpl.this.eventListener.onStop();
            }

         }
      }

      @Override
      public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
         if (!PatchProxy.proxy(new Object[]{channel, uid, elapsed}, this, patchRedirect, false, 10403).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               // A rejoin is forwarded through onUserStateChanged rather than onUserEvent, so the
               // listener receives first joins and rejoins on separate callbacks.
               RtcEngineImpl.this.eventListener.onUserStateChanged(channel, uid, elapsed);
            }

         }
      }

      @Override
      public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
         if (!PatchProxy.proxy(new Object[]{uid, width, height, elapsed}, this, patchRedirect, false, 10404).isSupported) {
            // Only users the listener still reports as online get a view. The work is posted to
            // the main looper because a TextureView is created there.
            if (RtcEngineImpl.this.eventListener != null && RtcEngineImpl.this.eventListener.isUserOnline(uid)) {
               RtcEngineImpl.this.mainHandler.post(() -> {
                  // Here this is the anonymous handler, so the call goes to its private
                  // renderRemoteVideo.
                  this.renderRemoteVideo(uid, elapsed);
               });
            }

         }
      }

      // Runs on the main thread. Each call asks the engine for a new TextureView, binds it to uid
      // through setupRemoteView, then passes it and the first-frame elapsed time to the listener.
      // Nothing happens if the engine is still null.
      private void renderRemoteVideo(String uid, int elapsed) {
         if (!PatchProxy.proxy(new Object[]{uid, elapsed}, this, patchRedirect, false, 10419).isSupported) {
            if (RtcEngineImpl.this.engine != null) {
               TextureView someView = RtcEngineImpl.this.engine.createTextureRenderView(RtcEngineImpl.this.context);
               RtcEngineImpl.this.setupRemoteView(RtcEngineImpl.this.engine, someView, uid);
               if (RtcEngineImpl.this.eventListener != null) {
                  RtcEngineImpl.this.eventListener.setRemoteView(uid, someView, elapsed);
               }

            }
         }
      }

      @Override
      public void onFirstLocalAudioFrame(int elapsed) {
         if (!PatchProxy.proxy(new Object[]{elapsed}, this, patchRedirect, false, 10405).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               // The first captured local audio frame reaches the listener as onConnectionState,
               // carrying the elapsed value.
               RtcEngineImpl.this.eventListener.onConnectionState(elapsed);
            }

            RtcEngineImpl.this.statsTracker.onFirstLocalAudioFrame();
         }
      }

      @Override
      public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
         if (!PatchProxy.proxy(new Object[]{width, height, elapsed}, this, patchRedirect, false, 10406).isSupported) {
            // The first local video frame only updates the tracker; width, height and elapsed are
            // not used.
            RtcEngineImpl.this.statsTracker.onFirstLocalVideoFrame();
         }
      }

      @Override
      public void onFirstRemoteAudioFrame(String uid, int elapsed) {
         if (!PatchProxy.proxy(new Object[]{uid, elapsed}, this, patchRedirect, false, 10407).isSupported) {
            // Logged with the elapsed value only; the uid is not recorded.
            EventLogger.logEvent("first_audio_frame", (long) elapsed);
         }
      }

      @Override
      public void onWarning(int warn) {
         if (!PatchProxy.proxy(new Object[]{warn}, this, patchRedirect, false, 10408).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               // Warning codes are passed through unchanged as onState.
               RtcEngineImpl.this.eventListener.onState(warn);
            }

         }
      }

      @Override
      public void onError(int err) {
         if (!PatchProxy.proxy(new Object[]{err}, this, patchRedirect, false, 10409).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onError(err);
            }

         }
      }

      @Override
      public void onLeaveChannel(RtcStats stats) {
         if (!PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10410).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               // The stats delivered when the channel is left are forwarded as onRtcStats.
               RtcEngineImpl.this.eventListener.onRtcStats(stats);
            }

         }
      }

      @Override
      public void onUserOffline(String uid, int reason) {
         if (!PatchProxy.proxy(new Object[]{uid, reason}, this, patchRedirect, false, 10411).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onUserLeft(uid, reason);
            }

         }
      }

      @Override
      public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
         if (!PatchProxy.proxy(new Object[]{speakers, totalVolume}, this, patchRedirect, false, 10412).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onAudioVolume(speakers, totalVolume);
            }

         }
      }

      // Connection problems are reported as errors: 0 interrupted, 1 lost, 2 banned.
      @Override
      public void onConnectionInterrupted() {
         if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10413).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onError(0);
            }

         }
      }

      @Override
      public void onConnectionLost() {
         if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10414).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onError(1);
            }

         }
      }

      @Override
      public void onConnectionBanned() {
         if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10415).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onError(2);
            }

         }
      }

      @Override
      public void onLogReport(String logType, JSONObject logData) {
         if (!PatchProxy.proxy(new Object[]{logType, logData}, this, patchRedirect, false, 10416).isSupported) {
            // Only a non-null payload with a non-blank type is reported, and each one is tagged
            // ex_app_role = student first. Any exception from put or reportEvent is swallowed, so
            // a reporting failure does not propagate back into the engine callback.
            if (logData != null && !logType.trim().equals("")) {
               try {
                  logData.put("ex_app_role", "student");
                  ServiceReporter.INSTANCE.reportEvent(logType, logData);
               } catch (Exception ignored) {
               }

            }
         }
      }

      @Override
      public void onRemoteVideoStats(RemoteVideoStats stats) {
         if (!PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10417).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onRemoteVideoStats(stats);
            }

         }
      }

      @Override
      public void onLocalVideoStats(LocalVideoStats stats) {
         if (!PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, 10418).isSupported) {
            if (RtcEngineImpl.this.eventListener != null) {
               RtcEngineImpl.this.eventListener.onLocalVideoStats(stats);
            }

         }
      }
   };

   private void setupRemoteView(OnerEngine someEngine, TextureView someView, String uid) {
      if (!PatchProxy.proxy(new Object[]{someEngine, someView, uid}, this, patchRedirect, false, 10391).isSupported) {
         // Wraps the view and uid in an OnerVideoCanvas, hands it to the engine, then reports that
         // playback of that user started.
         someEngine.setupRemoteVideo(new OnerVideoCanvas(someView, 1, null, uid));
         RtcEventReporter.INSTANCE.reportStartPlayUser(uid);
      }
   }

   /**
    * Stores the dependencies and reads the user id synchronously, then queues engine setup and
    * returns before the engine exists. When preload is false, preload metrics are logged. isAnchor
    * chooses broadcaster over silent audience; it is unboxed inside the task, so a null there
    * throws on the executor.
    */
   public RtcEngineImpl(Context context, boolean preload, String appId, ExecutorService executor, EngineListener eventListener, final Boolean isAnchor) {
      this.context = context;
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.eventListener = eventListener;
      this.appId = appId;
      this.executor = executor;
      this.localUserId = (String)ClassroomConfig.obtain().getAccountInfo().getUserId().invoke();
      Completable.create(new CompletableOnSubscribe() {
         public static ChangeQuickRedirect patchRedirect;

         @Override
         public void subscribe(CompletableEmitter emitter) throws Exception {
            if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10428).isSupported) {
               // EngineManager receives, as its encryption flag, whether the network config is not
               // BOE. The wrapper it returns says whether the engine was preloaded and when it was
               // created.
               boolean drmCrypted = !ClassroomConfig.obtain().getNetworkConfig().isBoe();
               EngineManager.WrappedEngine wrappedEngine = EngineManager.getEngine(context, appId, drmCrypted);
               JSONObject stateJson = new JSONObject();
               JSONObject intervalJson = new JSONObject();
               JSONObject sceneJson = new JSONObject();
               JSONObject extraJson = new JSONObject();
               sceneJson.put("sence", "live");
               // Metrics are logged only when this instance is not the preload path. State 0 means
               // a preloaded engine was reused, and the time since its createTime is logged; for
               // example, createTime 1000 ms and now 1600 ms logs 600 as both interval and
               // cost_time. State 1 means no preload, with no interval.
               if (!preload) {
                  if (wrappedEngine.preload) {
                     stateJson.put("rtc_engine_preload_state", 0);
                     intervalJson.put("rtc_engine_preload_interval", SystemClock.elapsedRealtime() - wrappedEngine.createTime);
                     extraJson.put("cost_time", SystemClock.elapsedRealtime() - wrappedEngine.createTime);
                     extraJson.put("state", 0);
                  } else {
                     stateJson.put("rtc_engine_preload_state", 1);
                     extraJson.put("state", 1);
                  }

                  EventLogger.logEvent("classroom", "classroom_rtc_preload", stateJson, intervalJson, sceneJson, extraJson);
               }

               // The engine and holder are stored, and the delegate is set, before any channel or
               // role call. Callbacks raised by this setup therefore already reach engineHandler.
               RtcEngineImpl.this.engineHolder = wrappedEngine.proxyEngineHandler;
               RtcEngineImpl.this.engine = wrappedEngine.engine;
               RtcEngineImpl.this.engineHolder.setDelegate(RtcEngineImpl.this.engineHandler);
               // Marks this instance as a user of the shared engine; releaseResources calls the
               // matching engineLifeEnd.
               EngineManager.engineLifeStart();
               RtcEngineImpl.this.engine.setChannelProfile(OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING);
               // With warm-up disabled, an entry turning hardware encoding off is appended, giving
               // three entries in the parameters array. With warm-up enabled, the string is empty
               // and the array keeps the playout-delay and codec entries only.
               final String strHAPrams = (Boolean)ClassroomConfig.obtain().getSettings().getEnableWarmup().invoke() ? "" : ",{\"che.hardware_encoding\": 0}";
               final String jsonParameters = "{\"agora\": [{\"rtc.min_playout_delay\": 50}, {\"che.audio.specify.codec\": \"OPUSFB\"}" + strHAPrams + "] }";
               RtcEngineImpl.this.engine.setParameters(jsonParameters);
               // Starts as silent audience. updatePublishState or setClientRole can promote the
               // role later.
               OnerDefines.ClientRole role = OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT;
               if (isAnchor) {
                  role = OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER;
               }

               RtcEngineImpl.this.engine.setClientRole(role);
               RtcEngineImpl.this.engine.enableAudio();
               RtcEngineImpl.this.engine.enableVideo();
               // Preview starts during setup, before anything is published.
               RtcEngineImpl.this.engine.startPreview();
               RtcEngineImpl.this.engine.setDefaultAudioRoutetoSpeakerphone(true);
               // Dual streams start off in both directions; setSendDualStream and
               // setRecvDualStream can enable them later.
               RtcEngineImpl.this.engine.enableSendDualStream(false);
               RtcEngineImpl.this.engine.enableRecvDualStream(false);
               ClassroomConfig.obtain().getSettings();
               Pair resolution = new Pair<>(320, 240);
               // Called directly because this already runs on the executor. The initial 320x240
               // resolution and the values 15 and 200 are the same ones reported below. The null
               // strategy is handed to RtcEnumMapper for conversion.
               RtcEngineImpl.this.setVideoResolution(((Integer)resolution.getFirst()).intValue(), ((Integer)resolution.getSecond()).intValue(), 15, 200, (ResolutionStrategy)null);
               File logDir1 = LogFileProvider.getLogFile(RtcEngineImpl.this.context);
               // The engine log path is set only when the provider returns a file.
               if (logDir1 != null) {
                  RtcEngineImpl.this.engine.setLogFile(logDir1.getAbsolutePath());
               }

               // Volume reports produced by this setting arrive through onAudioVolumeIndication.
               RtcEngineImpl.this.engine.enableAudioVolumeIndication(300, 3);
               // The resolution is reported as "width,height", here "320,240".
               RtcEventReporter.INSTANCE.reportStreamConfig(OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER.ordinal(), 300, resolution.getFirst() + "," + resolution.getSecond(), 15, 200);
               emitter.onComplete();
            }
         }
      }).subscribeOn(Schedulers.from(this.executor)).subscribe();
   }

   @Override
   public boolean joinChannel(final String appKey, final String roomId, final String token, final String userId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{appKey, roomId, token, userId}, this, patchRedirect, false, 10374);
      if (result.isSupported) {
         return (Boolean)result.result;
      }
      this.roomId = roomId;
      Completable.create(new CompletableOnSubscribe() {
         public static ChangeQuickRedirect patchRedirect;

         @Override
         public void subscribe(CompletableEmitter emitter) throws Exception {
            if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10429).isSupported) {
               // Stays -1 when the engine is null or configureEngine or joinChannel throws, and
               // that is the code reportJoinChannelBegin then receives.
               int joinChannelCode = -1;

               try {
                  if (RtcEngineImpl.this.engine != null) {
                     // App key, room and user go to configureEngine first; the token is passed
                     // only to joinChannel.
                     RtcEngineImpl.this.engine.configureEngine(appKey, roomId, userId);
                     joinChannelCode = RtcEngineImpl.this.engine.joinChannel(token);
                     RtcEventReporter.INSTANCE.reservedWithCode(joinChannelCode);
                  }
               } catch (Exception ex) {
                  ex.printStackTrace();
                  RtcEventReporter.INSTANCE.reportExceptionError(ex.toString());
               }

               // Outside the try, so every attempt records a begin, including failed ones.
               RtcEngineImpl.this.statsTracker.reportJoinChannelBegin(joinChannelCode);
               emitter.onComplete();
            }
         }
      }).subscribeOn(Schedulers.from(this.executor)).subscribe();
      return true;
   }

   @Override
   @SuppressLint({"CheckResult"})
   public boolean updatePublishState(int localOptions, boolean switchRole) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{localOptions, new Byte(switchRole ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10375);
      if (result.isSupported) {
         return (Boolean)result.result;
      }
      Completable.create(new CompletableOnSubscribe() {
         public static ChangeQuickRedirect patchRedirect;

         @Override
         public void subscribe(CompletableEmitter emitter) throws Exception {
            if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10430).isSupported) {
               // The link-mic start is recorded even when the engine is not ready.
               RtcEngineImpl.this.statsTracker.startLinkmic(localOptions);
               if (RtcEngineImpl.this.engine != null) {
                  if (switchRole) {
                     RtcEngineImpl.this.engine.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER);
                  }

                  RtcEngineImpl.this.engine.setLocalVideoMirrorMode(OnerDefines.MirrorMode.CLOSE_MIRROR_MODE);
                  RtcEngineImpl.this.engine.enableLocalVideo(true);
                  RtcEngineImpl.this.engine.enableLocalAudio(true);
               }

               emitter.onComplete();
            }
         }
      }).subscribeOn(Schedulers.from(this.executor)).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
         // Runs on the main thread only after the executor task completes, so local video and
         // audio are already enabled when the view is attached and the mute flags are applied.
         this.setupLocalView(localOptions);
      });

      return true;
   }

   /**
    * Creates the local TextureView, binds it to localUserId, gives it to the listener with elapsed
    * 0, then mutes the streams that localOptions does not request. For example, 3 mutes nothing, 2
    * mutes audio only, 1 mutes video only, and 0 mutes both.
    */
   private void setupLocalView(int localOptions) throws Exception {
      if (!PatchProxy.proxy(new Object[]{localOptions}, this, patchRedirect, false, 10397).isSupported) {
         TextureView someView = this.engine.createTextureRenderView(this.context);
         this.engine.setupLocalVideo(new OnerVideoCanvas(someView, 3, null, this.localUserId));
         if (this.eventListener != null) {
            this.eventListener.setLocalView(someView, 0);
         }

         // Bit 2 publishes video, bit 1 publishes audio.
         boolean muteVideo = (localOptions & 2) != 2;
         this.engine.muteLocalVideoStream(muteVideo);
         boolean muteAudio = (localOptions & 1) != 1;
         this.engine.muteLocalAudioStream(muteAudio);
         RtcEventReporter.INSTANCE.reportStartPublish(muteVideo, muteAudio);
      }
   }

   @Override
   public void setVideoResolution(int width, int height, int bitrate, int minBitrate, ResolutionStrategy strategy) {
      if (!PatchProxy.proxy(new Object[]{width, height, bitrate, minBitrate, strategy}, this, patchRedirect, false, 10377).isSupported) {
         if (this.engine != null) {
            this.engine.setVideoResolution(width, height, bitrate, minBitrate, RtcEnumMapper.INSTANCE.toOnerDegradationPrefer(strategy));
         }

      }
   }

   @Override
   public void resetPublish(boolean isSwitchRole) {
      if (!PatchProxy.proxy(new Object[]{new Byte(isSwitchRole ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10378).isSupported) {
         Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
               if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10431).isSupported) {
                  if (RtcEngineImpl.this.engine != null) {
                     if (isSwitchRole) {
                        RtcEngineImpl.this.engine.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
                     }

                     RtcEngineImpl.this.engine.enableLocalVideo(false);
                     RtcEventReporter.INSTANCE.reportStopPublish();
                  }

                  emitter.onComplete();
               }
            }
         }).subscribeOn(Schedulers.from(this.executor)).subscribe();
      }
   }

   @Override
   public void leaveChannel() {
      if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10379).isSupported) {
         Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
               if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10433).isSupported) {
                  if (RtcEngineImpl.this.engine != null) {
                     JSONObject scene_info = new JSONObject();
                     scene_info.put("scene", "live");
                     JSONObject extra_info = new JSONObject();
                     extra_info.put("appId", RtcEngineImpl.this.appId);
                     extra_info.put("room_id", RtcEngineImpl.this.roomId);
                     EventLogger.logEvent("classroom", "rtc_engine_leavechannel", (JSONObject)null, (JSONObject)null, scene_info, extra_info);
                     RtcEngineImpl.this.engine.leaveChannel();
                  }

                  emitter.onComplete();
               }
            }
         }).subscribeOn(Schedulers.from(this.executor)).subscribe(new CompletableObserver() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
               if (!PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 10432).isSupported) {
                  ExceptionMonitor.INSTANCE.reportException(e, "rtc leavechannel error", null);
               }
            }
         });
      }
   }

   @Override
   public void muteRemoteAudio(final boolean mute) {
      if (!PatchProxy.proxy(new Object[]{new Byte(mute ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10380).isSupported) {
         Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
               if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10434).isSupported) {
                  if (RtcEngineImpl.this.engine != null) {
                     RtcEngineImpl.this.engine.muteAllRemoteAudioStreams(mute);
                  }

               }
            }
         }).subscribeOn(Schedulers.from(this.executor)).subscribe();
      }
   }

   @Override
   public void muteLocalAudio(final boolean mute) {
      if (!PatchProxy.proxy(new Object[]{new Byte(mute ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10381).isSupported) {
         Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
               if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10435).isSupported) {
                  if (RtcEngineImpl.this.engine != null) {
                     RtcEngineImpl.this.engine.muteLocalAudioStream(mute);
                     RtcEngineImpl.this.engine.enableLocalAudio(!mute);
                     RtcEventReporter.INSTANCE.reportMuteAudio(mute);
                     if (mute) {
                        RtcEngineImpl.this.statsTracker.clearStreamFlags(1);
                     } else {
                        RtcEngineImpl.this.statsTracker.addStreamFlags(1);
                     }
                  }

               }
            }
         }).subscribeOn(Schedulers.from(this.executor)).subscribe();
      }
   }

   @Override
   public void muteLocalVideo(final boolean isMute) {
      if (!PatchProxy.proxy(new Object[]{new Byte(isMute ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10382).isSupported) {
         Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
               if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10420).isSupported) {
                  if (RtcEngineImpl.this.engine != null) {
                     RtcEngineImpl.this.engine.enableLocalVideo(!isMute);
                     RtcEventReporter.INSTANCE.reportMuteVideo(isMute);
                     if (isMute) {
                        RtcEngineImpl.this.statsTracker.clearStreamFlags(2);
                     } else {
                        RtcEngineImpl.this.statsTracker.addStreamFlags(2);
                     }
                  }

               }
            }
         }).subscribeOn(Schedulers.from(this.executor)).subscribe();
      }
   }

   @Override
   public void setVideoEnabled(final boolean ignore) {
   }

   @Override
   public void setClientRole(final ClientRole role) {
      if (!PatchProxy.proxy(new Object[]{role}, this, patchRedirect, false, 10388).isSupported) {
         Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
               if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10425).isSupported) {
                  if (RtcEngineImpl.this.engine != null) {
                     OnerDefines.ClientRole rtcRole = RtcEnumMapper.INSTANCE.toRtcClientRole(role);
                     RtcEngineImpl.this.engine.setClientRole(rtcRole);
                  }

               }
            }
         }).subscribeOn(Schedulers.from(this.executor)).subscribe();
      }
   }

   @Override
   public String getSdkVersion() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10389);
      if (!result.isSupported) {
         return this.engine != null ? this.engine.getSdkVersion() : "";
      } else {
         return (String)result.result;
      }
   }

   @Override
   public boolean toggleLocalPreview(boolean feature) {
      return true;
   }

   @Override
   public void releaseResources() {
      if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10390).isSupported) {
         Completable.create(new CompletableOnSubscribe() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
               if (!PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 10427).isSupported) {
                  RtcEngineImpl.this.statsTracker.cancelTimeout();
                  EngineManager.engineLifeEnd();
                  EngineManager.tryDestroyEngine();
                  if (RtcEngineImpl.this.engineHolder != null) {
                     RtcEngineImpl.this.engineHolder.setDelegate((OnerEngineHandler)null);
                  }

                  RtcEventReporter.INSTANCE.reportEngineDestroy();
                  emitter.onComplete();
               }
            }
         }).subscribeOn(Schedulers.from(this.executor)).observeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
               if (!PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 10426).isSupported) {
                  RtcEventReporter.INSTANCE.reportExceptionError("连麦引擎关闭失败 " + e.toString());
               }
            }
         });
      }
   }

   @Override
   public void setSendDualStream(boolean isEnabled) {
      if (!PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10393).isSupported) {
         if (this.engine != null) {
            this.engine.enableSendDualStream(isEnabled);
            RtcEventReporter.INSTANCE.reportEnableSendDual(isEnabled);
         }
      }
   }

   @Override
   public void setRecvDualStream(boolean isEnabled) {
      // Receiving the dual stream also sets the remote subscribe fallback option: 1 when enabled,
      // 0 when disabled.
      if (!PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10394).isSupported) {
         if (this.engine != null) {
            this.engine.enableRecvDualStream(isEnabled);
            this.engine.setRemoteSubscribeFallbackOption(isEnabled ? 1 : 0);
            RtcEventReporter.INSTANCE.reportEnableReceiveDual(isEnabled);
         }
      }
   }

   @Override
   public void setLowStreamResolution(int width, int height, int bitrate, int minBitrate) {
      if (!PatchProxy.proxy(new Object[]{width, height, bitrate, minBitrate}, this, patchRedirect, false, 10395).isSupported) {
         if (this.engine != null) {
            this.engine.setVideoLowStreamResolution(width, height, bitrate, minBitrate);
            RtcEventReporter.INSTANCE.reportLowResolutionParams(new ResolutionParams(width, height, bitrate, minBitrate));
         }
      }
   }

   @Override
   public void enableLocalAudio(boolean isEnabled) {
      if (!PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10396).isSupported) {
         if (this.engine != null) {
            this.engine.enableLocalAudio(isEnabled);
         }
      }
   }

    @Override
    public String getChannelId() {
        return roomId;
    }
}
