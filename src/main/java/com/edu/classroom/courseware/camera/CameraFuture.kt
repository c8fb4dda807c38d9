/*
 * set() stores the value before counting the latch down, so a thread released from get() reads it.
 * Later set() calls only replace the value, and every later get() returns at once.
 */
package com.edu.classroom.courseware.camera

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A value the camera delivers later (the opened device, its characteristics, a capture session):
 * the camera thread waits in get() until a callback sets it, for at most TIMEOUT_MS. get() then
 * returns the value, or null when it never came.
 */
class CameraFuture<T> {

    private val latch = CountDownLatch(1)

    @Volatile
    private var value: T? = null

    fun set(value: T?) {
        this.value = value
        latch.countDown()
    }

    fun get(): T? {
        try {
            latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            // An interrupt ends the wait early and sets the interrupt flag again; get() then
            // returns whatever value is there, possibly null.
            Thread.currentThread().interrupt()
        }
        return value
    }

    companion object {
        private const val TIMEOUT_MS = 3000L
    }
}
