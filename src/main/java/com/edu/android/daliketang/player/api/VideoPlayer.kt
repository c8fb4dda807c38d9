/*
 * Describes a player whose state is observed and whose actions are called. Play state, position,
 * buffering, errors and completion arrive as RxJava streams. play, pause and stop are plain calls,
 * while prepare and seekTo return Completables that the caller subscribes to.
 */
package com.edu.android.daliketang.player.api

import android.graphics.SurfaceTexture
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The video player the study part's material screens drive (VideoPlayerController implements it
 * over the common VideoPlayer; TrialLessonViewModel uses it).
 */
interface VideoPlayer {
    /** true while playing, false when paused or stopped. */
    fun playState(): Observable<Boolean>

    /** Play position in ms, sampled while playing. */
    fun progress(): Observable<Int>

    /** Loads the video [vid]; completes when it is ready to play. */
    fun prepare(vid: String): Completable

    fun play()

    fun pause()

    fun seekTo(offset: Int): Completable

    /** Stops and releases the player. */
    fun stop()

    /**
     * Unlike the other streams, this hands out the subject itself, so a holder can push prepared
     * events into it as well as observe them.
     */
    fun getPreparedSubject(): PublishSubject<Boolean>

    fun errors(): Observable<Exception>

    fun bufferState(): Observable<Boolean>

    fun bufferProgress(): Observable<Int>

    fun setSurfaceTexture(surfaceTexture: SurfaceTexture)

    /** Duration in ms (0 before prepared). */
    fun duration(): Int

    /**
     * Emits Unit, since the event carries no value.
     */
    fun completed(): Observable<Unit>

    /** Position in ms playback starts from. */
    fun setStartTime(offset: Int)
}
