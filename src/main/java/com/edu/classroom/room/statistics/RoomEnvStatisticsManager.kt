/*
 * Reports a user's room status and device state to a room-data upload service, both on room events
 * and on a repeating heartbeat. Each event assignment passes through a vetoable delegate. The
 * delegate tracks whether the user is in the room, starts or stops the base class's heartbeat, and
 * posts an upload to a private handler thread. Each upload snapshots the current fields into a
 * request and sends it asynchronously. A successful reply resets the heartbeat interval. Lifecycle
 * callbacks switch the online status and, on destroy, tear down the thread and subscriptions.
 */
package com.edu.classroom.room.statistics

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.async
import com.edu.classroom.base.service.ClassroomServiceLocator
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.base.ui.permission.PermissionManager
import edu.drariza.room.RoomDataEquipmentStatus
import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataOnlineStatusType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataStatusType
import edu.drariza.room.RoomDataUploadRequest
import edu.drariza.room.RoomDataUploadType
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import kotlin.properties.Delegates

/**
 * There is one instance per classroom scope. It must be registered as a lifecycle observer for the
 * start, stop and destroy callbacks to fire.
 */
@ClassroomScope
class RoomEnvStatisticsManager @Inject constructor (@Named("room_id") private val roomId: String) : StatisticsBase(), LifecycleObserver {

    /**
     * Time of the previous upload attempt, sent as last_timestamp; it is 0 before the first
     * upload.
     */
    private var lastUploadTimestamp : Long = 0
    /**
     * Only the enter event sets this and only the leave event clears it; heartbeat and switch
     * events upload only while it is true.
     */
    private var inRoom = false
    private var context: Context? = null

    /**
     * These stay Unknown until their setters or the lifecycle callbacks change them; only ON_START
     * and ON_STOP set the online status.
     */
    private var uploadType : RoomDataUploadType = RoomDataUploadType.RoomDataUploadTypeUnknown
    private var roleType : RoomDataRoleType = RoomDataRoleType.RoomDataRoleTypeUnknown
    private var onlineStatusType : RoomDataOnlineStatusType = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeUnknown

    private val disposables = CompositeDisposable()

    // Each new event type restarts the heartbeat and posts an upload, depending on whether the user is in the room
    private var roomDataEventType: RoomDataEventType by Delegates.vetoable(RoomDataEventType.RoomDataEventTypeUnknown) { _, _, newValue ->
        when (newValue) {
            // The delegate runs this before storing the new value. The upload is therefore posted,
            // not called: it runs later on the handler thread and reads the new event type, while
            // a direct call would send the old one.
            RoomDataEventType.RoomDataEventTypeHeartbeat,
            RoomDataEventType.RoomDataEventTypeSwitchBackground,
            RoomDataEventType.RoomDataEventTypeSwitchForeground -> {
                if (inRoom) {
                    startHeartbeat()
                    handler.post {
                        uploadStatistics()
                    }
                }
            }
            RoomDataEventType.RoomDataEventTypeEnterRoom -> {
                // A repeated enter while already in the room is ignored, so no second heartbeat or
                // upload starts.
                if (!inRoom) {
                    inRoom = true
                    startHeartbeat()
                    handler.post {
                        uploadStatistics()
                    }
                }
            }
            // inRoom is cleared before the upload is posted, so the leave upload still goes out
            // but later heartbeat events are dropped.
            RoomDataEventType.RoomDataEventTypeLeaveRoom -> {
                if (inRoom) {
                    inRoom = false
                    stopHeartbeat()
                    handler.post {
                        uploadStatistics()
                    }
                }
            }
            else -> {

            }
        }
        // Never vetoes, so every assignment is stored, including repeats of the same type.
        true
    }

    private var handler: Handler

    /**
     * Each instance starts its own HandlerThread, and posted uploads run on it in order.
     */
    init {
        val handlerThread = HandlerThread("statistics")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        // The heartbeat interval starts at 30000 ms until a successful upload returns another.
        setHeartbeatInterval(30 * 1000L)
    }

