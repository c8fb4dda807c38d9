/*
 * Runs the enter and exit classroom calls through the Retrofit-created LiveRoomApi and wraps the
 * enter call with timing, logging and reporting. enterRoom keeps its start time in a shared field
 * and logs a begin event. It then logs and reports on success or on failure, and maps the response
 * into a LiveRoomInfo. exitRoom calls RoomTimingTracker.disposeAll before sending the exit
 * request.
 */
package com.edu.classroom.room.repo

import androidx.core.os.bundleOf
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.monitor.RoomTimingTracker
import com.edu.classroom.base.monitor.ServiceReporter
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.base.rx.durationSingle
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.model.LiveRoomInfo
import com.edu.classroom.room.model.RoomInfoProvider
import com.edu.classroom.room.repo.api.LiveRoomApi
import edu.drariza.room.ClientType
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.EnterRoomResponse
import edu.drariza.room.ExitRoomRequest
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import javax.inject.Inject

@ClassroomScope
class RoomRepositoryImpl @Inject constructor(private val retrofit: RetrofitClient) : RoomRepository {

    /**
     * Built on first access, so the client creates the API only when a room call is made.
     */
    private val roomApi: LiveRoomApi by lazy {
        retrofit.create(LiveRoomApi::class.java)
    }

    /**
     * Start time of the enter call in milliseconds; both result paths format their trace id from
     * it before setting it back to 0.
     */
    private var enterStartTime = 0L

    override fun enterRoom(roomId: String, type: ClientType?): Single<RoomInfoProvider> {
        RoomTimingTracker.startEnterRoom()
        enterStartTime = System.currentTimeMillis()
        val traceId = RoomTimingTracker.formatActionId(enterStartTime)
        RoomLogger.info(
            "room_enter_api_begin",
            bundleOf(
                "trace_id" to traceId,
                "enter_room_action_id" to RoomTimingTracker.getEnterRoomActionId()
            )
        )
        // A null client type falls back to the normal student type.
        val request = EnterRoomRequest(roomId, type ?: ClientType.ClientTypeStudentNormal, false)

        return roomApi.enterClassroom(request).durationSingle { data: EnterRoomResponse, duration: Long ->
            val items = 0
            // On success both status and api_errno are logged as 0, and the report carries result
            // 0 with the call duration measured by durationSingle.
            RoomLogger.info(
                "room_enter_api_end",
                bundleOf(
                    "status" to items,
                    "trace_id" to RoomTimingTracker.formatActionId(enterStartTime),
                    "enter_room_action_id" to RoomTimingTracker.getEnterRoomActionId(),
                    "api_errno" to items
                )
            )
            // Reset only after the trace id above has been formatted from it.
            enterStartTime = 0L
            RoomTimingTracker.onEnterRoomInterface(true)
            ServiceReporter.reportLog(
                "classroom_room_service",
                JSONObject().put("enter_api_result", 0),
                JSONObject().put("enter_api_duration", duration)
            )
        }.doOnError { error: Throwable ->
            var apiResult = -1
            var errno = 0
            // Failures other than ApiServerException report -1 with errno 0; a server error
            // reports -2 with its own errNo, and no duration is sent.
            if (error is ApiServerException) {
                apiResult = -2
                errno = error.errNo
            }
            RoomLogger.info(
                "room_enter_api_end",
                bundleOf(
                    "status" to apiResult,
                    "trace_id" to RoomTimingTracker.formatActionId(enterStartTime),
                    "api_errno" to errno,
                    "enter_room_action_id" to RoomTimingTracker.getEnterRoomActionId()
                )
            )
            enterStartTime = 0L
            RoomTimingTracker.onEnterRoomInterface(false)
            ServiceReporter.reportLog("classroom_room_service", JSONObject().put("enter_api_result", apiResult), null)
        }.map {
            // Only a successful response reaches this mapping; errors pass through to the
            // subscriber after being logged.
            LiveRoomInfo(
                it.room_info,
                it.channel_conf,
                it.rtc_conf,
                it.fsm,
                it.dual_stream_config,
                it.stream_resolution_config
            )
        }
    }

    override fun exitRoom(roomId: String, type: ClientType?): Completable {
        val request = ExitRoomRequest(roomId, type ?: ClientType.ClientTypeStudentNormal)
        RoomTimingTracker.disposeAll()
        return roomApi.exitClassroom(request).ignoreElement()
    }
}
