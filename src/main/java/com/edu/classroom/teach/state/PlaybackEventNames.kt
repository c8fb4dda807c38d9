/*
 * Supplies the five event names allowed during playback, mirroring the live list. allowedEvents
 * returns them unchanged through the EventReporter contract.
 */
package com.edu.classroom.teach.state

import com.edu.classroom.base.config2.EventReporter
import javax.inject.Inject

class PlaybackEventNames @Inject constructor() : EventReporter() {
    private val eventNames: List<String> = listOf(
        "sdkclass_enter_playback", //进入回看
        "sdkclass_playback_pause", //回看暂停
        "sdkclass_playback_over", //回看结束
        "sdkclass_click_playback_speed", //点击回看倍速
        "sdkclass_exit_playback"  //退出回看

    )

    override fun allowedEvents(): List<String> {
        return eventNames
    }
}
