/*
 * Keeps one VideoPlayer in step with the room's published media state and with local pauses.
 * onMediaFsmActive decides whether load() must build a new player, records the status, and then
 * plays, pauses or stops. onMediaFsmUpdate only corrects the position, or falls back to
 * onMediaFsmActive when the media differs. Playing is gated by hostPaused and by replayPaused,
 * which counts only in playback mode. bindView must come first, because load() does nothing
 * without a layout.
 */
package com.edu.classroom.classvideo.ui.view

import android.graphics.SurfaceTexture
import android.view.Surface
import com.edu.classroom.base.media.UrlDataSource
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.edu.classroom.classvideo.api.FSMMediaData
import com.edu.classroom.classvideo.ui.player.PlayerImpl
import com.edu.classroom.classvideo.ui.player.VideoPlayer
import com.ss.ttm.player.PlaybackParams
import edu.drariza.classvideo.MediaStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.abs

/**
 * Plays the room's class video in a ClassVideoLayout. The room's state (media, status, position)
 * comes from fsm and player messages: a new media is loaded, "playing" plays from the published
 * position, "pausing" shows the paused frame and the cover, "stopped" stops. Live player progress
 * corrects the position when it drifts too far. In playback the replay's own controls (pause,
 * resume, speed) also drive the player.
 */
class ClassVideoController {

    /**
     * load() sets the player only when a layout is bound, and release() clears both, so a null
     * layout always means there is no player.
     */
    private var layout: ClassVideoLayout? = null
    private var player: VideoPlayer? = null
    /**
     * Holds the current player's state and error subscriptions and its pending seeks; cleared
     * whenever that player goes away.
     */
    private val disposables = CompositeDisposable()

    private var playbackMode = false
    private var identifier: String? = null
    /**
     * The last MediaStatus value received; resume() and startPlayer() restart the player only when
     * it is Status_Playing.
     */
    private var status = MediaStatus.Status_Unknown.value
    private var hostPaused = false
    private var replayPaused = false
    private var volume = 1f
    /**
     * Stored so that load() applies the volume to every new player; a speed of 1 is never sent to
     * a new player.
     */
    private var speed = 1f

    fun bindView(view: ClassVideoLayout) {
        layout = view
        view.setController(this)
        // Attaches the surface now if the layout already has one; otherwise it has to arrive
        // through onSurfaceAvailable.
        view.getAvailableSurfaceTexture()?.let { onSurfaceAvailable(it) }
    }

    fun setPlaybackMode(playback: Boolean) {
        playbackMode = playback
    }

    fun onSurfaceAvailable(texture: SurfaceTexture) {
        // Without a player the texture is not kept. load() asks the layout for its texture again
        // when it builds a player.
        val target = player ?: return
        target.setSurface(Surface(texture))
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        player?.setVolume(volume)
    }

    /** The room's media state changed: load a new media or follow the new status. */
    fun onMediaFsmActive(data: FSMMediaData, reuse: Boolean) {
        ClassVideoLogger.info("ClassVideoController onMediaFsmActive $data reuse=$reuse")
        // A new player is built when the media id differs, when no player exists, or when reuse is
        // false, which reloads even the same URL.
        val mediaChanged = identifier != data.Identifier || player == null || !reuse
        if (mediaChanged) {
            load(data.Identifier)
        }
        status = data.Status
        // Without a bound layout, load() built nothing, so only the status is recorded.
        val target = player ?: return
        when (data.Status) {
            MediaStatus.Status_Playing.value -> {
                // A new player always seeks to the published position. A reused one seeks only
                // when it has drifted, e.g. at 10000 ms it seeks to a published 13000 (3000 >
                // 2000) but not to 11500.
                seekIfNeeded(data.Index, mediaChanged)
                layout?.hidePauseCover()
                // Loading shows only when play really starts. The state observer set up in load()
                // hides it once the player reports playing.
                if (canPlay()) {
                    layout?.showLoading()
                    target.play()
                }
            }
            MediaStatus.Status_Pausing.value -> {
                // Always seeks, so the paused frame matches the published position even within the
                // drift limit.
                seekIfNeeded(data.Index, true)
                target.pause()
                layout?.showPauseCoverWithThumb(data.CoverUrls)
            }
            else -> {
                // Stopped and any unknown status both stop the player and show the cover.
                target.stop()
                layout?.showPauseCoverWithThumb(data.CoverUrls)
            }
        }
    }

