/*
 * Hands out fixed-size audio byte buffers and lets at most bufferCount be held at once.
 * obtainBuffer and releaseBuffer move a buffer between the in-use and idle queues under one
 * monitor. Once the cap is reached, a caller of obtainBuffer blocks until another thread releases
 * a buffer. A new buffer is allocated only when the idle queue is empty, so at most bufferCount
 * buffers are created.
 */
package com.edu.classroom.follow.capture

import java.util.concurrent.LinkedBlockingQueue

class AudioBufferPool(
    private val bufferSize: Int, private val bufferCount: Int,
) {
    init {
        if (!(bufferSize > 0 && bufferCount > 0)) {
            throw IllegalArgumentException("bufferSize and bufferCount must be positive")
        }
    }

    private val lock = java.lang.Object()

    private val idleBufferQueue: LinkedBlockingQueue<AudioBuffer> by lazy {
        LinkedBlockingQueue(bufferCount)
    }
    private val inUseBufferQueue: LinkedBlockingQueue<AudioBuffer> by lazy {
        LinkedBlockingQueue(bufferCount)
    }

    fun obtainBuffer(): AudioBuffer {
        synchronized(lock) {
            // This is a loop rather than an if because notifyAll wakes every waiter, and each
            // waiter must recheck the cap before it takes a slot.
            while (inUseBufferQueue.size == bufferCount) {
                // wait until a buffer is released
                lock.wait()
            }
            return (idleBufferQueue.poll() ?: AudioBuffer()).also {
                inUseBufferQueue.offer(it)
                it.released = false
            }
        }
    }

    fun releaseBuffer(buffer: AudioBuffer, from: String) {
        synchronized(lock) {
            // The released flag makes a second release of the same buffer a no-op, so the buffer
            // is never offered to the idle queue twice.
            if (!buffer.released) {
                inUseBufferQueue.remove(buffer)
                idleBufferQueue.offer(buffer)
                buffer.released = true
                buffer.writePosition = 0
                lock.notifyAll()
            }
        }
    }

    fun releaseAllBuffers() {
        synchronized(lock) {
            inUseBufferQueue.asSequence().forEach { it.release("manual_gc") }
        }
    }

    companion object BufferIdCounter {
        var nextId: Int = 0
    }

    inner class AudioBuffer {
        val data: ByteArray = ByteArray(bufferSize)
        /**
         * The counter lives in the companion object, so ids keep rising across every pool
         * instance, for example #0, #1, #2.
         */
        private val bufferName = "#${BufferIdCounter.nextId++}"

        @Volatile
        var writePosition: Int = 0

        @Volatile
        var released: Boolean = true

        fun release(from: String = "no_use") =
            this@AudioBufferPool.releaseBuffer(this, from)
    }
}
