/*
 * Implements ChatItemFilter by returning true, so every chat item passes.
 */
package com.edu.classroom.im.api

import edu.drariza.chat.ChatItem

internal class AcceptAllChatItemFilter : ChatItemFilter {
    override fun accept(item: ChatItem): Boolean {
        return true
    }
}
