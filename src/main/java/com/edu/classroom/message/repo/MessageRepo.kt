package com.edu.classroom.message.repo

import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.channel.core.ChannelErrorLog
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.repo.database.dao.BatchDao
import com.edu.classroom.message.repo.database.dao.LastPlayRecord
import com.edu.classroom.message.repo.database.entity.MessageBatch
import com.edu.classroom.message.repo.model.MessageData
import com.edu.classroom.message.repo.store.MessageStore
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates
import javax.inject.Inject
import javax.inject.Named

class MessageRepo @Inject constructor(
    @Named(MessageKey.NAMED_ROOM_ID) private val roomId: String,
    @Named(MessageKey.NAMED_USER_ID) private val userId: String,
    private val dispatcher: MessageBus,
    private val playbackInfoDao: BatchDao,
    private val dataSource: MessageStore
) {
    private var disposable: Disposable? = null

    private val currentPosition = PublishSubject.create<Long>()

    /**
     * Reading this before init throws IllegalStateException, so updatePosition and seekTo need
     * init first.
     */
    private var videoStartRecordTs: Long by Delegates.notNull<Long>()

    /**
     * -1 means no position is known yet; release then skips saving a last play record.
     */
    private var position = -1

    fun init(
        startTime: Long, roomMessageUrl: String, selfMessageUrl: String?,
        chatInfoBlocks: List<MessageData>
    ): Completable {
        videoStartRecordTs = startTime

        dataSource.saveMessages(chatInfoBlocks)

        return playbackInfoDao.findBatch(roomId, userId)
            .toSingle(MessageBatch(roomId, userId, roomMessageUrl, selfMessageUrl ?: ""))
            .subscribeOn(Schedulers.io())
            .flatMapCompletable(Function { entity ->
                position = entity.lastPlayPosition
                initPlayback(entity)
            })
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun initPlayback(batch: MessageBatch): Completable {
        return Completable.mergeArray(dataSource.insertBatch(batch), dataSource.updateBatch(batch))
            .andThen(dataSource.clearAll())
            .andThen(playbackInfoDao.insertBatch(batch))
            .andThen(seekTo(batch.lastPlayPosition.toLong()))
    }

    fun seekTo(ts: Long): Completable {
        // Drops the previous position pipeline so only one subscription dispatches messages at a
        // time.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }

        ChannelErrorLog.debug("seekTo ts:" + ts)
        // Pairs each position with the next one and dispatches the messages between them
        disposable = currentPosition.buffer(2, 1)
            .doOnNext(PositionLogger)
            .filter(PositionOrderPredicate)
            .concatMapSingle(
                Function {
                    // Messages between two consecutive absolute positions, both already offset by
                    // videoStartRecordTs. A read before the caches are ready (the player may report
                    // positions before the seek's status message is loaded) gives none, rather than
                    // ending this pipeline; the next read takes them from the caches.
                    dataSource.getMessages(it[0], it[1]).onErrorReturnItem(emptyList())
                }
            )
            .concatMapIterable(ChatListCaster)
            .subscribe(Consumer {
                dispatcher.dispatch(it)
            })
        // The prefetch point is never below 2000, while this.position keeps the raw ts; for
        // example, ts 500 prefetches at start + 2000 and saves 500.
        val position = if (ts > 2000) ts else 2000
        // toInt truncates timestamps beyond the Int range.
        this.position = ts.toInt()
        // What was drawn before the seek is dropped: the point's status message and the messages
        // replayed after it draw the board as recorded up to the new position.
        dispatcher.dispatch(ClassroomMessage().apply { msgType = MESSAGE_TYPE_SEEK })
        return dataSource.getMessage(position + videoStartRecordTs)
            .doOnSuccess(Consumer {
                dispatcher.dispatch(it)
            })
            .ignoreElement()
    }

    fun updatePosition(position: Int) {
        this.position = position

        // Absolute time is start plus relative position, for example start 1000 and position 300
        // give 1300.
        currentPosition.onNext(videoStartRecordTs + position)
    }

    fun reset() {
        position = 0
        seekTo(0).subscribe()
    }

    fun release() {
        if (position >= 0) {
            playbackInfoDao.updateLastPlay(LastPlayRecord(roomId, userId, position))
                .applySchedulers().subscribe()
        }
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    companion object {
        /** The message dispatched on each seek, before the status message at the new position. */
        const val MESSAGE_TYPE_SEEK = "seek"

        private object PositionLogger : Consumer<List<Long>> {
            override fun accept(it: List<Long>) {
                ChannelErrorLog.debug("message position: [${it[0]}, ${it[1]}]")
            }
        }

        private object PositionOrderPredicate : Predicate<List<Long>> {
            override fun test(it: List<Long>): Boolean {
                // Only strictly forward steps dispatch; equal or backward positions send nothing.
                return it[0] < it[1]
            }
        }

        private object ChatListCaster : Function<List<ClassroomMessage>, List<ClassroomMessage>> {
            /**
             * Returns the list unchanged.
             */
            override fun apply(it: List<ClassroomMessage>): List<ClassroomMessage> {
                return it
            }
        }
    }
}
