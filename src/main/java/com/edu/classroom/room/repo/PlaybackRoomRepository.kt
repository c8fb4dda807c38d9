/*
 * Turns a playback room id into a PlaybackRoomInfo and sends a leave request on exit. enterRoom
 * calls the enter-playback endpoint and rejects a response that is not ready. It then pairs the
 * response with the last play position read from the local batch, and buildPlaybackInfo merges the
 * two. Every method and helper object first offers its arguments to PatchProxy.proxy. When that
 * result reports isSupported, the method skips its own body, and where a value is expected it
 * returns the proxy's result instead.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.message.repo.database.dao.BatchDao
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.model.PlaybackRoomInfo
import com.edu.classroom.room.model.RoomInfoProvider
import com.edu.classroom.room.repo.api.PlaybackRoomApi
import com.meituan.robust.ChangeQuickRedirect
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.EnterPlaybackRequest
import edu.drariza.playback.EnterPlaybackResponse
import edu.drariza.playback.LeavePlaybackRequest
import edu.drariza.room.ClientType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import javax.inject.Inject

/**
 * Playback side of RoomRepository. Entering combines the server's enter response with the locally
 * stored play position. Exiting sends the leave request.
 */
class PlaybackRoomRepository @Inject constructor(
    private val retrofit: RetrofitClient,
    private val playbackDao: BatchDao
) : RoomRepository {

    /**
     * changeRedirect is shared by all instances and is passed to each instance-level
     * PatchProxy.proxy call in this class, while the nested helper objects each keep their own
     * patchRedirect field instead.
     */
    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Built on first access and then reused by both enterRoom and exitRoom; retrofit.create turns
     * the annotated PlaybackRoomApi interface into the HTTP client.
     */
    private val roomApi by lazy {
        val patchRedirect =
            com.meituan.robust.PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                PlaybackRoomRepository.changeRedirect,
                false,
                10109
            )
        if (patchRedirect.isSupported) patchRedirect.result as PlaybackRoomApi else retrofit.create(PlaybackRoomApi::class.java)
    }

    override fun enterRoom(
        roomId: String,
        clientType: ClientType?
    ): Single<RoomInfoProvider> {
        val patchRedirect =
            com.meituan.robust.PatchProxy.proxy(
                arrayOf<Any?>(
                    roomId,
                    clientType
                ), this, PlaybackRoomRepository.changeRedirect, false, 10098
            )
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Single<RoomInfoProvider>
        }
        // Errors from the enter call pass through ErrorSingleMapper, and ReadyChecker turns a
        // response with ready false into an IllegalStateException, so either case fails the whole
        // zipped Single. The position query falls back to 0 instead of failing, so a ready
        // response emits exactly one PlaybackRoomInfo, for example with lastPlayPosition 0 for a
        // room that has no stored batch.
        return roomApi.enterPlayback(EnterPlaybackRequest(roomId))
            .onErrorResumeNext(ErrorSingleMapper)
            .doOnSuccess(ReadyChecker)
            .zipWith(
                queryLastPlayPosition(roomId),
                BiFunction { response, lastPlayPosition ->
                    val patchRedirect =
                        com.meituan.robust.PatchProxy.proxy(
                            arrayOf<Any>(
                                response,
                                lastPlayPosition
                            ), this, PlaybackRoomRepository.changeRedirect, false, 10106
                        )
                    // The zip calls this once, with the checked response and the position, and
                    // emits its result as the RoomInfoProvider.
                    return@BiFunction if (patchRedirect.isSupported) patchRedirect.result as PlaybackRoomInfo else buildPlaybackInfo(
                        response,
                        lastPlayPosition
                    )
                }
            )
    }

    /**
     * The leave request is built from the room id alone, with null as its second argument.
     */
    override fun exitRoom(room: String, client: ClientType?): Completable {
        val patchRedirect =
            com.meituan.robust.PatchProxy.proxy(
                arrayOf<Any?>(
                    room,
                    client
                ), this, PlaybackRoomRepository.changeRedirect, false, 10099
            )
        // Only completion or error is passed on; the play position stays in the local batch.
        return if (patchRedirect.isSupported) patchRedirect.result as Completable else roomApi.exitPlayback(
            LeavePlaybackRequest(room, null)
        ).ignoreElement()
    }

    /**
     * The last play position saved in the batch of this room and the current user, where the
     * messages resume too. No batch, or a failed query, yields 0 instead of an error.
     */
    private fun queryLastPlayPosition(roomId: String): Single<Int> {
        val patchRedirect =
            com.meituan.robust.PatchProxy.proxy(
                arrayOf<Any>(
                    roomId
                ), this, PlaybackRoomRepository.changeRedirect, false, 10100
            )
        // The batch is keyed by room id and by the current account's userId from ClassroomConfig,
        // so a position saved under a different user for the same room is not picked up.
        return if (patchRedirect.isSupported) patchRedirect.result as Single<Int> else playbackDao.findBatch(
            roomId,
            ClassroomConfig.instance.accountInfo.userId()
        )
            .map { it.lastPlayPosition }
            .toSingle(0)
            .onErrorReturnItem(0)
            .doOnSuccess(LastPositionLogger)
            .doOnError(LastPositionErrorLogger)
    }

    /**
     * Room info, teacher and student video info and mark_list are copied straight from the
     * response. A missing msg_self gives a null self link, and a null chat is replaced by
     * emptyChatPlayback(), so the built info holds a non-null ChatPlayback.
     */
    private fun buildPlaybackInfo(response: EnterPlaybackResponse, lastPlayPosition: Int): PlaybackRoomInfo {
        val patchRedirect =
            com.meituan.robust.PatchProxy.proxy(
                arrayOf<Any>(
                    response,
                    lastPlayPosition
                ), this, PlaybackRoomRepository.changeRedirect, false, 10101
            )
        return if (patchRedirect.isSupported) patchRedirect.result as PlaybackRoomInfo else PlaybackRoomInfo(
            response.room_info,
            response.teacher_video_info,
            response.student_video_infos,
            response.msg_room.link,
            response.msg_self?.link,
            response.chat ?: emptyChatPlayback(),
            lastPlayPosition,
            response.mark_list
        )
    }

    /**
     * Used when the enter response carries no chat: a ChatPlayback with an empty string and an
     * empty list.
     */
    private fun emptyChatPlayback(): ChatPlayback {
        val patchRedirect =
            com.meituan.robust.PatchProxy.proxy(
                emptyArray(),
                this,
                PlaybackRoomRepository.changeRedirect,
                false,
                10102
            )
        return if (patchRedirect.isSupported) patchRedirect.result as ChatPlayback else ChatPlayback("", emptyList())
    }

    /**
     * Resumes the enter call with Single.error of the same throwable, so the original error
     * reaches the subscriber unchanged unless the patch result replaces it.
     */
    object ErrorSingleMapper : Function<Throwable, Single<EnterPlaybackResponse>> {
        @JvmField
        var patchRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        override fun apply(t: Throwable): Single<EnterPlaybackResponse> {
            val patchRedirect =
                com.meituan.robust.PatchProxy.proxy(arrayOf(t), this, ErrorSingleMapper.patchRedirect, false, 10104)
            return if (patchRedirect.isSupported) patchRedirect.result as Single<EnterPlaybackResponse> else Single.error(
                t
            )
        }
    }

    /**
     * Runs in doOnSuccess, so the exception thrown for ready false turns a successful response
     * into an error before zipWith receives it.
     */
    object ReadyChecker : Consumer<EnterPlaybackResponse> {
        @JvmField
        var patchRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        override fun accept(response: EnterPlaybackResponse) {
            val patchRedirect =
                com.meituan.robust.PatchProxy.proxy(arrayOf(response), this, ReadyChecker.patchRedirect, false, 10105)
            if (!patchRedirect.isSupported) {
                if (!response.ready) {
                    throw IllegalStateException("playback is not ready")
                }
            }
        }
    }

    /**
     * Logs the position after the fallback, so a 0 here covers both a stored 0 and a missing batch
     * or failed query.
     */
    object LastPositionLogger : Consumer<Int?> {
        @JvmField
        var patchRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        override fun accept(integer: Int?) {
            val patchRedirect =
                com.meituan.robust.PatchProxy.proxy(
                    arrayOf(integer),
                    this,
                    LastPositionLogger.patchRedirect,
                    false,
                    10107
                )
            if (!patchRedirect.isSupported) {
                RoomLogger.info("last play position $integer")
            }
        }
    }

    /**
     * Logs a position-query error together with its throwable through RoomLogger.error, separately
     * from the success logger.
     */
    object LastPositionErrorLogger : Consumer<Throwable> {
        @JvmField
        var patchRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        override fun accept(e: Throwable) {
            val patchRedirect =
                com.meituan.robust.PatchProxy.proxy(
                    arrayOf(e),
                    this,
                    LastPositionErrorLogger.patchRedirect,
                    false,
                    10108
                )
            if (!patchRedirect.isSupported) {
                RoomLogger.error("query last play position error", e)
            }
        }
    }
}
