/*
 * Rings a class bell at the scheduled start and at each later section boundary. When the room
 * config is enabled, enterRoom passes the room info and the current time in seconds to
 * scheduleBells, which posts one delayed runnable per future bell on a main-thread handler.
 * exitRoom clears every pending runnable and stops audio.
 */
package com.edu.classroom.room.bell

import android.os.Handler
import android.os.Looper
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.base.media.AudioPlayer
import com.edu.classroom.room.RoomLifecycle
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.model.RoomInfoProvider
import edu.drariza.room.RoomInfo
import io.reactivex.Completable
import javax.inject.Inject

class RoomBellScheduler @Inject constructor() : RoomLifecycle {

    private val mainHandler = Handler(Looper.getMainLooper())

    // Rings at the scheduled class start and at the end of every section still ahead of nowSeconds.
    private fun scheduleBells(info: RoomInfo?, nowSeconds: Long) {

        // Nothing is scheduled without room info or sections, or once the scheduled end has
        // passed.
        if (info == null || info.section_list == null || nowSeconds > info.scheduled_end_ts) {
            return
        }

        if (info.scheduled_begin_ts > nowSeconds) {
            val delay = (info.scheduled_begin_ts - nowSeconds) * 1000
            mainHandler.postDelayed(object : Runnable{
                override fun run() {
                    playBell()
                }

            }, delay)
        }

        // Section ends accumulate from the scheduled begin: with begin 1000, now 1700 and sections
        // of 600 and 300 seconds, the end at 1600 is skipped and the one at 1900 rings after
        // 200000 ms.
        var now = info.scheduled_begin_ts
        for (section in info.section_list) {
            now += section.duration_second
            if (now > nowSeconds) {
                mainHandler.postDelayed(object : Runnable{
                    override fun run() {
                        playBell()
                    }

                }, (now - nowSeconds) * 1000)
            }
        }
    }

    private fun playBell() {
        RoomLogger.info("ring")
        AudioPlayer.getInstance().play(R.raw.class_bell)
    }

    private fun stopBell() {
        // Passing null drops every pending bell posted by this handler.
        mainHandler.removeCallbacksAndMessages(null)
        AudioPlayer.getInstance().stop()
    }

    override fun enterRoom(result: RoomInfoProvider): Completable {
        return Completable.fromAction {
            if (ClassroomConfig.instance.businessConfig.roomConfig.enabled) {
                scheduleBells(result.roomInfo, TimeUtils.currentTimeMillis() / 1000)
            }
        }
    }

    override fun exitRoom(): Completable {
        return Completable.fromAction {
            if (ClassroomConfig.instance.businessConfig.roomConfig.enabled) {
                stopBell()
            }
        }
    }
}
