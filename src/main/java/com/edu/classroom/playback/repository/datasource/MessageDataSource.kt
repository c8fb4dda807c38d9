package com.edu.classroom.playback.repository.datasource

import com.edu.classroom.playback.message.Message
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The recorded room messages of one replay. Times are the room's clock in ms.
 */
interface MessageDataSource {
    /** Fetches every recorded message and keeps it for the replay. */
    fun downloadAll(): Completable

    /** Messages sent in [from, to), in send order. */
    fun getMessages(from: Long, to: Long): Single<List<Message>>

    /** The last message sent at or before the time: the state a seek lands in. */
    fun getMessageAt(time: Long): Single<Message>
}
