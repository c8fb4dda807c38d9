/*
 * Declares a video playback contract. Setters configure the source, start time, surface, scaling
 * and volume, and prepare and seekTo report their outcome as Completables. Position, play state,
 * errors, completion and buffering are exposed as Rx streams.
 */
package com.edu.android.common.player

import android.view.Surface
import com.ss.ttvideoengine.DataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

interface VideoPlayer {
    fun prepare(): Completable
    fun setVideoId(vId: String)
    fun setDataSource(source: DataSource)
    fun setStartTime(startTime: Int)
    fun play()
    fun pause()
    fun stop()
    fun release()
    fun seekTo(progress: Int): Completable
    fun setSurface(surface: Surface)
    fun setScaleMode(mode: ScaleMode)
    fun observePosition(interval: Long, unit: TimeUnit): Observable<Int>
    fun getDuration(): Int
    fun observePlayState(): Observable<Boolean>
    fun observeErrors(): Observable<PlayerException>
    /**
     * Unlike the other observers, this returns the subject itself, so holders can also push values
     * into it.
     */
    fun getPreparedSubject(): PublishSubject<Boolean>
    fun observeCompletion(): Observable<Unit>
    fun observeBuffering(): Observable<Boolean>
    fun observeBufferProgress(): Observable<Int>
    val isPlaying: Boolean
    fun setVolume(left: Float, right: Float)
}
