/*
 * Logs room entry, exit and background/foreground transitions under the "room" category. It keeps
 * timestamps in a singleton so that later calls can compute durations. logEnterBegin starts the
 * clock that both onEnterRoomEnd and logExitRoom measure from. logEnterBackground starts the clock
 * that logEnterForeground measures from.
 */
package com.edu.classroom.room

import android.os.Bundle
import com.edu.classroom.base.device.ErrorUtils
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.time.TimeUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object RoomLogger : BaseLogger("room") {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * Zero until logEnterBegin runs; if it never ran, the logged durations equal the raw current
     * time.
     */
    private var enterTimestamp = 0L
    /**
     * Zero means the room is not in the background, and logEnterForeground relies on that to skip
     * logging.
     */
    private var backgroundTimestamp = 0L
    // 进入房间的来源
    private var source = ""

    fun logEnterBegin() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 10062).isSupported) {
            return
        }
        val info = Bundle().apply {
            putString("source", source)
        }
        RoomLogger.info("enter_room_begin", info)
        enterTimestamp = TimeUtils.currentTimeMillis()
    }

    fun onEnterRoomEnd(t: Throwable? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(t), this, patchRedirect, false, 10063).isSupported) {
            return
        }
        val info = Bundle()
        if (t == null) {
            info.putInt("status", 0)
        } else {
            // Success logs status 0; an ApiServerException logs -1001 with its errNo as errcode;
            // any other error logs -1002 with the code from ErrorUtils.
            val errcode = when (t) {
                is ApiServerException -> {
                    info.putInt("status", -1001)
                    t.errNo
                }
                else -> {
                    info.putInt("status", -1002)
                    ErrorUtils.getErrorCode(t, null)
                }
            }
            info.putInt("errcode", errcode)
        }
        info.putLong("duration", TimeUtils.currentTimeMillis() - enterTimestamp)
        RoomLogger.info("enter_room _end", info)
    }

    fun logExitRoom() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 10065).isSupported) {
            return
        }
        val info = Bundle().apply {
            // Measured from the start of entry, so it includes the time spent entering.
            putLong("duration", TimeUtils.currentTimeMillis() - enterTimestamp)
        }
        RoomLogger.info("exit_room", info)
        source = ""
    }

    fun logEnterBackground() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 10066).isSupported) {
            return
        }
        backgroundTimestamp = TimeUtils.currentTimeMillis()
        RoomLogger.info("enter_background", Bundle())
    }

    fun logEnterForeground() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 10067).isSupported) {
            return
        }
        // Skips a foreground with no background before it, such as a repeated call; a background
        // at 10000 and a foreground at 25000 logs 15000.
        if (backgroundTimestamp == 0L) {
            return
        }
        val info = Bundle().apply {
            putLong("duration", TimeUtils.currentTimeMillis() - backgroundTimestamp)
        }
        RoomLogger.info("enter_foreground", info)
        backgroundTimestamp = 0L
    }

}
