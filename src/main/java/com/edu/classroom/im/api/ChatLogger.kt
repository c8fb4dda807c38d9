/*
 * Logs the outgoing chat message flow through a BaseLogger built with "chat": each method records
 * one info event, for attempt, success or failure, with the message text in a Bundle under
 * "content".
 */
package com.edu.classroom.im.api

import android.os.Bundle
import com.edu.classroom.base.log.BaseLogger

object ChatLogger : BaseLogger("chat") {
    fun sendChatMessage(content: String) {
        info("send_chat_message", Bundle().apply {
            putString("content", content)
        })
    }

    fun sendChatMessageSuccess(content: String) {
        info("send_chat_message_success", Bundle().apply {
            putString("content", content)
        })
    }

    fun sendChatMessageFailed(content: String) {
        info("send_chat_message_failed", Bundle().apply {
            putString("content", content)
        })
    }
}
