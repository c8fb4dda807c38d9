/*
 * Tracks a student's session in a classroom and uploads status snapshots to the room data
 * endpoint. Public calls and timer ticks all pass through dispatchEvent, which assigns the
 * delegated event type. Its observer uses the reporting flag to start or stop the main-looper
 * timer inherited from TimedHandler, and posts reportStatus to a private worker thread.
 * reportStatus gathers role, upload type, online status, permissions and volume, sends the request
 * and adopts the server's interval for later heartbeats. Nothing uploads until EnterRoom sets the
 * flag, and LeaveRoom clears it again.
 */
package com.edu.classroom.room.statistics

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.core.os.bundleOf
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.permission.PermissionChecker
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.room.RoomLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.room.ClientType
import edu.drariza.room.RoomDataEquipmentStatus
import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataOnlineStatusType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataStatusType
import edu.drariza.room.RoomDataUploadRequest
import edu.drariza.room.RoomDataUploadType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * roomId is injected under the name roomId and is sent unchanged as room_id in every request.
 */
@ClassroomScope
class RoomDataReporter @Inject constructor(@Named("roomId") private val roomId: String) : TimedHandler() {
    /**
     * These stay Unknown until the setters, onBackground or onForeground change them; reportStatus
     * reads them when it runs on the worker thread.
     */
    private var uploadType: RoomDataUploadType = RoomDataUploadType.RoomDataUploadTypeUnknown
    private var roleType: RoomDataRoleType = RoomDataRoleType.RoomDataRoleTypeUnknown
    private var onlineStatus: RoomDataOnlineStatusType =
        RoomDataOnlineStatusType.RoomDataOnlineStatusTypeUnknown
    /**
     * Time of the previous upload attempt, sent as last_timestamp; it is 0 until the first request
     * is built.
     */
    private var lastTimestamp: Long = 0
    /**
     * Holds every upload subscription so that cancel can dispose the ones still running.
     */
    private val disposables = CompositeDisposable()
    private val context = ClassroomConfig.instance.context

