/*
 * Room DAO for tb_room_message. It reads messages by room, user and send time, inserts message
 * lists, and finds the newest message of a type in a room.
 */
package com.edu.classroom.message.repo.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.edu.classroom.message.repo.database.entity.MessageEntity

@Dao
interface MessageDao {

  /**
   * Both bounds are exclusive: st 1000 and ed 2000 leave out messages sent at exactly 1000 or
   * 2000.
   */
  @Query("select * from tb_room_message where room_id=:rid and user_id=:uid and send_ts>:st and send_ts<:ed")
  fun findMessages(rid:String, uid: String, st:Long,ed:Long): List<MessageEntity>

  /**
   * Sets no order or limit, unlike queryLatestMessage, and the time bound is exclusive.
   */
  @Query("select * from tb_room_message where room_id=:rid and user_id=:uid and send_ts<:time")
  fun findMessage(rid:String, uid: String,  time:Long): MessageEntity?

  @Insert
  fun insertMessages(messages: List<MessageEntity>): LongArray

  /**
   * The latest message of a type sent before time, or null.
   */
  @Query("select * from tb_room_message where room_id=:rid and msg_type=:type and send_ts<:time order by send_ts desc limit 1")
  fun queryLatestMessage(rid: String, type: String, time: Long): MessageEntity?

}
