/*
 * Adapts a VideoPlayer to the player API interface, adding audio-focus handling, shared progress
 * and completion streams, and a time-limited prepare. Callers prepare with a video id, then play,
 * and finally stop. Play requests audio focus, and the focus listener pauses or ducks the player.
 * Two flags record what focus changes did, so a later gain undoes only those changes. Stop
 * releases the player and gives focus back.
 */
package com.ec.android.sutdent.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.view.Surface
import com.bytedance.common.utility.Logger
import com.edu.android.common.player.ScaleMode
import com.edu.android.common.player.VideoPlayer
import com.edu.android.common.rx.duration
import com.edu.classroom.base.media.UrlDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class VideoPlayerController(
    private val context: Context,
    private val player: VideoPlayer
) : com.edu.android.daliketang.player.api.VideoPlayer {

    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Only acts while the player is playing. A full or transient loss pauses it, and ducking
     * lowers the volume to 0.3 on both channels. A regained focus resumes or restores volume only
     * when its flag is set. A pause the user made is therefore not resumed when focus comes back.
     */
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener {
            when (it) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (pausedByFocus) {
                        pausedByFocus = false
                        player.play()
                    }
                    if (duckedByFocus) {
                        duckedByFocus = false
                        player.setVolume(1f, 1f)
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (player.isPlaying) {
                        player.pause()
                        pausedByFocus = true
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (player.isPlaying) {
                        duckedByFocus = true
                        player.setVolume(0.3f, 0.3f)
                    }
                }
            }
        }
    }
    /**
     * With publish().refCount(), all subscribers share one upstream subscription while at least
     * one is active. It disconnects when the last subscriber leaves.
     */
    private val completed: Observable<Unit> by lazy {
        player.observeCompletion().publish().refCount()
    }
    /**
     * Position is polled every 200 ms, so ten seconds of playback gives about 50 values. They are
     * delivered on the main thread and shared in the same way as completion.
     */
    private val progress: Observable<Int> by lazy {
        player.observePosition(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .publish().refCount()
    }

    // Set when the volume was lowered because another app may duck us
    private var duckedByFocus = false
    // Set when playback was paused because audio focus was lost
    private var pausedByFocus = false

    /**
     * Aspect-fit scaling is set once, when the controller is built.
     */
    init {
        player.setScaleMode(ScaleMode.ASPECT_FIT)
    }

    override fun playState(): Observable<Boolean> {
        return player.observePlayState().doOnNext { Logger.i("play state: $it") }
    }

    override fun progress(): Observable<Int> {
        return progress
    }

    /**
     * Completes or fails when the wrapped player's prepare does, with errors wrapped in Exception.
     * If neither happens within 18 seconds, it fails with a plain Exception on the main thread.
     * The duration helper's callback logs when it finishes.
     */
    override fun prepare(vid: String): Completable {
        Logger.i("player prepare")
        return (
            Completable.create { emitter ->
                player.setDataSource(UrlDataSource(vid))
                player.setVideoId(vid)
                player.prepare().subscribe({
                    emitter.onComplete()
                }, { e ->
                    emitter.onError(e)
                })
            }
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext {
                    Completable.error(Exception(it))
                }
                .timeout(18, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), Completable.error(Exception()))
        ).duration {
            Logger.i("player prepare finish: $it")
        }
    }

    /**
     * Focus is requested first so the listener is registered before sound starts. Playback starts
     * whatever the request returns.
     */
    override fun play() {
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        player.play()
    }

    override fun pause() {
        Logger.i("pause")
        player.pause()
    }

    /**
     * Seek errors are wrapped in Exception, as in prepare.
     */
    override fun seekTo(offset: Int): Completable {
        return player.seekTo(offset).onErrorResumeNext {
            Completable.error(Exception(it))
        }
    }

    /**
     * Focus is abandoned after the player is stopped and released, so the listener gets no more
     * focus changes.
     */
    override fun stop() {
        player.stop()
        player.release()
        audioManager.abandonAudioFocus(audioFocusListener)
    }

    override fun getPreparedSubject(): PublishSubject<Boolean> {
        return player.getPreparedSubject()
    }

    override fun errors(): Observable<Exception> {
        return player.observeErrors().map { it }
    }

    override fun bufferState(): Observable<Boolean> {
        return player.observeBuffering().doOnNext { Logger.i("buffering: $it") }
    }

    override fun bufferProgress(): Observable<Int> {
        return player.observeBufferProgress()
    }

    /**
     * Each call wraps the texture in a new Surface.
     */
    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        player.setSurface(Surface(surfaceTexture))
    }

    override fun duration(): Int {
        return player.getDuration()
    }

    override fun completed(): Observable<Unit> {
        return completed
    }

    override fun setStartTime(offset: Int) {
        player.setStartTime(offset)
    }
}
