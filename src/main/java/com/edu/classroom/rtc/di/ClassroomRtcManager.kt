/*
 * Runs one classroom's real-time audio and video session. It builds an engine on room entry, joins
 * the channel, applies stream resolution settings, and keeps local publishing in step with the
 * user's microphone and camera state from a LiveData. Engine callbacks fill a per-uid map of
 * VideoStateHolder entries (volume, online flag, texture views) and post the loudest speaker's
 * uid. A phone-state listener mutes remote audio during an off-hook call. The foreground and
 * background hooks re-apply mutes and can restart the camera. enterRoom must run before user-state
 * handling has an engine to act on, and releaseRtc tears it all down.
 */
package com.edu.classroom.rtc.di

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.device.ClassroomTracker
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.rtc.api.ResolutionParams
import com.edu.classroom.rtc.api.ResolutionStrategy
import com.edu.classroom.rtc.api.RtcEngine2
import com.edu.classroom.rtc.api.RtcEventReporter
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.rtc.api.VideoStateHolder
import com.edu.classroom.rtc.api.engine.RtcEngine
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.rtc.engine.EngineListener
import com.edu.classroom.rtc.engine.EngineManager
import com.edu.classroom.rtc.engine.RtcEngineImpl
import com.edu.classroom.rtc.effect.RtcEngineController
import com.edu.classroom.rtc.engine2.LiveRtcEngine
import com.edu.classroom.room.RoomLifecycle
import com.edu.classroom.room.model.LiveRoomInfo
import com.edu.classroom.room.model.RoomInfoProvider
import com.edu.classroom.user.api.UserStateController
import com.edu.classroom.user.api.UserStateStore
import com.edu.classroom.user.api.hasAudioPermission
import com.edu.classroom.user.api.hasCameraDevicePermission
import com.edu.classroom.user.api.isAudioSelfEnabled
import com.edu.classroom.user.api.isVideoSelfEnabled
import com.ss.video.rtc.oner.audio.AudioVolumeInfo
import com.ss.video.rtc.oner.stats.LocalVideoStats
import com.ss.video.rtc.oner.stats.RemoteVideoStats
import com.ss.video.rtc.oner.stats.RtcStats
import edu.drariza.room.ClientType
import edu.drariza.room.DualStreamConfig
import edu.drariza.room.StreamResolutionConfig
import edu.drariza.student.list.StatusType
import io.reactivex.Completable
import io.reactivex.functions.Action
import javax.inject.Inject
import javax.inject.Named

/**
 * Classroom-scoped coordinator. Every engine call goes through a nullable reference, so calls made
 * before joinChannel or after releaseRtc are silent no-ops.
 */
