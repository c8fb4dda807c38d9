/*
 * Holds the RTC channel id and SDK version in volatile fields, so a value written on one thread is
 * seen by readers on any other; both are null until first recorded.
 */
package com.edu.classroom.base.device

/**
 * Facts about the classroom session that problem reports carry: the RTC channel joined and the
 * version of the RTC SDK in use, both recorded by the RTC side when it starts.
 */
object ClassroomTracker {

    @Volatile
    private var channelId: String? = null

    @Volatile
    private var rtcSdkVersion: String? = null

    @JvmStatic
    fun updateChannelId(id: String?) {
        channelId = id
    }

    @JvmStatic
    fun getChannelId(): String? = channelId

    @JvmStatic
    fun updateRtcSdkVersion(version: String?) {
        rtcSdkVersion = version
    }

    @JvmStatic
    fun getRtcSdkVersion(): String? = rtcSdkVersion
}
