/*
 * Wraps a TTVideoEngine behind the VideoPlayer contract for class video playback. At construction
 * it sets engine options and the starting resolution from SettingsCenter, then installs one
 * listener that turns engine callbacks into RxJava subjects. Commands such as play, seekTo and
 * setVolume go straight to the engine, while the observe methods hand out those subjects. Callers
 * set a source or video id and a surface before playing, and call release last, which frees the
 * engine, the current surface and every disposable handed over through addDisposable.
 */
package com.edu.classroom.classvideo.ui.player

import android.content.Context
import android.os.Build
import android.view.Surface
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.SettingsCenter
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

internal class PlayerImpl(private val context: Context) : VideoPlayer {
    private val tag: String = "PlayerImpl"

    private val player: TTVideoEngine

    private val disposables: CompositeDisposable
    private val primaryType = 1
    private val secondaryType = 2
    private val tertiaryType = 3

    init {
        // Built from the application context rather than the caller's context.
        player = TTVideoEngine(context.applicationContext, 0)
        // engine options are set by their numeric TTVideoEngine option ids
        player.setIntOption(160, 1)
        player.setIntOption(4, 0)
      // Each enabled settings flag switches on one numeric engine option; a disabled flag leaves
      // the engine default in place.
      val classVideoPlayerSettings = SettingsCenter.obtainSettings().ttPlayerSettings()
        if (classVideoPlayerSettings.isSeekAsyncEnabled()) {
            player.setIntOption(402, 1)
        }
        if (classVideoPlayerSettings.isAsyncInitEnabled()) {
            player.setIntOption(312, 1)
        }
        if (classVideoPlayerSettings.isAsyncStopEnabled()) {
            player.setIntOption(313, 1)
        }

        // Chooses the starting resolution: Lollipop and above with no forced standard gets
        // SuperHigh, and anything else gets Standard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (classVideoPlayerSettings.isStandardResolutionForced()) {
                player.configResolution(Resolution.Standard)
            } else {
                player.configResolution(Resolution.SuperHigh)
            }
        } else {
            player.configResolution(Resolution.Standard)
        }
        // Adaptive mode can override the choice above: forced standard stays Standard, Lollipop
        // and above without forcing becomes Auto, and below Lollipop keeps Standard.
        if (classVideoPlayerSettings.isAdaptiveResolutionEnabled()) {
            if (classVideoPlayerSettings.isStandardResolutionForced()) {
                player.configResolution(Resolution.Standard)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                player.configResolution(Resolution.Auto)
            }
            player.setIntOption(17, 1)
            player.setIntOption(33, 1)
        }
        disposables = CompositeDisposable()
        // The subject properties are declared after this init block and Kotlin initializes them in
        // declaration order, so a callback fired during construction would find them null.
        player.setListener(object : VideoEngineListener {
            override fun onPrepared(engine: TTVideoEngine?) {
                // Completing the subject means later onNext calls, including onPrepare's false, no
                // longer reach subscribers.
                preparedSubject.onNext(true)
                preparedSubject.onComplete()
                dashSubject.onNext(player.isDashSource)
                ClassVideoLogger.info(
                    "prepared: duration = ${player.duration} resoulation ${player.currentResolution}"
                )
            }

            override fun onPlaybackStateChanged(engine: TTVideoEngine?, state: Int) {
                playbackStateSubject.onNext(state)
                ClassVideoLogger.info("onPlaybackStateChanged state = $state")
            }

            override fun onRenderStart(engine: TTVideoEngine?) {
            }

            override fun onCompletion(engine: TTVideoEngine?) {
                ClassVideoLogger.info("onCompletion")
                completedSubject.onNext(true)
            }

            override fun onPrepare(engine: TTVideoEngine?) {
                // Emits false so current subscribers see that preparation has started.
                preparedSubject.onNext(false)
                ClassVideoLogger.info("onPrepare")
            }

            override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
                bufferSubject.onNext(percent)
            }

            override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
            }

            override fun onVideoStatusException(status: Int) {
                // A subject takes only one terminal event, so this skips the error once prepared
                // has completed or already failed.
                if (!preparedSubject.hasComplete() && !preparedSubject.hasThrowable()) {
                    preparedSubject.onError(VideoStateException(status))
                }
            }

            override fun onError(ttError: com.ss.ttvideoengine.utils.Error?) {
                val error = ttError!!
                val exception = PlayerException(error.code, error.internalCode)
                // errorSubject stays null until observeErrors is first called, so errors before
                // that are not delivered.
                errorSubject?.onNext(exception)
                ClassVideoLogger.error("error: code = ${error.code}, des = ${error.description}")
            }

            override fun onLoadStateChanged(engine: TTVideoEngine?, state: Int) {
                // Only load state 2 counts as loading; every other state emits false.
                loadingSubject.onNext(state == 2)
            }

            override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {
            }

        })
    }

    override fun getPrimaryType(): Int {
        return primaryType
    }

    override fun getSecondaryType(): Int {
        return secondaryType
    }

    override fun setDataSource(source: DataSource) {
        player.setDataSource(source)
    }

    override fun setVideoId(vid: String) {
        player.setVideoID(vid)
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        player.stop()
    }

    override fun release() {
        player.release()
        surface?.release()
        releaseDisposables()
    }

    override fun getCurrentResolution(): String {
        return player.currentResolution.toString()
    }

    @Suppress("JoinDeclarationAndAssignment")
    override fun seekTo(targetPosition: Int): Completable {
        // The seek is issued only when the Completable is subscribed, and each new subscription
        // issues another seek.
        return Completable.create { emitter ->
            player.seekTo(targetPosition, object : SeekCompletionListener {
                override fun onCompletion(result: Boolean) {
                    if (result) {
                        emitter.onComplete()
                    } else {
                        emitter.onError(Exception("seek error"))
                    }
                }

            })
        }
    }

    /**
     * Starts at 0, so a new subscriber gets 0 right away until the engine reports a state.
     */
    private val playbackStateSubject = BehaviorSubject.createDefault<Int>(0)
    override fun observePlaybackState(): Observable<Int> {
        return playbackStateSubject
    }

    private var surface: Surface? = null
    override fun setSurface(newSurface: Surface) {
        // Releases the previous surface before the engine switches to the new one.
        surface?.release()
        player.setSurface(newSurface)
        surface = newSurface
    }

    override fun hasSurface(): Boolean {
        return surface != null
    }

    private var position: Observable<Int>? = null
    override fun observePosition(interval: Long, unit: TimeUnit): Observable<Int> {
        // The stream is built once and cached, so later calls get the first interval and unit. For
        // example, asking for 500 ms and then 1 s still ticks every 500 ms. Each subscriber gets
        // its own timer, and distinctUntilChanged keeps a paused position from being sent again.
        position ?: let {
            position = Observable.interval(interval, unit)
                .map(Function<Long, Int> { player.currentPlaybackTime })
                .filter(NonNegativePredicate)
                .distinctUntilChanged()
        }
        return position!!
    }

    override fun getCurrentPosition(): Int {
        return player.currentPlaybackTime
    }

    override fun getDuration(): Int {
        return player.duration
    }

    override fun getPlaybackState(): Int {
        return player.playbackState
    }

    /**
     * Drops negative playback times before they reach position subscribers.
     */
    private object NonNegativePredicate : Predicate<Int> {
        override fun test(integer: Int): Boolean {
            return integer >= 0
        }
    }

    /**
     * Has no replay, so a subscriber that arrives after onPrepared gets only the completion.
     */
    private val preparedSubject = PublishSubject.create<Boolean>()
    override fun preparedState(): PublishSubject<Boolean> {
        return preparedSubject
    }

    private val completedSubject = PublishSubject.create<Boolean>()

    @Suppress("JoinDeclarationAndAssignment")
    private val loadingSubject = BehaviorSubject.create<Boolean>()

    @Suppress("JoinDeclarationAndAssignment")
    private val bufferSubject = BehaviorSubject.create<Int>()

    private var errorSubject: PublishSubject<PlayerException>? = null
    override fun observeBuffering(): Observable<Int> {
        return bufferSubject
    }

    override fun setVolume(volume: Float) {
        // Treats volume as a fraction of the engine maximum; with a maximum of 15 and volume 0.5,
        // both channels get 7.5.
        val maxVolume = player.maxVolume * volume
        player.setVolume(maxVolume, maxVolume)
    }

    /**
     * Starts false and is updated when the engine reports prepared.
     */
    private val dashSubject = BehaviorSubject.createDefault<Boolean>(false)
    override fun observeDash(): Subject<Boolean> {
        return dashSubject
    }

    override fun setPlaybackParams(params: PlaybackParams) {
        player.setPlaybackParams(params)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun releaseDisposables() {
        // clear disposes every added disposable but leaves the container open for new ones.
        disposables.clear()
    }

    override fun observeErrors(): Observable<PlayerException> {
        // Created on first request, and every later call returns that same subject.
        if (errorSubject == null) {
            errorSubject = PublishSubject.create<PlayerException>()
        }
        return errorSubject!!
    }

}
