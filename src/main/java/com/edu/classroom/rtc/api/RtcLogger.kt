/*
 * Builds a BaseLogger with "rtc"; RtcEventReporter writes its events through this object.
 */
package com.edu.classroom.rtc.api

import com.edu.classroom.base.log.BaseLogger

object RtcLogger : BaseLogger("rtc") {

}