    private val currentEventType: RoomDataEventType
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10136)
            return if (result.isSupported) result.result as RoomDataEventType else roomDataEventType
        }

    /**
     * Every assignment, even of the current value, first runs EventTypeObserver.beforeChange,
     * where timer changes and uploads are decided.
     */
    private var roomDataEventType: RoomDataEventType by EventTypeObserver(
        RoomDataEventType.RoomDataEventTypeUnknown,
        this
    )

    /**
     * Set only by EnterRoom and cleared only by LeaveRoom in the observer; heartbeat and switch
     * events upload only while it is true.
     */
    private var reporting = false

    /**
     * Bound to the statistics thread's looper, so posted reportStatus calls run one at a time, in
     * posting order.
     */
    private val workHandler: Handler

    init {
        // The thread is started before its looper is read, since HandlerThread.getLooper returns
        // null for a thread that isn't alive.
        val thread = HandlerThread("statistics")
        thread.start()
        workHandler = Handler(thread.looper)
        // 30 seconds in milliseconds, set here so that the first start() from EnterRoom doesn't
        // throw; upload responses may replace it.
        setInterval(30 * 1000L)
    }

    fun reportEvent(type: RoomDataEventType) {
        if (PatchProxy.proxy(arrayOf(type), this, patchRedirect, false, 10138).isSupported) {
            return
        }
        dispatchEvent(type)
    }

    fun setUploadType(type: RoomDataUploadType) {
        if (PatchProxy.proxy(arrayOf(type), this, patchRedirect, false, 10139).isSupported) {
            return
        }
        uploadType = type
    }

    fun setRoleType(type: RoomDataRoleType) {
        if (PatchProxy.proxy(arrayOf(type), this, patchRedirect, false, 10140).isSupported) {
            return
        }
        roleType = type
    }

    /**
     * The status changes before the dispatch so that the upload posted by the observer carries
     * Background; onForeground does the same for Foreground.
     */
    fun onBackground() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10141).isSupported) {
            return
        }
        onlineStatus = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeBackground
        dispatchEvent(RoomDataEventType.RoomDataEventTypeSwitchBackground)
        RoomLogger.logEnterBackground()
    }

    fun onForeground() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10142).isSupported) {
            return
        }
        onlineStatus = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeForeground
        dispatchEvent(RoomDataEventType.RoomDataEventTypeSwitchForeground)
        RoomLogger.logEnterForeground()
    }

    /**
     * Drops queued worker uploads, disposes requests in flight, then stops the timer through
     * super; the reporting flag is not changed.
     */
    override fun cancel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10143).isSupported) {
            return
        }
        workHandler.removeCallbacksAndMessages(null)
        disposables.clear()
        super.cancel()

    }

    /**
     * The observer calls this on the worker thread with the new event type; called with no
     * argument, it uses the stored event type.
     */
    fun reportStatus(type: RoomDataEventType = currentEventType) {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10144).isSupported) {
            return
        }
        // The locals shadow the fields of the same names, so the builder below reads these values.
        val eventType = RoomDataEventType.fromValue(type.value)
        val uploadType = RoomDataUploadType.fromValue(uploadType.value)
        val roleType = RoomDataRoleType.fromValue(roleType.value)
        val onlineStatus = RoomDataOnlineStatusType.fromValue(onlineStatus.value)
        // Enable and Disable here reflect only whether the permission is granted, not whether the
        // microphone or camera is in use.
        val audioStatus =
            if (PermissionChecker.getInstance().hasPermission(
                    context,
                    Manifest.permission.RECORD_AUDIO
                )
            )
                RoomDataStatusType.RoomDataStatusTypeEnable
            else RoomDataStatusType.RoomDataStatusTypeDisable
        val videoStatus =
            if (PermissionChecker.getInstance().hasPermission(context, Manifest.permission.CAMERA))
                RoomDataStatusType.RoomDataStatusTypeEnable
            else RoomDataStatusType.RoomDataStatusTypeDisable
        // Percent of the music stream's maximum, truncated: volume 7 of max 15 gives 7 / 15 * 100
        // = 46.67, sent as 46. A null context or AudioManager gives -1.
        val volume = context?.run {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val max = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: return@run -1
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            ((volume.toFloat() / max) * 100).toInt()
        } ?: -1
        val request = RoomDataUploadRequest.Builder().apply {
            room_id = roomId
            user_id = ClassroomConfig.instance.accountInfo.userId()
            upload_type = uploadType
            user_role = roleType
            event_type = eventType
            current_timestamp = TimeUtils.now()
            last_timestamp = lastTimestamp
            equipment_status =
                RoomDataEquipmentStatus(volume, volume, audioStatus, videoStatus)
            online_status = onlineStatus
            client_type = ClientType.ClientTypeStudentNormal
        }
        // Advanced once the request is built, before any response, so a failed upload still moves
        // the next last_timestamp forward.
        lastTimestamp = TimeUtils.now()
        val disposable = IUpdateRoomDataApi.getApi().uploadRoomData(request.build())
            .applySchedulers()
            .subscribe({
                if (PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 10150).isSupported) {
                    return@subscribe
                }
                // The response interval is in seconds, 30 when absent, and applies at the next
                // start(). With 30 s armed, a heartbeat answered with 60 keeps the current tick at
                // 30 s and the one after it at 60 s.
                val intervalSeconds = it.interval?.toLong() ?: 30
                setInterval(intervalSeconds * 1000)
                RoomLogger.info("upload_room_data_success", bundleOf("interval" to it.interval))
            }, ErrorLogConsumer)
        disposables.add(disposable)
    }

    /**
     * Runs on the main looper when the single delayed message arrives; the Heartbeat assignment
     * reaches the observer, whose start() arms the next tick.
     */
    override fun onTick(msg: Message?) {
        if (PatchProxy.proxy(arrayOf(msg), this, patchRedirect, false, 10145).isSupported) {
            return
        }
        dispatchEvent(RoomDataEventType.RoomDataEventTypeHeartbeat)
    }

    /**
     * Sole writer of roomDataEventType; the delegate's observer runs on the calling thread.
     */
    private fun dispatchEvent(type: RoomDataEventType) {
        if (PatchProxy.proxy(arrayOf(type), this, patchRedirect, false, 10137).isSupported) {
            return
        }
        roomDataEventType = type

    }

    /**
     * Error callback shared by all uploads; it only logs, so a failure leaves the interval and the
     * timer unchanged.
     */
    private object ErrorLogConsumer: Consumer<Throwable>{
        override fun accept(t: Throwable) {
            logError(t)
        }
        fun logError(e: Throwable) {
            if (PatchProxy.proxy(arrayOf(e), this, patchRedirect, false, 10151).isSupported) {
                return
            }
            RoomLogger.error("upload_room_data_failed", e)
        }
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    // Every accepted event type change triggers an upload while reporting is active.
    private class EventTypeObserver(
        initialValue: RoomDataEventType,
        private val reporter: RoomDataReporter
    ) : ObservableProperty<RoomDataEventType>(initialValue) {
        /**
         * Always returns true, so every value is stored, including types with no case below. The
         * uploads get the new value passed along (the work thread may run before it is stored).
         */
        override fun beforeChange(
            property: KProperty<*>,
            oldValue: RoomDataEventType,
            newValue: RoomDataEventType
        ): Boolean {
            val result = PatchProxy.proxy(
                arrayOf(property, oldValue, newValue),
                this,
                patchRedirect,
                false,
                10146
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            when (newValue) {
                RoomDataEventType.RoomDataEventTypeEnterRoom -> {
                    // A second EnterRoom while reporting is stored, but it starts nothing and
                    // uploads nothing.
                    if (!reporter.reporting) {
                        reporter.reporting = true;
                        // Clears any pending tick and arms one after the current interval, which
                        // is 30 s unless a response changed it.
                        reporter.start()
                        // Posted to the work thread with the new event type: beforeChange runs
                        // before the new value is stored.
                        reporter.workHandler.post {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(),
                                    this,
                                    patchRedirect,
                                    false,
                                    10148
                                ).isSupported
                            ) {
                                return@post
                            }
                            reporter.reportStatus(newValue)
                        }
                    }
                }
                RoomDataEventType.RoomDataEventTypeSwitchBackground,
                RoomDataEventType.RoomDataEventTypeSwitchForeground,
                RoomDataEventType.RoomDataEventTypeHeartbeat -> {
                    // Ignored before EnterRoom and after LeaveRoom. Restarting here means a
                    // background or foreground switch pushes the next heartbeat a full interval
                    // away.
                    if (reporter.reporting) {
                        reporter.start()
                        reporter.workHandler.post {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(),
                                    this,
                                    patchRedirect,
                                    false,
                                    10147
                                ).isSupported
                            ) {
                                return@post
                            }
                            reporter.reportStatus(newValue)
                        }
                    }
                }
                RoomDataEventType.RoomDataEventTypeLeaveRoom -> {
                    if (reporter.reporting) {
                        reporter.reporting = false
                        // The timer is stopped before the final upload is posted, so no tick fires
                        // after the leave report.
                        reporter.stop()
                        reporter.workHandler.post {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(),
                                    this,
                                    patchRedirect,
                                    false,
                                    10149
                                ).isSupported
                            ) {
                                return@post
                            }
                            reporter.reportStatus(newValue)
                        }
                    }
                }
                else -> {
                }
            }
            return true
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
