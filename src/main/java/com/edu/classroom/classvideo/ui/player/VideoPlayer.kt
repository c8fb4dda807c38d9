/*
 * Defines the playback contract the class video UI drives: commands for source, surface, volume,
 * speed and seeking, plus Rx streams for playback state, position, buffering, errors, readiness
 * and DASH use. addDisposable lets callers tie their subscriptions to the player's release.
 */
package com.edu.classroom.classvideo.ui.player

import android.view.Surface
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.DataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

interface VideoPlayer {
    fun getPrimaryType(): Int

    fun getSecondaryType(): Int

    fun setDataSource(source: DataSource)
    fun setVideoId(vid: String)

    fun play()

    fun pause()

    fun stop()

    fun release()

    fun getCurrentPosition(): Int

    fun getDuration(): Int

    fun getPlaybackState(): Int

    fun getCurrentResolution(): String

    /**
     * Completes once the seek succeeds and errors if it fails.
     */
    fun seekTo(targetPosition: Int): Completable

    fun observePlaybackState(): Observable<Int>

    fun setSurface(newSurface: Surface)

    fun hasSurface(): Boolean

    fun observePosition(interval: Long, unit: TimeUnit): Observable<Int>

    fun observeBuffering(): Observable<Int>

    fun observeErrors(): Observable<PlayerException>

    fun setVolume(volume: Float)

    fun setPlaybackParams(params: PlaybackParams)

    /**
     * Returns the subject itself, so callers can also push values into it.
     */
    fun preparedState(): PublishSubject<Boolean>

    fun observeDash(): Subject<Boolean>

    fun addDisposable(disposable: Disposable)
}
