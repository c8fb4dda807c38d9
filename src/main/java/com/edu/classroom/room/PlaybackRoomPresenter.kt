/*
 * Runs the inherited room entry for a student playback session and adds timing and outcome
 * logging. Subscribing stamps enterTime and logs a begin event. Completion logs an end event with
 * the duration and reports it to ServiceReporter. Failure maps the exception to a status code and
 * reports that instead. enterTime is shared by these steps, so all their trace ids match, and it
 * is reset to 0 once an end or error is logged.
 */
package com.edu.classroom.room

import android.os.Bundle
import androidx.core.os.bundleOf
import com.edu.classroom.base.monitor.ServiceReporter
import com.edu.classroom.base.monitor.RoomTimingTracker
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.durationCompletable
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.message.FetchException
import com.edu.classroom.message.ParseException
import com.edu.classroom.message.PersistException
import com.edu.classroom.player.engine.PlayerException
import com.edu.classroom.playback2.PlaybackLogCategory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.room.ClientType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

class PlaybackRoomPresenter @Inject constructor(@Named("roomId") roomId: String, clientType: ClientType) : RoomSession(roomId, clientType) {

    companion object {

        /**
         * Handed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Entry start time in milliseconds; the begin, end and error events all format their trace id
     * from it, so it must stay unchanged until one of the last two is logged.
     */
    private var enterTime = 0L

    override fun getUploadType(): RoomDataUploadType {
        return RoomDataUploadType.RoomDataUploadTypePlayback
    }

    override fun getRoleType(): RoomDataRoleType {
        return RoomDataRoleType.RoomDataRoleTypeStudent
    }

    override fun enterRoom(): Completable {
        // When the proxy reports the call as supported, its result replaces the whole logging
        // chain below.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 10052)
        if (proxyResult.isSupported) {
            return proxyResult.result as Completable
        }
        // Runs at subscription time, not when enterRoom() is called, so enterTime marks when entry
        // actually starts.
        return super.enterRoom().doOnSubscribe(Consumer<Disposable> {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, patchRedirect, false, 10053).isSupported) {
                return@Consumer
            }
            enterTime = TimeUtils.currentTimeMillis()
            PlaybackLogCategory.info("playback_enter_begin",
                    Bundle().apply {
                        putString("trace_id", RoomTimingTracker.formatActionId(enterTime))
                    })
        })
                .durationCompletable {
                    if (PatchProxy.proxy(arrayOf<Any>(it), this, patchRedirect, false, 10054).isSupported) {
                        return@durationCompletable
                    }

                    PlaybackLogCategory.info("playback_enter_end",
                            Bundle().apply {
                                putLong("duration", it)
                                putInt("status", 0)
                                putString("trace_id", RoomTimingTracker.formatActionId(enterTime))
                                putInt("api_errno", 0)
                            })

                    // Cleared only after the trace id above has been built from it.
                    enterTime = 0L
                    ServiceReporter.reportLog("classroom_playback_service",
                            JSONObject().put("playback_enter_result", 0),
                            JSONObject().put("playback_enter_duration", it))
                }
                .doOnError(Consumer<Throwable> { throwable ->
                    if (PatchProxy.proxy(arrayOf<Any>(throwable), this, patchRedirect, false, 10055).isSupported) {
                        return@Consumer
                    }
                    // Maps the failure to (status, errno): an ApiServerException with errNo 5
                    // gives (1, 5); fetch, parse and persist failures give 2; PlayerException
                    // gives 3; anything else gives 999, each of these with errno 0.
                    when (throwable) {
                        is ApiServerException -> {
                            Pair(1, throwable.errNo)
                        }
                        is FetchException, is ParseException, is PersistException -> {
                            Pair(2, 0)
                        }
                        is PlayerException -> {
                            Pair(3, 0)
                        }
                        else -> {
                            Pair<Int, Int>(999, 0)
                        }
                    }.also { (status, errno) ->
                        PlaybackLogCategory.error("playback_enter_end",
                                throwable,
                                bundleOf("status" to status,
                                        "api_errno" to errno,
                                        "trace_id" to RoomTimingTracker.formatActionId(enterTime)))

                        enterTime = 0L

                        // The failure report carries only the status and no duration; doOnError
                        // still passes the error on to subscribers.
                        ServiceReporter.reportLog("classroom_playback_service",
                                JSONObject().put("playback_enter_result", status),
                                null)
                    }
                })
    }
}
