/*
 * Turns a classroom channel message into PlayerData by decoding its protobuf payload with the
 * generated ADAPTER, so it can serve as a MessageDecoder. decode only forwards to
 * decodePlayerData, which returns null when decoding throws.
 */
package com.edu.classroom.classvideo.decoder

import com.bytedance.common.utility.Logger
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.classvideo.PlayerData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class PlayerMessageDecoder @Inject constructor() : MessageDecoder<Any> {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Uses the MessageDecoder default dispatcher unless the PatchProxy call supplies one.
     */
    override fun getDispatcher(): CoroutineDispatcher {
            val result = PatchProxy.proxy(emptyArray<Any>(), this, patchRedirect, false, 6166)
            if (result.isSupported) {
                return result.result as CoroutineDispatcher
            }
            return super.getDispatcher()
        }

    override fun decode(message: ClassroomMessage): Any? {
        return decodePlayerData(message)
    }

    fun decodePlayerData(message: ClassroomMessage): PlayerData? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(message),
            this,
            patchRedirect,
            false,
            6165
        )
        if (result.isSupported) {
            return result.result as PlayerData?
        }
        // Any Throwable from a malformed payload is logged under the class_video tag and turned
        // into null, so callers must handle a null result.
        return try {
            PlayerData.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            Logger.e("class_video", "player decode error", e)
            null
        }
    }
}
