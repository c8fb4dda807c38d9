/*
 * Reads one time window of stored messages from the DAO each time the Single is subscribed, and
 * merges room rows and user rows into one page sorted by send time.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.message.repo.database.dao.MessageDao
import com.edu.classroom.message.repo.model.MessagePage
import io.reactivex.Single
import javax.inject.Inject

/**
 * Reads windows of stored playback messages (room's and the user's own) from tb_room_message.
 */
class RoomMessageFetcher @Inject constructor(private val messageDao: MessageDao) {

    /**
     * Messages of the room sent in (startMs, endMs), for the room ("") and for userId, in send
     * order; the page's cursor is endMs.
     */
    fun fetchRange(roomId: String, userId: String, startMs: Long, endMs: Long): Single<MessagePage> =
        Single.fromCallable {
            // Room rows are stored under userId "", so an empty userId fetches only those rows
            // instead of fetching the same rows twice.
            val entities = messageDao.findMessages(roomId, "", startMs, endMs) +
                (if (userId.isEmpty()) emptyList() else messageDao.findMessages(roomId, userId, startMs, endMs))
            MessagePage(entities.sortedBy { it.timestamp }.map { it.toClassroomMessage() }, endMs)
        }
}
