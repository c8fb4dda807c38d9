/*
 * Turns a classroom channel message into a UserCameraOrMicrophoneStateChange by decoding its raw
 * bytes with that type's ADAPTER. decode returns the object or null, so a malformed message yields
 * null instead of an exception. getDispatcher uses the redirect's dispatcher when PatchProxy
 * reports support and otherwise keeps the MessageDecoder default.
 */
package com.edu.classroom.user.decode

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.user.UserCameraOrMicrophoneStateChange
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CameraMicStateDecoder @Inject constructor() : MessageDecoder<Any> {
    override fun decode(message: ClassroomMessage): Any? {
        return decodeCameraOrMicrophoneState(message)
    }

    override fun getDispatcher(): CoroutineDispatcher {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12754)
            if (result.isSupported) {
                return result.result as CoroutineDispatcher
            }
            return super.getDispatcher()
        }

    fun decodeCameraOrMicrophoneState(message: ClassroomMessage): UserCameraOrMicrophoneStateChange? {
        val result = PatchProxy.proxy(arrayOf(message), this, patchRedirect, false, 12753)
        if (result.isSupported) {
            return result.result as UserCameraOrMicrophoneStateChange?
        }
        // Every Throwable is caught, Errors included, then logged through UserInfoLogger and
        // turned into null, so callers must handle null.
        return try {
            UserCameraOrMicrophoneStateChange.ADAPTER.decode(message.rawBytes)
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
