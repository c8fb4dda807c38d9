/*
 * Filters a chat list for students: non-system items pass, student enter/exit events and system
 * items without an event type are dropped, and a null list yields null.
 */
package com.edu.classroom.im

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.im.api.ChatItemListFilter
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
import javax.inject.Inject

class StudentSystemEventFilter @Inject constructor() : ChatItemListFilter {
    // 隐藏学生进出事件，解禁消息只对被解禁的用户显示
    override fun filterItems(list: List<ChatItem>?): List<ChatItem>? {
        return list?.filter {
            if (it.chat_type != ChatItem.ChatType.ChatTypeSystem) {
                true
            } else {
                // A missing rich_text_info or event_msg also yields null here, so such system
                // items are hidden too.
                when (it.rich_text_info?.event_msg?.event_type) {
                    null,
                    ChatSystemEventType.ChatSystemEventTypeStudentEnter,
                    ChatSystemEventType.ChatSystemEventTypeStudentExit -> false
                    ChatSystemEventType.ChatSystemEventTypeLiftUser -> {
                        // Kept only when the current account's userId is among the listed
                        // user_ids; a null uid_list makes the whole chain null, which is not true,
                        // so the item is hidden.
                        it.rich_text_info?.event_msg?.uid_list
                            ?.map { it.user_id }
                            ?.contains(ClassroomConfig.instance.accountInfo.userId()) == true
                    }
                    else -> true
                }
            }
        }
    }
}
