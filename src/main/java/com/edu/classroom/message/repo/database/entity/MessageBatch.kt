package com.edu.classroom.message.repo.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The recorded messages of one playback for one user: the room's message file (url), the user's
 * own file (userUrl), whether each was downloaded into tb_room_message, and where the user last
 * stopped watching.
 */
@Entity(tableName = "tb_message_batch", primaryKeys = ["room_id", "user_id"])
data class MessageBatch(
    @ColumnInfo(name = "room_id")
    val roomId: String,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "user_url")
    val userUrl: String,
    @ColumnInfo(name = "is_loaded")
    var isLoaded: Boolean = false,
    @ColumnInfo(name = "is_user_loaded")
    var isUserLoaded: Boolean = false,
    @ColumnInfo(name = "last_play_position")
    var lastPlayPosition: Int = 0
)
