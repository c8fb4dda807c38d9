/*
 * Downloads message batches, decodes each response as a protobuf stream, passes every decoded
 * message to the injected listeners and stores them in the database in groups of 50, flagging the
 * batch only after every group is stored. On the reading side, getMessage finds the latest "fsm"
 * message at or before a time and calls restart on both caches with its timestamp. getMessages
 * then drains both caches up to an end time and joins the two lists. saveMessages must run before
 * getMessage or getMessages, because chatCache is lateinit and is only assigned there.
 */
package com.edu.classroom.message.repo.store

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.channel.core.ChannelErrorLog
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.ChannelMessageListener
import com.edu.classroom.message.FetchException
import com.edu.classroom.message.NotFoundException
import com.edu.classroom.message.ParseException
import com.edu.classroom.message.PersistException
import com.edu.classroom.message.repo.cache.FetcherMessageCache
import com.edu.classroom.message.repo.cache.MessageCache
import com.edu.classroom.message.repo.cache.RoomMessageCache
import com.edu.classroom.message.repo.database.dao.MessageDao
import com.edu.classroom.message.repo.database.entity.MessageBatch
import com.edu.classroom.message.repo.database.entity.MessageEntity
import com.edu.classroom.message.repo.fetcher.MessageFetcher
import com.edu.classroom.message.repo.fetcher.MessageNetworkFetcher
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher
import com.edu.classroom.message.repo.fetcher.toClassroomMessage
import com.edu.classroom.message.repo.model.MessageData
import com.squareup.wire.ProtoReader
import edu.drariza.channel.ChannelMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.net.ProtocolException
import java.util.concurrent.LinkedBlockingQueue
import javax.inject.Inject
import javax.inject.Named
import okio.buffer
import okio.source

