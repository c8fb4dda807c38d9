/*
 * Models chat state as idle, items pending, or items loaded with their list.
 */
package com.edu.classroom.im.api

import edu.drariza.chat.ChatItem

sealed class ImState {
    object Idle : ImState()
    class ItemsPending: ImState() {
        lateinit var items: List<ChatItem>
            private set
    }
    class ItemsLoaded(val items: List<ChatItem>): ImState()
}
