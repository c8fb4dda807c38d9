/*
 * Retrofit-style call that fetches one block of playback chat messages as a Single, keyed by room,
 * xiaoban and second.
 */
package com.edu.classroom.playback.repository.api

import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Path
import com.bytedance.ttnet.b.e
import com.edu.classroom.playback.model.ChatInfoBlock
import io.reactivex.Single

interface PlaybackChatApi {

    companion object {
        private val timeoutConfig = e().apply {
            c = 3000
            d = 3000
            e = 3000
        }
    }

    /**
     * For example, room r1, xiaoban x2 and second 60 give chat_edu_tos_r1_x2_60; callers that omit
     * timeout pass the shared companion object.
     */
    @GET("chat_edu_tos_{room_id}_{xiaoban_id}_{timestamp}")
    fun getChatMessages(
        @Path(value = "room_id") roomId: String,
        @Path(value = "xiaoban_id") xiaoBanId: String,
        @Path(value = "timestamp") second: Long,
        @ExtraInfo timeout: Any = timeoutConfig,
    ): Single<ChatInfoBlock>
}
