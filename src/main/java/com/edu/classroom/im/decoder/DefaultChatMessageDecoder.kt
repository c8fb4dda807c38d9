/*
 * Decodes chat channel messages exactly like its parent but overrides getDispatcher to return the
 * classroom single-thread dispatcher.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.base.concurrent.ClassroomExecutors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class DefaultChatMessageDecoder @Inject constructor():
        ChatChannelMessageDecoder() {
    override fun getDispatcher(): CoroutineDispatcher = ClassroomExecutors.singleThreadDispatcher
}
