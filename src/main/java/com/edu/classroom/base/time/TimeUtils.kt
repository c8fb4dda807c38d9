package com.edu.classroom.base.time

/**
 * The classroom clock: the device clock corrected by the offset the last NTP sync measured
 * (TimeSynchronizer). Until a sync succeeds the offset is 0 and isSynced() is false, so callers
 * that compare with server timestamps (message delay, countdowns) can skip the comparison.
 */
object TimeUtils {

    @Volatile
    private var offsetMs = 0L

    @Volatile
    private var synced = false

    /** Corrected current time in milliseconds. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis() + offsetMs

    @JvmStatic
    fun currentTimeMillis(): Long = now()

    @JvmStatic
    fun isSynced(): Boolean = synced

    /** Offset (server clock minus device clock) measured by the last sync. */
    @JvmStatic
    fun getOffset(): Long = offsetMs

    /** Records a measured offset; from now on now() is corrected by it. */
    @JvmStatic
    fun updateOffset(offset: Long) {
        offsetMs = offset
        synced = true
    }
}
