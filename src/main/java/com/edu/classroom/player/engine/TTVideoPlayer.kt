/*
 * Wraps a TTVideoEngine as a Player, configuring it once from settings and turning the engine's
 * listener callbacks into Rx streams. Each callback pushes into a subject, and the observe methods
 * hand those subjects out. Prepare is a handshake: prepareAsync starts engine.prepare() and
 * returns a CompletableSubject that onPrepared completes and onError or onVideoStatusException
 * fails. A source (setUrl or setDataSource) and any start position (seekTo) should be set before
 * prepareAsync. Errors reach subscribers only after observeErrors has been called once.
 */
package com.edu.classroom.player.engine

import android.content.Context
import android.view.Surface

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.base.settings.SettingsCenter
import com.edu.classroom.playback2.PlaybackLogCategory
import com.edu.classroom.playback2.PlaybackReporter
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.utils.Error
import com.ss.ttvideoengine.utils.TTVideoEngineLog

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class TTVideoPlayer(context: Context) : Player {
    /**
     * Only the application context is passed on, so the engine keeps no reference to the Context
     * given here.
     */
    private val engine = TTVideoEngine(context.applicationContext, 0)
    private val completionSubject = PublishSubject.create<Unit>()
    /**
     * The default of false means subscribers get a value before the engine reports any state.
     */
    private val playState = BehaviorSubject.createDefault<Boolean>(false)
    private val loadingState = BehaviorSubject.create<Boolean>()
    private val bufferingProgress = BehaviorSubject.create<Int>()
    /**
     * New subscribers receive (false, 0L) until the first seek finishes.
     */
    private val seekState = BehaviorSubject.createDefault<Pair<Boolean, Long>>(Pair(false, 0L))

    private var prepareSubject: CompletableSubject? = null
    private var errorSubject: PublishSubject<PlayerException>? = null
    private var positionObservable: Observable<Int>? = null

    private var surface: Surface? = null

    private var videoId = ""

    /**
     * Lets only one engine seek run at a time; it is cleared by the seek completion listener or by
     * setSeeking.
     */
    private var seeking = false
    /**
     * Marks a pending prepare, so repeated prepareAsync calls share it and onError knows to fail
     * it.
     */
    private var preparing = false

    init {
        // The second argument is 1 only in debug builds.
        TTVideoEngineLog.turnOn(
                1,
                if (ClassroomConfig.get().appProperty.isDebug) 1 else 0
        )
        // player options are set by their TTVideoEngine option ids
        engine.setIntOption(100, 0)
        engine.setIntOption(28, 2)
        // Settings are read once here, so later changes do not affect an engine that already
        // exists.
        val settings = SettingsCenter.obtainSettings()
        if (settings.ttPlayerSettings().enableByteVC1()) {
            engine.setIntOption(312, 1)
        }
        if (settings.ttPlayerSettings().enableByteVC1HardwareDecode()) {
            engine.setIntOption(313, 1)
        }
        if (settings.ttPlayerSettings().enableH265()) {
            engine.setIntOption(17, 1)
            engine.setIntOption(33, 1)
        }
        engine.setIntOption(18,
                settings.ttPlayerSettings().h264HardwareDecode())
        if (settings.ttPlayerSettings().isDashEnabled()) {
            engine.setIntOption(400, 1)
        }
        engine.setIntOption(9, 30000)

        engine.setIntOption(9, 30000)
        engine.setLooping(true)
        TTVideoEngine.setDNSType(settings.ttPlayerSettings().mainDnsType(), settings.ttPlayerSettings().backupDnsType())
        engine.setListener(object : VideoEngineListener {
            override fun onPrepare(engine: TTVideoEngine?) {
            }

            override fun onPrepared(engine: TTVideoEngine?) {
                prepareSubject?.onComplete()
                PlaybackLogCategory.info("prepared: duration = ${this@TTVideoPlayer.engine.duration}")
                engine?.let {
                    // The report is sent only when the callback passes a non-null engine.
                    PlaybackReporter.reportPrepare(
                            it.currentResolution.ordinal,
                            videoId,
                            it.isDashSource,
                            it.duration
                    )
                }
            }

            override fun onRenderStart(engine: TTVideoEngine?) {
            }

            override fun onPlaybackStateChanged(engine: TTVideoEngine?, playbackState: Int) {
                // Only the playing state counts, the same test isPlaying() uses.
                playState.onNext(playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING)
            }

            override fun onCompletion(engine: TTVideoEngine?) {
                completionSubject.onNext(Unit)
                PlaybackLogCategory.info("completion")
            }

            override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
                bufferingProgress.onNext(percent)
            }

            override fun onVideoStatusException(status: Int) {
                // Calling onError on an already terminated CompletableSubject would send the error
                // to RxJavaPlugins.onError, so only a prepare that is still pending is failed.
                prepareSubject?.takeIf { !it.hasComplete() && !it.hasThrowable() }
                    ?.onError(VideoNotReadyException(status))
            }

            override fun onError(e: Error?) {
                val exception = PlayerException(e!!.code, e.internalCode)
                // Errors during playback go only to errorSubject; only a pending prepare is also
                // failed.
                if (preparing) {
                    prepareSubject?.onError(exception)
                }
                errorSubject?.onNext(exception)
                // Clearing the flag makes the next prepareAsync start a fresh prepare instead of
                // returning the failed subject.
                preparing = false
                PlaybackLogCategory.error("error: code = ${e.code}, des = ${e.description}")
            }

            override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {
            }

            override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
                // A stalled load emits true. observePrepared() returns this stream.
                loadingState.onNext(loadState == TTVideoEngine.LOAD_STATE_STALLED)
            }

            override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
            }

        })
    }

    fun setSeeking(seeking: Boolean) {
        this.seeking = seeking
    }

    override fun setUrl(vId: String) {
        // The id is kept for logs and for the prepare report.
        videoId = vId
        engine.setVideoID(vId)
    }

    override fun setDataSource(source: DataSource) {
        engine.setDataSource(source)
    }

    override fun seekTo(pos: Int) {
        PlaybackLogCategory.info("set player last position: pos = $pos  vid : $videoId")
        // Sets where playback begins rather than moving running playback; seekToAsync does the
        // live seek.
        engine.setStartTime(pos)
    }

    override fun prepareAsync(): Completable {
        if (preparing) {
            // A second caller gets the same pending subject, without the doFinally wrapper, and no
            // second engine.prepare() runs.
            return prepareSubject!!
        }
        preparing = true
        prepareSubject = CompletableSubject.create()
        PlaybackLogCategory.info("prepare")
        engine.prepare()
        // Apart from onError, preparing is cleared only when a subscription to this returned
        // Completable completes, fails or is disposed.
        return prepareSubject!!.doFinally {
            preparing = false
        }
    }

    override fun play() {
        engine.play()
    }

    override fun pause() {
        engine.pause()
    }

    override fun stop() {
        engine.stop()
    }

    override fun release() {
        // The engine is released first, then the surface this player stored.
        engine.releaseAsync()
        surface?.release()
    }

    override fun seekToAsync(seekTarget: Int): Completable {
        // Calls made while a seek is running are dropped. For seekToAsync(5000), seekState later
        // emits (true, 5000L) if the seek completed.
        if (!seeking) {
            seeking = true
            engine.seekTo(seekTarget, SeekCompletionListener { isCompleted ->
                seekState.onNext(Pair(isCompleted, seekTarget.toLong()))
                setSeeking(false)
            })
        }
        // The returned Completable emits nothing; the seek outcome is published only on seekState.
        return Completable.create { }
    }

    override fun setSurface(newSurface: Surface) {
        // The engine gets the new surface before the old one is released.
        engine.setSurface(newSurface)
        surface?.release()
        surface = newSurface
    }

    override fun getDuration(): Int {
        return engine.duration
    }

    fun setScaleMode(mode: ScaleMode) {
        // Each mode writes a different value to the same engine option id.
        when (mode) {
            ScaleMode.FILL -> engine.setIntOption(4, 1)
            ScaleMode.ASPECT_FILL -> engine.setIntOption(4, 2)
            ScaleMode.ASPECT_FIT -> engine.setIntOption(4, 0)
        }
    }

    override fun awaitPosition(delta: Long, unit: TimeUnit): Observable<Int> {
        // The stream is built once, so the delta and unit from the first call apply to every later
        // call.
        if (positionObservable == null) {
            positionObservable = Observable
                    .interval(delta, unit)
                    .filter(Predicate { isPlaying() })
                    .map {
                        engine.currentPlaybackTime
                    }
                    .filter(NonNegativeFilter)
                    .distinctUntilChanged()
        }
        return positionObservable!!
    }

    override fun observePlayingState(): Observable<Boolean> {
        // Repeated states are dropped, so false, true, true emits false, true.
        return playState.distinctUntilChanged()
    }

    override fun observeBufferingState(): Observable<Pair<Boolean, Long>> {
        // Emits (completed, target) pairs from seekToAsync.
        return seekState
    }

    override fun observeErrors(): Observable<PlayerException> {
        // Created on the first call; errors raised before that are not emitted anywhere.
        if (errorSubject == null) {
            errorSubject = PublishSubject.create()
        }
        return errorSubject!!
    }

    override fun observeCompletion(): Observable<Unit> {
        return completionSubject
    }

    override fun observePrepared(): Observable<Boolean> {
        // Emits true while loading is stalled, otherwise false. It has no value until the first
        // load-state callback.
        return loadingState
    }

    override fun observeProgress(): Observable<Int> {
        // Replays the latest buffering percent to new subscribers.
        return bufferingProgress
    }

    override fun isPlaying(): Boolean {
        return engine.playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING
    }

    override fun setPlaybackParams(params: PlaybackParams) {
        engine.setPlaybackParams(params)
    }

    override fun getCurrentPosition(): Int {
        return engine.currentPlaybackTime
    }
}