    /** Live progress of the playing media: corrects the position when it drifts. */
    fun onMediaFsmUpdate(data: FSMMediaData) {
        // After stopMedia() the id is null, so the first update after a replay seek takes this
        // path and reloads the media.
        if (data.Identifier != identifier) {
            onMediaFsmActive(data, true)
            return
        }
        // Not forced: progress within MAX_DRIFT_MS of the player leaves it alone, so routine
        // progress messages cause no seek.
        seekIfNeeded(data.Index, false)
    }

    /** The replay paused. */
    fun pause() {
        replayPaused = true
        player?.pause()
    }

    /** The replay resumed. */
    fun resume() {
        replayPaused = false
        // Resuming does not seek; the next state or progress message corrects any drift.
        if (status == MediaStatus.Status_Playing.value && canPlay()) {
            player?.play()
        }
    }

    fun setPlaybackSpeed(rate: Float) {
        speed = rate
        player?.setPlaybackParams(PlaybackParams().apply { speed = rate })
    }

    /** The screen went to the background. */
    fun pausePlayer() {
        hostPaused = true
        player?.pause()
    }

    /** The screen came back. */
    fun startPlayer() {
        hostPaused = false
        // Still held back while the replay is paused in playback mode, since canPlay() checks both
        // flags.
        if (status == MediaStatus.Status_Playing.value && canPlay()) {
            player?.play()
        }
    }

    /** The replay seeked or ended: the media is reloaded from the next state message. */
    fun stopMedia(isPlaying: Boolean) {
        ClassVideoLogger.info("ClassVideoController stopMedia isPlaying=$isPlaying")
        player?.stop()
        // Clearing the id makes the next state message count as new media and rebuild the player;
        // until then the old player is only stopped, not released.
        identifier = null
        status = MediaStatus.Status_Stopped.value
        layout?.hideLoading()
    }

    fun release() {
        // CompositeDisposable.clear disposes the subscriptions but keeps the container usable if
        // bindView and load run again.
        disposables.clear()
        player?.release()
        player = null
        identifier = null
        layout = null
    }

    /** Current position of the player in ms, or -1 without a player. */
    fun getCurrentPosition(): Int = player?.getCurrentPosition() ?: -1

    /**
     * False without a player, since null never equals PLAYING_STATE.
     */
    fun isPlaying(): Boolean = player?.getPlaybackState() == PLAYING_STATE

    /**
     * In live mode replayPaused is ignored; e.g. after pause() a later Playing state still plays
     * if hostPaused is false.
     */
    private fun canPlay(): Boolean = !hostPaused && !(playbackMode && replayPaused)

    private fun load(mediaIdentifier: String) {
        val view = layout ?: return
        // Dropping the old subscriptions first keeps the old player's events and pending seeks
        // from acting after it is replaced.
        disposables.clear()
        player?.release()
        val newPlayer = PlayerImpl(view.context)
        player = newPlayer
        identifier = mediaIdentifier
        newPlayer.setDataSource(UrlDataSource(mediaIdentifier))
        newPlayer.setVideoId(mediaIdentifier)
        newPlayer.setVolume(volume)
        // The speed may have been set before any player existed; it is applied here.
        if (speed != 1f) {
            newPlayer.setPlaybackParams(PlaybackParams().apply { speed = this@ClassVideoController.speed })
        }
        view.getAvailableSurfaceTexture()?.let { newPlayer.setSurface(Surface(it)) }
        // Events are moved to the main thread before they touch the layout; loading is hidden on
        // PLAYING_STATE or on an error.
        disposables.add(newPlayer.observePlaybackState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                if (state == PLAYING_STATE) {
                    layout?.hideLoading()
                }
            }, { ClassVideoLogger.error("ClassVideoController playback state failed", it) }))
        disposables.add(newPlayer.observeErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ error ->
                ClassVideoLogger.error("ClassVideoController player error", error)
                layout?.hideLoading()
            }, {}))
    }

    private fun seekIfNeeded(position: Int, force: Boolean) {
        val target = player ?: return
        if (position < 0) {
            return
        }
        val current = target.getCurrentPosition()
        // A player with no position yet (negative) is always sought; otherwise the gap must exceed
        // MAX_DRIFT_MS, e.g. 2001 ms.
        if (force || current < 0 || abs(current - position) > MAX_DRIFT_MS) {
            disposables.add(target.seekTo(position).subscribe({}, {
                ClassVideoLogger.info("ClassVideoController seek to $position failed")
            }))
        }
    }

    companion object {
        /** TTVideoEngine.PLAYBACK_STATE_PLAYING */
        private const val PLAYING_STATE = 1
        /** Positions further apart than this are corrected by a seek. */
        private const val MAX_DRIFT_MS = 2000
    }
}
