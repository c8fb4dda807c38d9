/*
 * Room DAO for tb_message_batch rows keyed by room and user. It counts, looks up and inserts
 * batches, and it updates the last play position through a partial entity.
 */
package com.edu.classroom.message.repo.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.edu.classroom.message.repo.database.entity.MessageBatch
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface BatchDao {

  @Query("select count(*) from tb_message_batch where room_id=:rid and user_id=:uid")
  fun countBatches(rid: String, uid: String): Single<Int>

  @Query("select * from tb_message_batch where room_id=:rid and user_id=:uid")
  fun findBatch(rid: String, uid: String): Maybe<MessageBatch>

  /**
   * A batch whose key matches an existing row replaces that row rather than failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertBatch(batch: MessageBatch): Completable

  /**
   * Room maps LastPlayRecord's fields to MessageBatch columns by name. It locates the row by the
   * primary key among them and writes only the columns the record carries.
   */
  @Update(entity = MessageBatch::class)
  fun updateLastPlay(last:LastPlayRecord):Completable

}
