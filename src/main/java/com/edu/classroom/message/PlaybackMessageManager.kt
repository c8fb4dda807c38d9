/*
 * Replays a room's recorded messages in step with the video player by driving MessageRepo from
 * room and player events. enterRoom registers this object with the player listener registry, then
 * gives MessageRepo the video start time, the two message URLs and the chat blocks. exitRoom
 * releases the repo and unregisters. Between those two calls, the player callbacks steer the repo:
 * starting play seeks to the given timestamp, position ticks feed the repo's position stream, and
 * pausing resets it.
 */
package com.edu.classroom.message

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.channel.core.ChannelErrorLog
import com.edu.classroom.message.repo.MessageRepo
import com.edu.classroom.message.repo.model.MessageData
import com.edu.classroom.playback.PlayerListener
import com.edu.classroom.playback.PlayerListenerRegistry
import com.edu.classroom.room.model.PlaybackRoomInfo
import com.edu.classroom.room.model.RoomInfoProvider
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ClassroomScope
class PlaybackMessageManager @Inject constructor(
    private val dispatcher: MessageBus,
    private val messageRepo: MessageRepo
) : PlayerListener, RoomMessageListener {
    /**
     * Field-injected, so it is set only after construction, and enterRoom and exitRoom depend on
     * it being set by then.
     */
    @Inject
    lateinit var syncPlayStatusManager: PlayerListenerRegistry

    override fun enterRoom(result: RoomInfoProvider): Completable {
        syncPlayStatusManager.addListener(this)
        // Throws ClassCastException for any RoomInfoProvider that is not a PlaybackRoomInfo.
        val info = result as PlaybackRoomInfo

        val startTime = info.teacherVideoInfo.start_time
        val roomMessageUrl = info.roomMessageUrl
        val selfMessageUrl = info.selfMessageUrl

        val prefix = info.chatInfo.link_prefix
        val chatInfoBlocks = info.chatInfo.blocks

        // Each block's key is appended to the chat link prefix, so a prefix "p/" and key "k1"
        // become "p/k1", and the block keeps its start and end times.
        return messageRepo.init(startTime, roomMessageUrl, selfMessageUrl, chatInfoBlocks.map { b ->
            MessageData(prefix + b.block_key, b.start_time, b.end_time)
        }).doOnComplete(InitAction).doOnError(InitErrorHandler)
    }

    override fun exitRoom(): Completable {
        messageRepo.release()
        syncPlayStatusManager.removeListener(this)
        return Completable.complete()
    }

    override fun onPlayStateChanged(playing: Boolean, ts: Long) {
        // Only the switch to playing triggers a seek, and the seek's Completable is subscribed
        // without an error handler.
        if (!playing) {
            return
        }
        messageRepo.seekTo(ts).subscribe()
    }

    override fun onPositionChanged(position: Int) {
        messageRepo.updatePosition(position)
    }

    /**
     * In MessageRepo, reset sets the position to 0 and seeks to 0.
     */
    override fun onPause() {
        messageRepo.reset()
    }

    override fun getBus(): MessageBus = dispatcher

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    fun onRoomStart() {
    }

    fun onRoomStop() {
    }

    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
    }

    override fun onRateChanged(rate: Float) {
    }

    override fun onPrepared() {
    }

    override fun onVideoChanged(teacherId: String, duration: Int, num: Long) {
        super.onVideoChanged(teacherId, duration, num)
    }

    private object InitAction : Action {
        override fun run() {
            ChannelErrorLog.info("playback message manager inited")
        }
    }

    private object InitErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            ChannelErrorLog.error("playback message manager init failed", e)
        }
    }
}
