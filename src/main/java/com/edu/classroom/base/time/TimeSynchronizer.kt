package com.edu.classroom.base.time

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Syncs TimeUtils with an NTP server on a background thread. One attempt runs at a time; the
 * callbacks given to whenReady run (on that thread) once an attempt has ended, synced or not.
 */
object TimeSynchronizer {

    /** NTP server; a setting the app or a test may change before the first sync. */
    @JvmStatic
    var ntpHost: String = "pool.ntp.org"

    @JvmStatic
    var ntpPort: Int = 123

    @JvmStatic
    var timeoutMs: Int = 3000

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "classroom-ntp").apply { isDaemon = true } }
    private val callbacks = CopyOnWriteArrayList<() -> Unit>()

    @Volatile
    private var running = false

    @Volatile
    private var attempted = false

    /** Starts a sync unless one is running. */
    @JvmStatic
    fun sync() {
        synchronized(this) {
            if (running) return
            running = true
        }
        executor.execute {
            try {
                TimeUtils.updateOffset(SntpClient.requestOffset(ntpHost, ntpPort, timeoutMs))
            } catch (e: Exception) {
                Log.w("classroom_ntp", "ntp sync failed: $e")
            } finally {
                synchronized(this) {
                    running = false
                    attempted = true
                }
                val pending = ArrayList(callbacks)
                callbacks.removeAll(pending)
                pending.forEach { it.invoke() }
            }
        }
    }

    /**
     * Runs block after the first sync attempt has ended (at once if it already has); starts that
     * attempt if none has run.
     */
    @JvmStatic
    fun whenReady(block: () -> Unit) {
        synchronized(this) {
            if (!attempted) {
                callbacks.add(block)
                if (!running) sync()
                return
            }
        }
        block()
    }
}
