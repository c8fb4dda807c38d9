/*
 * Tracks a student's in-class room state by listening to two message-bus topics and pushing each
 * new state to registered listeners. Enter and exit calls from the session base are wrapped with
 * logging hooks. Messages on "fsm" are kept only when they move the status forward; they are
 * mapped to a RoomState inside a coroutine, with close payloads decoded on the IO dispatcher, and
 * then broadcast. A "kick_out" message that names this user and device closes the room at once.
 * The status field and the listener list are shared by both message paths and by addListener,
 * which replays the current state to each new listener.
 */
package com.edu.classroom.room

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.message.RoomMessageListener
import com.edu.classroom.room.model.CloseInfo
import com.edu.classroom.room.model.CloseReason
import com.edu.classroom.room.model.RoomState
import edu.drariza.common.Fsm
import edu.drariza.common.Fsm.RoomStatus
import edu.drariza.common.FsmField.FieldStatus
import edu.drariza.room.ClientType
import edu.drariza.room.FsmRoomCloseData
import edu.drariza.room.KickOutInfo
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * roomId and clientType go to RoomSession, while messageManager is used only in init to subscribe
 * to the bus topics.
 */
@ClassroomScope
class RoomStatusController @Inject constructor(
    @Named("room_id") roomId: String,
    clientType: ClientType,
    messageManager: RoomMessageListener
) : RoomSession(roomId, clientType) {
    override fun getUploadType(): RoomDataUploadType {
        return RoomDataUploadType.RoomDataUploadTypeInClass
    }

    override fun getRoleType(): RoomDataRoleType {
        return RoomDataRoleType.RoomDataRoleTypeStudent
    }

    /**
     * The begin log fires on subscribe, then either the end log on completion or the end log with
     * the error; nothing is logged if the subscription is disposed first.
     */
    override fun enterRoom(): Completable {
        return super.enterRoom()
            .doOnSubscribe(EnterRoomStartLogger)
            .doOnComplete(EnterRoomEndLogger)
            .doOnError(EnterRoomErrorLogger)
    }

    override fun exitRoom(): Completable {
        return super.exitRoom().doOnSubscribe(ExitRoomLogger)
    }

    override fun addListener(listener: RoomEventListener) {
        super.addListener(listener)
        // Replays the current status so a listener added late still sees the latest state without
        // waiting for the next message.
        listener.onStateChanged(status)
    }

    init {
        messageManager.getBus().subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(m: Fsm?) {
                if (m == null) {
                    return
                }
                // Ignore room statuses that are not ahead of the current one
                if (m.room_status == null || m.room_status.value <= status.code) {
                    return
                }
                // The handler logs any failure while resolving, such as a bad close payload;
                // status is assigned only after resolveRoomState returns, so a failure leaves the
                // state unchanged and calls no listener.
                launch(RoomStatusErrorHandler(CoroutineExceptionHandler)) {
                    val newStatus = resolveRoomState(m)
                    status = newStatus
                    listeners.forEach {
                        it.onStateChanged(status)
                    }
                }
            }
        })
        messageManager.getBus().subscribe("kick_out", object : MessageObserver<KickOutInfo> {
            override fun onMessage(m: KickOutInfo?) {
                if (m == null) {
                    return
                }
                val config = ClassroomConfig.obtain()
                // Only react when the kick-out targets this user on this device
                if (m.user_id == config.accountInfo.userId() &&
                    m.device_id == config.appProperty.deviceId()
                ) {
                    // Set and broadcast synchronously on the bus callback rather than in a
                    // coroutine; the tips come from the message and the extra field is left empty.
                    status = RoomState.Closed(
                        CloseReason.KickOut,
                        CloseInfo(m.tips, "")
                    )
                    listeners.forEach {
                        it.onStateChanged(status)
                    }
                }
            }
        })
    }

    /**
     * A null status, or any value not listed, yields Idle; only the Close branch suspends.
     */
    internal suspend fun resolveRoomState(fsm: Fsm): RoomState {
        return when (fsm.room_status ?: return RoomState.Idle) {
            RoomStatus.Inactive -> RoomState.Entering
            RoomStatus.BeforeTeaching -> RoomState.Entered
            RoomStatus.DuringTeaching -> RoomState.Leaving
            RoomStatus.AfterTeaching -> RoomState.Exited
            RoomStatus.Close -> {
                // A decode failure propagates out of this function to the launching coroutine's
                // exception handler.
                val data = withContext(Dispatchers.IO) {
                    FsmRoomCloseData.ADAPTER
                        .decode(fsm.close_info.data)
                }
                // A force close is reported here as KickOut, so toCloseReason settles only the
                // other statuses: Fallback, or Normal for the rest.
                val reason = when (fsm.close_info.status) {
                    FieldStatus.CloseInfoForce -> {
                        CloseReason.KickOut
                    }
                    else -> {
                        toCloseReason(fsm.close_info.status)
                    }
                }
                RoomState.Closed(reason, toCloseInfo(data))
            }
            else -> {
                RoomState.Idle
            }
        }
    }

    private fun toCloseReason(status: FieldStatus): CloseReason {
        return when (status) {
            FieldStatus.CloseInfoForce -> CloseReason.ForceClose
            FieldStatus.CloseInfoFallback -> CloseReason.Fallback
            else -> CloseReason.Normal
        }
    }

    private fun toCloseInfo(data: FsmRoomCloseData): CloseInfo {
        return CloseInfo(
            data.tips,
            data.extra
        )
    }
}
