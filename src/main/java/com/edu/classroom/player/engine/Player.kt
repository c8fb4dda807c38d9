/*
 * Declares the player contract used by classroom playback. It covers setters for the surface, the
 * data source or URL, and the playback parameters. Preparation and seeking can run as RxJava
 * Completables. It also has transport controls and Observables for playing, buffering, error,
 * completion, prepared and progress events.
 */
package com.edu.classroom.player.engine

import android.view.Surface
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.DataSource
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

interface Player {
  fun prepareAsync(): Completable

  fun awaitPosition(delta: Long, unit: TimeUnit): Observable<Int>

  fun seekTo(pos: Int)

  fun setSurface(surface: Surface)

  fun setPlaybackParams(playbackParams: PlaybackParams)

  fun setDataSource(dataSource: DataSource)

  fun setUrl(url: String)

  fun seekToAsync(seekTarget: Int): Completable

  fun play()

  fun pause()

  fun stop()

  fun release()

  fun getDuration(): Int

  fun observePlayingState(): Observable<Boolean>

  fun observeBufferingState(): Observable<Pair<Boolean, Long>>

  /**
   * Errors are delivered as PlayerException values that carry the engine's error code.
   */
  fun observeErrors(): Observable<PlayerException>

  fun observeCompletion(): Observable<Unit>

  fun observePrepared(): Observable<Boolean>

  fun observeProgress(): Observable<Int>

  fun isPlaying(): Boolean

  fun getCurrentPosition(): Int
}
