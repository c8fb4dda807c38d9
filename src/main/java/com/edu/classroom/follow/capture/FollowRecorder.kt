/*
 * Contract for an audio recorder that streams pool buffers and volume arrays to Rx observers, with
 * start, stop and release lifecycle calls.
 */
package com.edu.classroom.follow.capture

import io.reactivex.Observable

interface FollowRecorder {

    fun start()

    fun stop()

    fun clear()

    fun observeBuffers(): Observable<AudioBufferPool.AudioBuffer>

    fun observeVolumes(): Observable<DoubleArray>

    fun isRecording(): Boolean

    fun release()
}