@ClassroomScope
open class ClassroomRtcManager @Inject constructor (
  @Named("roomId") private val roomId: String,
  private val clientType: ClientType,
  private val userInfoManager: UserStateController
) : RoomLifecycle, RtcEngine2 {


  /**
   * Null until createRtcEngine and again after releaseRtc. joinChannel is the only place that
   * asserts it is non-null.
   */
  private var rtcEngine: RtcEngine? = null
  /**
   * True only between OFFHOOK and IDLE, so an IDLE event without a prior call never touches remote
   * audio.
   */
  private var inPhoneCall = false
  /**
   * Last role passed to setVideoProfile, recorded even when no engine exists yet. enterRoom turns
   * on autoPublish only when this is broadcaster.
   */
  private var clientRole: ClientRole? = null
  private var inBackground: Boolean = false
  /**
   * Set when something is unmuted or enabled while in background. onEnterForeground reads it and
   * then clears it.
   */
  private var needForceRestart = false

  /**
   * Null means no state has been seen yet, so the first comparison in handleUserInfo always
   * differs.
   */
  private var lastAudioEnabled: Boolean? = null
  private var lastVideoEnabled: Boolean? = null

  private val localUserId: String = ClassroomConfig.instance.accountInfo.userId()
  /**
   * Holds remote users and also the local user's entry, which setLocalView stores under
   * localUserId. onRtcStats and releaseRtc clear it.
   */
  private val remoteUsers = mutableMapOf<String, com.edu.classroom.rtc.api.VideoStateHolder>()

  private var audioStatus = StatusType.StatusTypeEnable
  /**
   * Last-seen has_auth values. Comparing against them detects when a permission is newly granted.
   */
  private var hasAudioAuth = false
  private var hasVideoAuth = false
  // 流配置信息
  private var switchStreamResolutionEnabled = false
  /**
   * Filled by applyStreamConfig. start() applies the HD values and leave() applies the LD values,
   * only while switching is enabled.
   */
  private var hdStreamConfig: com.edu.classroom.rtc.api.ResolutionParams? = null
  private var ldStreamConfig: com.edu.classroom.rtc.api.ResolutionParams? = null
  /**
   * While false, the next handleUserInfo that sees audio or video enabled starts publishing with
   * flags instead of toggling mutes. The resetPublish paths clear it.
   */
  private var publishStartedBefore = false

  // incomingNumber is null when the app may not read call logs (Android 10+), so it is nullable.
  private val phoneStateListener = object : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
      when (state) {
        TelephonyManager.CALL_STATE_IDLE -> {
          Logger.d(logTag, "电话挂断...")
          if (inPhoneCall) {
            inPhoneCall = false
            rtcEngine?.muteRemoteAudio(false)
          }
        }
        TelephonyManager.CALL_STATE_RINGING -> {
          Logger.d(logTag, "电话响铃")
        }
        TelephonyManager.CALL_STATE_OFFHOOK -> {
          Logger.d(logTag, "正在通话...")
          inPhoneCall = true
          rtcEngine?.muteRemoteAudio(true)
        }
      }
      super.onCallStateChanged(state, incomingNumber)
    }
  }

  /**
   * Registered with observeForever in joinChannel, so it fires regardless of any lifecycle owner.
   * releaseRtc removes it.
   */
  private val userInfoObserver = Observer<UserStateStore?> {
    handleUserInfo(it)
  }

  /**
   * Most callbacks only log. onUserJoined, onUserLeft, onAudioVolume, onRtcStats and the two view
   * setters change state.
   */
  private val rtcEngineEventHandler: EngineListener = object : EngineListener {
    override fun onReady() {
      Logger.d(logTag, "onConfigureEngineSuccess")
    }

    override fun onError(err: Int) {
      Logger.d(logTag, "onError err=$err")
    }

    override fun onUserJoined(uid: String?, elapsed: Int) {
      Logger.d(logTag, "onUserJoined uid=$uid elapsed=$elapsed")
      // createChannel inserts an entry if none exists, so a join seen before any other event still
      // gets one.
      uid?.let {
        createChannel(it).isUserOffline = false
      }

    }

    override fun onUserLeft(uid: String?, reason: Int) {
      Logger.d(logTag, "onUserOffline uid=$uid reason=$reason")
      uid?.let {
        createChannel(it).isUserOffline = true
      }
    }

    // Stores each user's volume and finds the loudest with a strict comparison. With volumes a=10,
    // b=30, c=30, b is chosen because it reached 30 first. If every volume is 0 or infos is null,
    // an empty uid is posted.
    override fun onAudioVolume(infos: Array<out AudioVolumeInfo>?, speakers: Int) {
      var maxVolume = 0
      var maxVolumeUid = ""
      infos?.forEach { info ->
        info?.let {
          createChannel(resolveUid(it.uid)).volume = it.volume
          if (maxVolume < it.volume) {
            maxVolume = it.volume
            maxVolumeUid = it.uid
          }
        }
      }
      // postValue allows this to run off the main thread.
      this@ClassroomRtcManager.maxVolumeUserLiveData.postValue(maxVolumeUid)
    }

    override fun isUserOnline(uid: String?) = true.also {
      Logger.d(logTag, "canCreateVideoView uid=$uid")
    }

    // Clears every holder, including stored texture views, whenever stats arrive.
    override fun onRtcStats(stats: RtcStats?) {
      Logger.d(logTag, "onLeaveChannel stats=$stats")
      remoteUsers.clear()
    }

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
      Logger.d(logTag, "onLocalVideoStats: $stats")
    }

    override fun onState(state: Int) {
      Logger.d(logTag, "onWarning warn=$state")
    }

    override fun setRemoteView(uid: String?, view: TextureView?, producerIndex: Int) {
      Logger.d(logTag, "onFirstRemoteVideoFrame: uid=$uid")
      uid?.let {
        this@ClassroomRtcManager.setRemoteView(resolveUid(it), view)
      }
    }

    override fun setLocalView(view: TextureView?, producerIndex: Int) {
      Logger.d(logTag, "onFirstLocalVideoFrame elapsed=$producerIndex")
      createChannel(resolveUid(localUserId)).localTextureView = view
    }

    override fun onUserStateChanged(channel: String?, uid: String?, status: Int) {
      Logger.d(logTag, "onRejoinChannelSuccess channel=$channel uid=$uid")
    }

    override fun onConnectionState(state: Int) {
      Logger.d(logTag, "onFirstLocalAudioFrame elapsed=$state")
    }

    override fun onUserEvent(channel: String?, uid: String?, role: Int) {
      Logger.d(logTag, "onJoinChannelSuccess channel=$channel uid=$uid")
    }

    override fun onStop() {
      Logger.d(logTag, "onRtcProviderSwitchSuccess")
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
      Logger.d(logTag, "onRemoteVideoStats stats=$stats")
    }
  }

  private val logTag = "edu_drariza_${ClassroomRtcManager::class.java.simpleName}"

  /**
   * Supervisors never publish, so their updates are ignored. Example: the first update has the mic
   * on and the camera off, so flags=1 goes to updatePublishState. A later update turns the camera
   * on, which falls into the else branch and calls setVideoMuted(false).
   */
  private fun handleUserInfo(userInfo: UserStateStore?) {
    if (isSupervisor()) {
      return
    }
    var needForceReset = false
    userInfo?.let { userInfo ->
      val enableAudio: Boolean = userInfo.microphoneState?.isAudioSelfEnabled() ?: false
      val enableVideo: Boolean = userInfo.cameraState?.isVideoSelfEnabled() ?: false
      RtcLogger.debug("equipmentObserver change enableAudio : $enableAudio  lastAudioEnable:$lastAudioEnabled    enableVideo : $enableVideo  lastVideoEnable: $lastVideoEnabled  isStartPublishBefore : $publishStartedBefore")
      // Enabling anything while backgrounded marks the camera or mic for a restart on return.
      if (enableAudio || enableVideo) {
        if (inBackground) {
          needForceRestart = true
        }
        // Set when microphone or camera auth has just been granted
        var authGranted = false
        // Only a false-to-true change switches to broadcaster and enables local audio. A
        // true-to-false change just updates the stored value.
        if (hasAudioAuth != (userInfo.microphoneState?.has_auth == true)) {
          hasAudioAuth = userInfo.microphoneState?.has_auth == true
          if (hasAudioAuth) {
            setVideoProfile(ClientRole.CLIENT_ROLE_BROADCASTER)
            rtcEngine?.enableLocalAudio(true)
            //force reset
            authGranted = true
          }
        }
        if (hasVideoAuth != (userInfo.cameraState?.has_auth == true)) {
          hasVideoAuth = userInfo.cameraState?.has_auth == true
          if (hasVideoAuth) {
            setVideoProfile(ClientRole.CLIENT_ROLE_BROADCASTER)
            rtcEngine?.enableLocalAudio(true)
            authGranted = true
          }
        }
        // The first publish after a reset sends combined flags. With audio and video both enabled,
        // flags is 1 or 2, which gives 3.
        if (!publishStartedBefore) {
          //not start publish before
          publishStartedBefore = true
          // bit 0: audio, bit 1: video
          var flags = 0
          if (enableAudio) {
            flags = flags or 1
          }
          if (enableVideo) {
            flags = flags or 2
          }
          rtcEngine?.updatePublishState(flags, false)
        } else {
          //start publish video or audio
          if (lastAudioEnabled != enableAudio) {
            lastAudioEnabled = enableAudio
            setAudioMuted(!enableAudio)
          }
          if (lastVideoEnabled != enableVideo) {
            lastVideoEnabled = enableVideo
            setVideoMuted(!enableVideo)
          }
          // Only in this branch can a fresh grant force a reset, so the very first publish ignores
          // authGranted.
          needForceReset = authGranted
        }

        RtcLogger.debug("needForceReset : $needForceReset")
        if (needForceReset) {
          // The last values were just updated above, so this re-applies the current mutes after a
          // permission grant.
          setAudioMuted(lastAudioEnabled != true)
          setVideoMuted(lastVideoEnabled != true)
        }
      } else {
        /**
         * 音视频开关都是关闭的，不需要publish
         */
        publishStartedBefore = false
        lastAudioEnabled = false
        lastVideoEnabled = false
        // With both switches off, publishing is reset, and the next enable starts over through
        // updatePublishState.
        rtcEngine?.resetPublish(false)
      }
      // Runs on every non-null update, so the next call compares against the current values.
      lastAudioEnabled = enableAudio
      lastVideoEnabled = enableVideo
    }
  }

  private val maxVolumeUserLiveData: MutableLiveData<String> by lazy {
    MutableLiveData<String>()
  }

  /**
   * Starts call-state listening at construction. joinChannel registers again, and releaseRtc stops
   * it with LISTEN_NONE.
   */
  init {
    listenPhoneState(ClassroomConfig.instance.context, PhoneStateListener.LISTEN_CALL_STATE)
  }

  fun getUserInfoManager(): UserStateController = this.userInfoManager

  fun getRtcEngine(): RtcEngine? = this.rtcEngine

  fun getRemoteUsers(): MutableMap<String, com.edu.classroom.rtc.api.VideoStateHolder> = this.remoteUsers

  /**
   * Runs only when subscribed, and acts only on LiveRoomInfo; other providers complete without
   * doing anything. observeForever in joinChannel already delivers any current value, so the
   * explicit handleUserInfo call that follows finds unchanged state and changes nothing.
   */
  override fun enterRoom(result: RoomInfoProvider): Completable = Completable.fromAction(Action {
    (result as? LiveRoomInfo)?.let { info ->
      reportStreamConfigEvent(info.dualStreamConfig, info.streamConfig)
      joinChannel(info.rtcConfig.rtc_token, info
          .rtcConfig.rtc_app_id, clientRole == ClientRole.CLIENT_ROLE_BROADCASTER, localUserId, info.dualStreamConfig, info.streamConfig)
      handleUserInfo(userInfoManager.stateLiveData.value)
    }
  })

  /**
   * Releases immediately when called, not when the Completable is subscribed.
   */
  override fun exitRoom(): Completable {
    releaseRtc()
    return Completable.complete()
  }

  /**
   * Publishing is reset before leaving, and leaving happens before resources are released. Nulling
   * the engine lets createRtcEngine build a new one later.
   */
  fun releaseRtc() {
    publishStartedBefore = false
    rtcEngine?.resetPublish(false)
    listenPhoneState(ClassroomConfig.instance.context, PhoneStateListener.LISTEN_NONE)
    rtcEngine?.leaveChannel()
    rtcEngine?.releaseResources()
    rtcEngine = null
    remoteUsers.clear()
    userInfoManager.stateLiveData.removeObserver(userInfoObserver)
    RtcEventReporter.reportLeaveChannel()
  }

  override fun setVideoProfile(role: ClientRole) {
    rtcEngine?.setClientRole(role)
    clientRole = role
    RtcLogger.info("setClientRole : $role")
  }

  /**
   * Idempotent while an engine exists. Supervisors get the engine2 implementations and other
   * clients get the controller or impl. secondFlag picks between them, and all four receive the
   * same arguments.
   */
  open fun createRtcEngine(rtcAppId: String, autoPublish: Boolean) {
    if (rtcEngine != null) return
    if (isSupervisor()) {
      rtcEngine = if (ClassroomConfig.instance.businessConfig.rtcConfig.secondFlag) {
        LiveRtcEngine(
            ClassroomConfig.instance.context,
            false,
            rtcAppId,
            EngineManager.getExecutor(),
            rtcEngineEventHandler,
            autoPublish
        )
      } else {
        com.edu.classroom.rtc.engine2.RtcEngineImpl(
            ClassroomConfig.instance.context,
            false,
            rtcAppId,
            EngineManager.getExecutor(),
            rtcEngineEventHandler,
            autoPublish
        )
      }
      return
    }

    rtcEngine = if (ClassroomConfig.instance.businessConfig.rtcConfig.secondFlag) {
      RtcEngineController(
          ClassroomConfig.instance.context,
          false,
          rtcAppId,
          EngineManager.getExecutor(),
          rtcEngineEventHandler,
          autoPublish
      )
    } else {
      RtcEngineImpl(
          ClassroomConfig.instance.context,
          false,
          rtcAppId,
          EngineManager.getExecutor(),
          rtcEngineEventHandler,
          autoPublish
      )
    }
  }

  /**
   * Resets publishing and clears publishStartedBefore, so the next user-state update republishes
   * with flags.
   */
  override fun enableLocalVideo(enable: Boolean) {
    publishStartedBefore = false
    rtcEngine?.resetPublish(enable)
  }

  /**
   * Exceptions are only logged, so a missing telephony service does not stop room entry or
   * release.
   */
  private fun listenPhoneState(context: Context, events: Int) {
    try {
      (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(
          phoneStateListener, events)
    } catch (e: Exception) {
      Logger.d(logTag, "telephone exception $e")
    }
  }

  /**
   * Get-or-create: repeated calls for one uid return the same holder.
   */
  override fun createChannel(uid: String): com.edu.classroom.rtc.api.VideoStateHolder {
    return remoteUsers[uid] ?: com.edu.classroom.rtc.api.VideoStateHolder(uid).apply {
      remoteUsers[uid] = this
    }
  }

  private fun isSupervisor() = clientType == ClientType.ClientTypeSupervisor

  /**
   * Unmuting while backgrounded records that a restart is needed on return to foreground.
   */
  open fun setAudioMuted(mute: Boolean) {
    if (inBackground && !mute) {
      needForceRestart = true
    }
    rtcEngine?.muteLocalAudio(mute)
  }

  open fun setVideoMuted(mute: Boolean) {
    if (inBackground && !mute) {
      needForceRestart = true
    }
    rtcEngine?.muteLocalVideo(mute)
  }

  override fun muteLocalAudio(mute: Boolean) {
    rtcEngine?.setVideoEnabled(mute)
    audioStatus = if (!mute) StatusType.StatusTypeDisable else StatusType.StatusTypeEnable
  }

  /**
   * Forwards the values to the engine and reports them, even when the engine is null.
   */
  override fun setVideoResolution(width: Int, height: Int, frameRate: Int, bitRate: Int,
      strategy: ResolutionStrategy?) {
    rtcEngine?.setVideoResolution(width, height, frameRate, bitRate, strategy)
    RtcEventReporter.reportResolutionParams(width, height, frameRate, bitRate, strategy)
  }

  /**
   * The engine must exist before stream config is applied, because those calls are null-safe and
   * would be skipped, and before the asserted join. The observer is registered after joining, so
   * user-state changes act on a joined engine. The channel id is read last.
   */
  open fun joinChannel(rtcToken: String, rtcAppId: String, autoPublish: Boolean, uId: String, dualStreamConfig: DualStreamConfig?, streamResolutionConfig: StreamResolutionConfig?) {
    createRtcEngine(rtcAppId, autoPublish)
    listenPhoneState(ClassroomConfig.instance.context, PhoneStateListener.LISTEN_CALL_STATE)
    applyStreamConfig(dualStreamConfig, streamResolutionConfig)
    rtcEngine!!.joinChannel(rtcToken, roomId, null, uId)
    RtcEventReporter.reportInit(roomId, rtcToken)
    this.userInfoManager.stateLiveData.observeForever(userInfoObserver)
    ClassroomTracker.updateChannelId(getChannelId())
  }

  open fun setRemoteView(uid: String, textureView: TextureView?) {
    createChannel(uid).textureView = textureView
  }

  open fun getChannelId(): String {
    // Returns an empty string when no engine exists.
    return rtcEngine?.getChannelId() ?: ""
  }

  // Maps an engine uid to a user id; currently returns it unchanged
  private fun resolveUid(uid: String): String {
    return uid
  }

  override fun onEnterForeground() {
    inBackground = false
    RtcLogger.info("onAppForeground needForceRestartFromBackground: $needForceRestart")
    // Returns early when no user state exists, leaving needForceRestart set for the next return to
    // foreground.
    val userInfo = this.userInfoManager.stateLiveData.value ?: return
    val enableAudio = userInfo.microphoneState?.isAudioSelfEnabled() ?: false
    val enableVideo = userInfo.cameraState?.isVideoSelfEnabled() ?: false
    if (enableVideo) {
      // The camera is unmuted only if the preview toggle reports true or a restart was pending.
      // Otherwise an already-enabled video is left as it is.
      if (rtcEngine?.toggleLocalPreview(needForceRestart) == true || needForceRestart) {
        RtcLogger.info("onAppForeground restart camera")
        setVideoMuted(false)
      }
    } else {
      setVideoMuted(true)
    }
    // Audio mute is always re-applied from the current switch, while permissions are re-read from
    // the device below.
    setAudioMuted(!enableAudio)
    RtcLogger.info("onAppForeground enableAudio:$enableAudio enableVideo:$enableVideo")
    // Reset the permission
    this.userInfoManager.updateAudioPermission(hasAudioPermission)
    this.userInfoManager.updateCameraPermission(hasCameraDevicePermission)

    // Clear the flag
    needForceRestart = false
  }

  override fun onEnterBackground() {
    inBackground = true
    RtcLogger.info("onAppBackground")
    // Marks background before delegating, so mutes lifted from now on set needForceRestart.
    super.onEnterBackground()
  }

  override fun start() {
    // Applies the HD resolution only when switching is enabled and an HD config exists; leave()
    // mirrors this with LD.
    if (switchStreamResolutionEnabled) {
      hdStreamConfig?.let {
        setVideoResolution(it.width, it.height, it.frameRate, it.bitrate)
      }
    }
  }

  override fun leave() {
    if (switchStreamResolutionEnabled) {
      ldStreamConfig?.let {
        setVideoResolution(it.width, it.height, it.frameRate, it.bitrate)
      }
    }
  }

  /**
   * HD and LD are reset to null on each call so stale values do not survive, but a null
   * streamResolutionConfig keeps the previous values. When switching is enabled and both configs
   * exist, the method returns and the dual-stream settings are skipped. If switching is enabled
   * but LD is missing, it falls through.
   */
  private fun applyStreamConfig(dualStreamConfig: DualStreamConfig?,
      streamResolutionConfig: StreamResolutionConfig?) {
    if (streamResolutionConfig != null) {
      switchStreamResolutionEnabled = streamResolutionConfig.enable_switch_stream_resolution ?: false
      hdStreamConfig = null
      streamResolutionConfig.hd_stream_config?.let {
        hdStreamConfig = com.edu.classroom.rtc.api.ResolutionParams(it.width, it.height, it.frame_rate, it.bit_rate)
      }
      ldStreamConfig = null
      streamResolutionConfig.ld_stream_config?.let {
        ldStreamConfig = com.edu.classroom.rtc.api.ResolutionParams(it.width, it.height, it.frame_rate, it.bit_rate)
      }
      if (switchStreamResolutionEnabled && hdStreamConfig != null && ldStreamConfig != null) {
        return
      }
    }
    dualStreamConfig?.let { config ->
      config.enable_push_dual_stream?.let {
        rtcEngine?.setSendDualStream(it)
      }
      config.enable_pull_fallback?.let {
        rtcEngine?.setRecvDualStream(it)
      }
      config.big_stream_config?.let {
        // The big stream goes through setVideoResolution, so it is also reported. The small stream
        // goes straight to the engine.
        setVideoResolution(it.width, it.height, it.frame_rate, it.bit_rate)
      }
      config.small_stream_config?.let {
        rtcEngine?.setLowStreamResolution(it.width, it.height, it.frame_rate, it.bit_rate)
      }
    }
  }

  private fun reportStreamConfigEvent(dualStreamConfig: DualStreamConfig?,
      streamResolutionConfig: StreamResolutionConfig?
      ) {
    // Missing flags are reported as false and missing configs as null.
    RtcEventReporter.reportServerRtcParams(
        dualStreamConfig?.enable_push_dual_stream ?: false,
        dualStreamConfig?.enable_pull_fallback ?: false,
        dualStreamConfig?.big_stream_config?.let {
          com.edu.classroom.rtc.api.ResolutionParams(
              it.width, it.height, it.frame_rate, it.bit_rate
          )
        },
        dualStreamConfig?.small_stream_config?.let {
          com.edu.classroom.rtc.api.ResolutionParams(
              it.width, it.height, it.frame_rate, it.bit_rate
          )
        },
        streamResolutionConfig?.enable_switch_stream_resolution ?: false,
        streamResolutionConfig?.hd_stream_config?.let {
          com.edu.classroom.rtc.api.ResolutionParams(
              it.width, it.height, it.frame_rate, it.bit_rate
          )
        },
        streamResolutionConfig?.ld_stream_config?.let {
          com.edu.classroom.rtc.api.ResolutionParams(
              it.width, it.height, it.frame_rate, it.bit_rate
          )
        }
    )
  }

}
