/*
 * Holds one playback message. Gson fills it from the msg_id, msg_type, send_timestamp, room_id,
 * seq_id and payload JSON keys, and Room stores it as an entity keyed by the message id.
 */
package com.edu.classroom.playback.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.google.gson.annotations.SerializedName

/**
 * The last four var fields have no JSON key and default to empty text or zero, so they can be set
 * after construction.
 */
@Entity
@TypeConverters
data class Message(
    @SerializedName("msg_id")
    @PrimaryKey
    val id: Long,
    @SerializedName("msg_type")
    val type: MessageType,
    @ColumnInfo
    @SerializedName("send_timestamp")
    val sendTimestamp: Long,
    @SerializedName("room_id")
    @ColumnInfo
    val roomId: Long,
    @SerializedName("seq_id")
    @ColumnInfo
    val seqId: Long,
    @SerializedName("payload")
    @ColumnInfo
    val payload: String,
    @ColumnInfo
    var boardId: String? = "",
    @ColumnInfo
    var packetId: Int = 0,
    @ColumnInfo
    var doodleOperator: String? = "",
    @ColumnInfo
    var parseOrder: Int = 0,
)
