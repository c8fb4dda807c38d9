/*
 * Decodes classroom channel messages that carry student-list data into StudentListChannelData
 * using that type's ADAPTER. decode returns the object, or null when decoding fails. getDispatcher
 * uses the redirect's dispatcher when supported and otherwise the MessageDecoder default. It
 * follows the same steps as CameraMicStateDecoder and logs failures with the same text.
 */
package com.edu.classroom.user.decode

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.student.list.StudentListChannelData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class StudentListDecoder @Inject constructor() : MessageDecoder<Any> {
    override fun decode(message: ClassroomMessage): Any? {
        return decodeStudentList(message)
    }

    override fun getDispatcher(): CoroutineDispatcher {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12759)
            if (result.isSupported) {
                return result.result as CoroutineDispatcher
            }
            return super.getDispatcher()
        }

    fun decodeStudentList(message: ClassroomMessage): StudentListChannelData? {
        val result = PatchProxy.proxy(arrayOf(message), this, patchRedirect, false, 12758)
        if (result.isSupported) {
            return result.result as StudentListChannelData?
        }
        // Any Throwable from decoding, such as one caused by truncated or garbled bytes, is logged
        // and mapped to null rather than rethrown.
        return try {
            StudentListChannelData.ADAPTER.decode(message.rawBytes)
        } catch (e: Throwable) {
            UserInfoLogger.error("fsm decode error", e)
            null
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
