/*
 * Stores the latest RTC uplink quality, downlink quality and HTTP round-trip time in volatile
 * fields. Each has* check treats any negative value as unknown, so 0 is a real reading.
 */
package com.edu.classroom.base.device

/**
 * Last known network quality: the RTC engine's uplink (tx) and downlink (rx) quality levels and
 * the HTTP round-trip time; sent along with channel acknowledgements. -1 means not known yet.
 */
object NetworkQuality {
    @Volatile
    private var rtcTxQuality = -1

    @Volatile
    private var rtcRxQuality = -1

    @Volatile
    private var httpRtt = -1L

    fun updateUplinkQuality(quality: Int) {
        rtcTxQuality = quality
    }

    fun updateDownlinkQuality(quality: Int) {
        rtcRxQuality = quality
    }

    fun updateHttpRtt(rtt: Long) {
        httpRtt = rtt
    }

    /**
     * Each field is read on its own, so values read one after another may come from different
     * updates.
     */
    fun hasHttpRtt(): Boolean = httpRtt >= 0

    fun getHttpRtt(): Long = httpRtt

    fun hasRtcTxQuality(): Boolean = rtcTxQuality >= 0

    fun getRtcTxQuality(): Int = rtcTxQuality

    fun hasRtcRxQuality(): Boolean = rtcRxQuality >= 0

    fun getRtcRxQuality(): Int = rtcRxQuality
}
