/*
 * Decodes raw PlayerData bytes in a suspend function, moving the protobuf parsing onto the IO
 * dispatcher so the caller's thread is not blocked.
 */
package com.edu.classroom.classvideo.decoder

import com.bytedance.common.utility.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.classvideo.PlayerData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

class VideoDataDecoder @Inject constructor() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    suspend fun decodeAsync(data: ByteString): PlayerData? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(data),
            this,
            patchRedirect,
            false,
            6170
        )
        // A result supplied by PatchProxy is returned as it is, and no decoding happens.
        if (result.isSupported) {
            return result.result as PlayerData?
        }
        // Failures, including those thrown inside withContext, are logged with the exception text
        // and return null instead of propagating.
        return try {
            withContext(Dispatchers.IO) {
                PlayerData.ADAPTER.decode(data)
            }
        } catch (e: Throwable) {
            Logger.e(
                "class_video",
                "VideoDataDecoder - decodeAsync - fail - $e"
            )
            null
        }
    }
}