class MessageRepositoryImpl @Inject constructor(
    @param:Named("roomId") private val roomId: String,
    @param:Named("userId") private val userId: String,
    private val messageNetworkFetcher: MessageNetworkFetcher
) : MessageStore {
    @Inject
    lateinit var messageDao: MessageDao

    @Inject
    lateinit var messageDbFetcher: RoomMessageFetcher

    @Inject
    lateinit var retrofit: RetrofitClient

    @Inject
    lateinit var processors: Set<@JvmSuppressWildcards ChannelMessageListener>

    private lateinit var chatCache: FetcherMessageCache

    /**
     * Lazy, so the room cache is first built on use, after field injection has set
     * messageDbFetcher.
     */
    private val cache: RoomMessageCache by lazy { RoomMessageCache(roomId, userId, messageDbFetcher, LinkedBlockingQueue()) }

    override fun saveMessages(chatInfoBlocks: List<MessageData>) {
        // Each call replaces the chat cache with a new one over the given blocks, dropping
        // whatever the previous cache held.
        chatCache = FetcherMessageCache(MessageFetcher(retrofit, chatInfoBlocks), LinkedBlockingQueue())
    }

    /**
     * A batch already flagged as loaded completes at once without any network call.
     */
    override fun insertBatch(entity: MessageBatch): Completable {
        return when {
            entity.isLoaded ->
                Completable.complete()
            else ->
                messageNetworkFetcher.fetch(entity.url)
                    .concatMap {
                        parseStream(it)
                    }
                    .doOnNext { message ->
                        processors.forEach {
                            it.onMessage(message)
                        }
                    }
                    .map {
                        it.toEntity()
                    }
                    .buffer(50)
                    .concatMapCompletable {
                        persistMessages(it)
                    }
                    .doOnComplete {
                        // Set only after every group is stored, so an error or disposal leaves the
                        // flag false and a later call fetches the batch again.
                        entity.isLoaded = true
                    }
                    .subscribeOn(Schedulers.io())
        }

    }

    override fun updateBatch(entity: MessageBatch): Completable {
        // An empty userUrl counts as done but leaves isUserLoaded unchanged.
        return if (entity.isUserLoaded ||
            entity.userUrl.isEmpty()
        ) {
            Completable.complete()
        } else {
            messageNetworkFetcher.fetch(entity.userUrl)
                .concatMap {
                    parseStream(it)
                }
                .doOnNext { message ->
                    processors.forEach {
                        it.onMessage(message)
                    }
                }
                .map {
                    it.toEntity()
                }
                .doOnNext {
                    // Unlike insertBatch, these rows are tagged with the current user before they
                    // are stored.
                    it.userId = userId
                }
                .buffer(50)
                .concatMapCompletable {
                    persistMessages(it)
                }
                .doOnComplete {
                    entity.isUserLoaded = true
                }
                .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Exceptions thrown inside Observable.create reach subscribers as onError, so a failed parse
     * ends the stream with the mapped exception.
     */
    private fun parseStream(stream: InputStream): Observable<ChannelMessage> = Observable.create<ChannelMessage> { emitter ->
        val reader = ProtoReader(stream.source().buffer())
        try {
            // The stream is one wrapper message whose fields are ChannelMessage records
            val token = reader.beginMessage()
            var tag = reader.nextTag()
            // nextTag returns -1 at the end of the enclosing message; each field is decoded as a
            // ChannelMessage whatever its tag number.
            while (tag != -1) {
                emitter.onNext(ChannelMessage.ADAPTER.decode(reader))
                tag = reader.nextTag()
            }
            reader.endMessageAndGetUnknownFields(token)
        } catch (e: Throwable) {
            // Protocol errors become ParseException; any other failure, such as a read error,
            // becomes FetchException.
            throw when (e) {
                is ProtocolException -> ParseException(e)
                else -> FetchException(e)
            }
        }
        emitter.onComplete()
    }

    private fun persistMessages(entities: List<MessageEntity>): Completable = Completable.fromAction {
        // insertMessages returns one result per stored row; for example 50 entities with 49
        // results raise PersistException and fail the group.
        val persistCount = messageDao.insertMessages(entities).size
        if (persistCount != entities.size) {
            throw PersistException()
        }
    }


    private fun ChannelMessage.toEntity(): MessageEntity =
        MessageEntity(
            msgId = this.msg_id.toLong(),
            msgType = this.msg_type,
            timestamp = this.send_timestamp,
            roomId = this.room_id,
            payload = this.payload.toByteArray()
        )

    override fun getMessage(time: Long): Single<ClassroomMessage> {
        ChannelErrorLog.info("prefetch message to cache: $time")
        return loadFsmMessage(time)
            .applySchedulers()
            .doOnSuccess {
                cache.restart(it.timestamp)
                chatCache.restart(it.timestamp)
            }
            .map {
                it.toClassroomMessage()
            }
    }

    private fun loadFsmMessage(time: Long): Single<MessageEntity> = Single.fromCallable {
        ChannelErrorLog.info("start load latest status message")
        // With no matching row, the Single fails with NotFoundException for the requested time.
        messageDao.queryLatestMessage(roomId, "fsm", time) ?: throw NotFoundException(time)
    }.doOnSuccess {
        ChannelErrorLog.info("load latest status message success")
    }

    override fun getMessages(startTime: Long, endTime: Long): Single<List<ClassroomMessage>> {
        ChannelErrorLog.debug("getMessages start:$startTime end:$endTime")
        val singleDb = getMessagesFromCache(endTime, cache)

        val singleCache = getMessagesFromCache(endTime, chatCache)

        // zipWith waits for both lists and appends the chat messages after the database messages;
        // the result is not re-sorted by timestamp.
        return singleDb.zipWith(singleCache, BiFunction { t1, t2 ->
            t1 + t2
        })
    }

    // Emits the cached messages up to endTime, then moves the given cache on to endTime
    private fun getMessagesFromCache(endTime: Long, messageCache: MessageCache): Single<List<ClassroomMessage>> {
        return Observable.create<ClassroomMessage> { emitter ->
            var next = messageCache.peekMessage()
            // Peeking before polling leaves the first message later than endTime in the cache;
            // with endTime 100 and timestamps 90, 100 and 110, only 90 and 100 are emitted.
            while (next != null && next.sendTimestamp <= endTime) {
                emitter.onNext(messageCache.pollMessage()!!)
                next = messageCache.peekMessage()
            }
            messageCache.loadNextWindow(endTime)
            emitter.onComplete()
        }.toList()
    }

    /**
     * Only notifies the listeners; the database rows and both caches are left unchanged.
     */
    override fun clearAll(): Completable = Completable.fromAction { processors.onEach { it.onReset() } }
}
