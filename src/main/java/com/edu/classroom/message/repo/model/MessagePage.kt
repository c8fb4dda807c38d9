package com.edu.classroom.message.repo.model

import com.edu.classroom.channel.message.ClassroomMessage

/**
 * One window of playback messages in send-time order; cursor is where the source stopped, so the
 * next window starts there.
 */
data class MessagePage(
    val messageData: List<ClassroomMessage>,
    val cursor: Long
)
