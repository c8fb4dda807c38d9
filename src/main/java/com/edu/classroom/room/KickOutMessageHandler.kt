/*
 * Turns kick-out messages from the classroom channel into KickOutInfo, using the dispatcher that
 * the MessageDecoder interface provides by default. decode forwards to decodeKickOutInfo, which
 * parses the message payload with the KickOutInfo adapter and returns null instead of throwing
 * when parsing fails.
 */
package com.edu.classroom.room

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.room.KickOutInfo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class KickOutMessageHandler @Inject
constructor() : MessageDecoder<Any> {
    override fun getDispatcher(): CoroutineDispatcher {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 10023)
        if (result.isSupported) {
            return (result.result as CoroutineDispatcher)
        }
        return super.getDispatcher()
    }

    override fun decode(message: ClassroomMessage): Any? {
        return decodeKickOutInfo(message)
    }

    fun decodeKickOutInfo(message: ClassroomMessage): KickOutInfo? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(message), this, patchRedirect, false, 10022)
        if (result.isSupported) {
            return (result.result as KickOutInfo?)
        }
        // Any Throwable thrown while parsing the payload is swallowed and null is returned, so
        // callers cannot tell a malformed payload apart from other failures.
        return try {
            return KickOutInfo.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }

    }

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
