/*
 * Declares a whole-list chat filter that may take and return a null list.
 */
package com.edu.classroom.im.api

import edu.drariza.chat.ChatItem

interface ChatItemListFilter {
    fun filterItems(items: List<ChatItem>?): List<ChatItem>?
}