    fun setEventType(type: RoomDataEventType) {
        roomDataEventType = type
    }


    fun setUploadType(type: RoomDataUploadType) {
        uploadType = type
    }

    fun setRoleType(type: RoomDataRoleType) {
        roleType = type
    }

    fun setContext(context: Context) {
        this.context = context
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        // Online status is set before the event, because the event queues an upload that reads it.
        onlineStatusType = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeBackground
        roomDataEventType = RoomDataEventType.RoomDataEventTypeSwitchBackground
        EventLogger.onBackground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        onlineStatusType = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeForeground
        roomDataEventType = RoomDataEventType.RoomDataEventTypeSwitchForeground
        EventLogger.onForeground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppDestroy() {
        // Pending uploads are removed before the looper quits, so none run after destroy.
        handler.removeCallbacksAndMessages(null)
        handler.looper.quitSafely()
        disposables.c()
        super.release()
    }


    /**
     * These local vals shadow the fields of the same names, so the builder reads snapshots taken
     * when the posted task runs.
     */
    override fun uploadStatistics() {
        val eventType = RoomDataEventType.fromValue(roomDataEventType.value)
        val uploadType = RoomDataUploadType.fromValue(uploadType.value)
        val roleType = RoomDataRoleType.fromValue(roleType.value)
        val onlineStatusType = RoomDataOnlineStatusType.fromValue(onlineStatusType.value)
        val microVisibleType = if (PermissionManager.getInstance().hasPermission(context, Manifest.permission.RECORD_AUDIO))
            RoomDataStatusType.RoomDataStatusTypeEnable else RoomDataStatusType.RoomDataStatusTypeDisable
        val cameraVisibleType = if (PermissionManager.getInstance().hasPermission(context, Manifest.permission.CAMERA))
            RoomDataStatusType.RoomDataStatusTypeEnable else RoomDataStatusType.RoomDataStatusTypeDisable

        // Stays -1 when there is no context or no audio manager.
        var volumePercent = -1
        context?.apply {
            val audioManager = getSystemService(android.content.Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.let {
                val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

                // Media-stream volume as a truncated percentage: current 7 of max 15 gives 46. The
                // same value fills both volume slots of the equipment status.
                volumePercent = (currentVolume.toFloat() / maxVolume * 100).toInt()
            }
        }
        val request = RoomDataUploadRequest.Builder().apply {
            room_id = roomId
            user_id = ClassroomServiceLocator.getInstance().getUserInfo().getUserId()
            upload_type = uploadType
            user_role = roleType
            event_type = eventType
            current_timestamp = TimeUtils.currentTimestamp()
            last_timestamp = lastUploadTimestamp
            equipment_status = RoomDataEquipmentStatus(
                    volumePercent,
                    volumePercent,
                    microVisibleType,
                    cameraVisibleType
            )
            online_status = onlineStatusType
        }

        // Set as soon as the request is built, whether or not the upload later succeeds.
        lastUploadTimestamp = TimeUtils.currentTimestamp()
        val disposable =IUpdateRoomDataApi.getUpdateRoomDataApi().run {
            uploadRoomData(request.build()).async().subscribe({
                // The reply's interval is in seconds, so 20 becomes 20000 ms; a missing interval
                // falls back to 30000 ms.
                setHeartbeatInterval(it.interval?.toLong()?.times(1000) ?: (30 * 1000L))
                EventLogger.info("upload_room_data_success", bundleOf("interval" to it.interval))
            }, {
                EventLogger.error("upload_room_data_failed", it)
            })
        }

        disposables.a(disposable)
    }

    /**
     * Each handler message becomes a heartbeat event, which, while in the room, restarts the
     * heartbeat and queues another upload.
     */
    override fun handleMessage(msg: Message?) {
        roomDataEventType = RoomDataEventType.RoomDataEventTypeHeartbeat
    }
}
