/*
 * Applies the same filtering as StudentSystemEventFilter but also hides teacher enter/exit events;
 * non-system items pass unchanged, and a null input list returns null.
 */
package com.edu.classroom.im

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.im.api.ChatItemListFilter
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
import javax.inject.Inject

class SystemEventFilter @Inject constructor() : ChatItemListFilter {
    // 隐藏学生和老师的进出事件，解禁消息只对被解禁的用户显示
    override fun filterItems(list: List<ChatItem>?): List<ChatItem>? {
        return list?.filter {
            if (it.chat_type != ChatItem.ChatType.ChatTypeSystem) {
                true
            } else {
                // Null covers system items lacking rich_text_info, event_msg or event_type, so
                // those are hidden along with the four enter/exit types.
                when (it.rich_text_info?.event_msg?.event_type) {
                    null,
                    ChatSystemEventType.ChatSystemEventTypeStudentEnter,
                    ChatSystemEventType.ChatSystemEventTypeStudentExit,
                    ChatSystemEventType.ChatSystemEventTypeTeacherEnter,
                    ChatSystemEventType.ChatSystemEventTypeTeacherExit -> false
                    // For example, with uid_list holding users 7 and 9, the item shows for current
                    // userId 9 and is hidden for userId 5.
                    ChatSystemEventType.ChatSystemEventTypeLiftUser -> {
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
