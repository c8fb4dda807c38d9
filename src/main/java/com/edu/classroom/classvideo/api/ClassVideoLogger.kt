/*
 * Logs classroom video events through BaseLogger under the "classvideo" tag: a room media request,
 * its success or its failure, and media status changes. Each method first asks Robust's PatchProxy
 * whether it takes the call, and logs only when it does not. Status codes become readable names
 * through a private lookup before they go into the Bundle.
 */
package com.edu.classroom.classvideo.api

import android.os.Bundle
import com.edu.classroom.base.log.BaseLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ClassVideoLogger : BaseLogger("classvideo") {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    fun reportGetRoomMedia() {
        if (!PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                patchRedirect,
                false,
                6140
            ).isSupported
        ) {
            info("get_room_media", Bundle())
        }
    }

    fun reportGetRoomMediaSuccess() {
        if (!PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                patchRedirect,
                false,
                6141
            ).isSupported
        ) {
            info("get_room_media_success", Bundle())
        }
    }

    fun formatStackTrace(e: Throwable?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(e),
                this,
                patchRedirect,
                false,
                6142
            ).isSupported
        ) {
            // The throwable, which may be null, is passed straight to error as the
            // get_room_media_failed event, and no text is built from it here.
            error("get_room_media_failed", e)
        }
    }

    fun reportMediaStatusChanged(status: Int, mediaId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(Integer.valueOf(status), mediaId),
                this,
                patchRedirect,
                false,
                6143
            ).isSupported
        ) {
            return
        }
        val bundle = Bundle()
        bundle.putString("media_status", mediaStatusName(status))
        bundle.putString("media_id", mediaId)
        info("media_status_changed", bundle)
    }

    /**
     * Maps codes 1 to 5 to names, and any other value, including 0 and negatives, maps to
     * media_unknown; for example 5 gives media_loading and 7 gives media_unknown.
     */
    private fun mediaStatusName(status: Int): String {
        return if (status == 1) {
            "media_start"
        } else if (status == 2) {
            "media_stop"
        } else if (status == 3) {
            "media_playing"
        } else if (status == 4) {
            "media_pausing"
        } else if (status != 5) {
            "media_unknown"
        } else {
            "media_loading"
        }
    }
}
