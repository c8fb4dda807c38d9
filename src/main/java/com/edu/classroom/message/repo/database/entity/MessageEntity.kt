/*
 * Room table row for one stored playback message, its payload bytes kept as received;
 * MessageEntityConverter rebuilds a ClassroomMessage from it.
 */
package com.edu.classroom.message.repo.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One recorded channel message of a playback. userId is empty for room messages and set for the
 * messages of the user's own file.
 */
@Entity(tableName = "tb_room_message")
class MessageEntity(
    @ColumnInfo(name = "msg_id")
    val msgId: Long,
    @ColumnInfo(name = "msg_type")
    val msgType: String,
    @ColumnInfo(name = "send_ts")
    val timestamp: Long,
    @ColumnInfo(name = "room_id")
    val roomId: String,
    @ColumnInfo(name = "payload")
    val payload: ByteArray,
    @ColumnInfo(name = "user_id")
    var userId: String = ""
) {
    /**
     * Left at 0, so Room assigns a new id on insert; msg_id is not a key, so a message stored
     * twice makes two rows.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0
}
