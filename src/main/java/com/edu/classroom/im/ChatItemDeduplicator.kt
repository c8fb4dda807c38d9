/*
 * Remembers msg_ids across calls so each id's item is accepted once, until clear() resets both the
 * id set and the stored items.
 */
package com.edu.classroom.im

import edu.drariza.chat.ChatItem

class ChatItemDeduplicator {

    private val items : MutableList<ChatItem> = mutableListOf()

    private val seenMsgIds = HashSet<String>()

    fun addIfNew(item: ChatItem) : Boolean{
        // A null msg_id returns false; a repeated id makes add return false, which short-circuits
        // before items.add.
        return item.msg_id?.let { msgId ->
            seenMsgIds.add(msgId) && items.add(item)
        } ?: false
    }

    fun filterNew(list:List<ChatItem>):List<ChatItem>{
        return list.filter { addIfNew(it) }
    }

    fun clear() {
        items.clear()
        seenMsgIds.clear()
    }
}
