package com.edu.classroom.message.repo.model

/**
 * One recorded block of playback messages (e.g. a chat block): where to download it and the time
 * span, in ms of the recording, it covers.
 */
data class MessageData(
    val key: String,
    val startTime: Long,
    val endTime: Long
)
