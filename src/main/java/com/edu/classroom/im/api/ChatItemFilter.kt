/*
 * Declares a per-item chat filter whose shared DEFAULT instance accepts every item, exposed to
 * Java as a static field.
 */
package com.edu.classroom.im.api

import edu.drariza.chat.ChatItem
import kotlin.jvm.JvmField

interface ChatItemFilter {
    fun accept(item: ChatItem): Boolean

    companion object {
        @JvmField
        val DEFAULT: ChatItemFilter = AcceptAllChatItemFilter()
    }
}
