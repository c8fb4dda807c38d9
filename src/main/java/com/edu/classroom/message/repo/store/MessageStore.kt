/*
 * Declares storage for messages and batch records. Reads return Single, clearing and batch writes
 * return Completable, and saving messages returns nothing.
 */
package com.edu.classroom.message.repo.store

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.repo.database.entity.MessageBatch
import com.edu.classroom.message.repo.model.MessageData
import io.reactivex.Completable
import io.reactivex.Single

interface MessageStore{

  fun getMessages(startMs: Long, endMs: Long):Single<List<ClassroomMessage>>

  fun getMessage(time: Long):Single<ClassroomMessage>

  /**
   * Nothing is returned, so callers cannot observe whether the save completed or failed.
   */
  fun saveMessages(messages: List<MessageData>)

  fun clearAll(): Completable

  fun updateBatch(batch: MessageBatch): Completable

  fun insertBatch(batch:MessageBatch): Completable
}
