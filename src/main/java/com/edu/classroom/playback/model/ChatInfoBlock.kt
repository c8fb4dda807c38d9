/*
 * Gson-mapped block of chat records: the last_key and next_key strings alongside the chat_data
 * list.
 */
package com.edu.classroom.playback.model

import com.edu.classroom.im.api.entity.ImChatInfo
import com.google.gson.annotations.SerializedName

data class ChatInfoBlock(
    @field:SerializedName("last_key") val lastKey: String,
    @field:SerializedName("next_key") val nextKey: String,
    @field:SerializedName("chat_data") val chatInfos: List<ImChatInfo>
)
