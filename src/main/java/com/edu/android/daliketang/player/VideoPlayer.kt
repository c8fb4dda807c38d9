/*
 * Defines the video playback contract. load returns a Completable for a URL. Progress, position,
 * buffering, errors, preparation and completion come out as Rx streams, while play, pause, seekTo,
 * setVolume, setSurface and release are direct commands.
 */
package com.edu.android.daliketang.player

import android.graphics.SurfaceTexture
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 视频播放器接口
 *
 */
interface VideoPlayer {

    fun load(url: String): Completable

    fun play()

    fun playingSubject(): PublishSubject<Boolean>

    fun pause()

    fun release()

    fun progress(): Observable<Int>

    fun seekTo(position: Int): Completable

    fun bufferingState(): Observable<Boolean>

    fun errors(): Observable<Exception>

    fun prepared(): Observable<Boolean>

    fun setSurface(surface: SurfaceTexture)

    fun positionChanges(): Observable<Int>

    fun duration(): Int

    fun completion(): Observable<Unit>

    fun setVolume(volume: Int)
}
