/*
 * Implements VideoPlayer over a TTVideoEngine and turns the engine's listener callbacks into Rx
 * subjects. prepare() starts the engine and returns a CompletableSubject, which onPrepared
 * completes and onVideoStatusException or onError fails. While that is pending, the preparing flag
 * sends engine errors to it instead of to the error stream. Play state, load state and buffer
 * percent feed BehaviorSubjects, and position is polled on a timer. The class owns the last
 * Surface it was given and releases it when replaced or on release().
 */
package com.edu.android.common.player

import android.content.Context
import android.view.Surface
import com.edu.android.common.click.HttpNetClient
import com.edu.android.common.utils.AppConfig2
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.utils.Error
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VideoPlayerImpl @Inject constructor(context: Context) : VideoPlayer {
    /**
     * The engine is built from the application context, its options are set once here (some only
     * when the matching AppConfig2 flag is on), and HttpNetClient serves as its network client.
     */
    private val player = TTVideoEngine(context.applicationContext, 0).apply {
        setIntOption(100, 0)

        setIntOption(28, 2)
        if (AppConfig2.isVideoHttps()) {
            setIntOption(312, 1)
        }
        if (AppConfig2.isAntiHijackingEnabled()) {
            setIntOption(313, 1)
        }
        if (AppConfig2.isDashEnabled()) {
            setIntOption(17, 1)
            setIntOption(33, 1)
        }

        setNetworkClient(HttpNetClient())
    }

    /**
     * True from the first prepare() until the Completable it returned terminates or is disposed.
     */
    private var preparing = false
    private var prepareCompletable: CompletableSubject? = null
    private val completionSubject = PublishSubject.create<Unit>()
    /**
     * Starts at false, so a new subscriber sees "not playing" before any engine callback.
     */
    private val playState = BehaviorSubject.createDefault(false)
    /**
     * No initial value: subscribers get nothing until the first engine callback, then always the
     * latest value.
     */
    private val bufferingState = BehaviorSubject.create<Boolean>()
    private val bufferProgress = BehaviorSubject.create<Int>()
    /**
     * Stays null until observeErrors() is first called, so errors raised outside a prepare before
     * then are dropped.
     */
    private var errorObservable: PublishSubject<PlayerException>? = null
    private val preparedSubject = PublishSubject.create<Boolean>()
    private var position: Observable<Int>? = null
    private var surface: Surface? = null

    init {
        player.setListener(object : VideoEngineListener {
            /**
             * player开始缓冲数据时的回调
             */
            override fun onPrepare(engine: TTVideoEngine?) {

            }

            /**
             * video size改变时的回调
             */
            override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {

            }

            /**
             * 播放流切换时的回调
             */
            override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {

            }

            /**
             * video准备播放时的回调
             */
            override fun onPrepared(engine: TTVideoEngine?) {
                // prepareCompletable is never cleared, so a later onPrepared hits an
                // already-completed subject, which ignores it, while preparedSubject still emits.
                prepareCompletable?.onComplete()
                preparedSubject.onNext(true)
            }

            /**
             * player播放状态改变时的回调
             */
            override fun onPlaybackStateChanged(engine: TTVideoEngine?, state: Int) {
                // State 1 is the same value isPlaying treats as playing.
                playState.onNext(when (state) {
                    1 -> true
                    else -> false
                })
            }

            /**
             * video播放完成时的回调
             */
            override fun onCompletion(engine: TTVideoEngine?) {
                completionSubject.onNext(Unit)
            }

            /**
             * player第一针画面渲染完毕时的回调
             */
            override fun onRenderStart(engine: TTVideoEngine?) {

            }

            /**
             * video buffer改变时的回调
             */
            override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
                bufferProgress.onNext(percent)
            }

            /**
             * video status exception时的回调
             */
            override fun onVideoStatusException(status: Int) {
                // Fails only a prepare that has not already completed or failed.
                prepareCompletable?.takeIf { !it.hasComplete() && !it.hasThrowable() }
                    ?.onError(VideoNotReadyException(status))
            }

            /**
             * 播放error时的回调
             */
            override fun onError(error: Error?) {
                val exception = PlayerException(error!!.code, error.internalCode)
                // During a prepare, the error fails that Completable and does not reach
                // observeErrors subscribers.
                if (preparing) {
                    prepareCompletable?.onError(exception)
                } else {
                    errorObservable?.onNext(exception)
                }
            }

            override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
                // Load state 2 counts as buffering; every other state counts as not buffering.
                bufferingState.onNext(loadState == 2)
            }
        })
    }

    override fun prepare(): Completable {
        // A repeat call during a prepare gets the raw subject without the doFinally, so only the
        // first caller's subscription clears the flag.
        if (preparing) {
            return prepareCompletable!!
        }

        preparing = true
        prepareCompletable = CompletableSubject.create()
        // Preparation is started by play(), and its result arrives through onPrepared,
        // onVideoStatusException or onError.
        player.play()
        return prepareCompletable!!.doFinally {
            preparing = false
        }
    }

    override fun setVideoId(vId: String) {
        player.setVideoID(vId)
    }

    override fun setDataSource(source: DataSource) {
        player.setDataSource(source)
    }

    override fun setStartTime(startTime: Int) {
        player.setStartTime(startTime)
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
        // The surface field is not reset, so this releases whichever Surface was last passed to
        // setSurface.
        player.releaseAsync()
        surface?.release()
    }

    override fun seekTo(progress: Int): Completable {
        // The Completable is cold: each subscription issues its own seek and ends according to the
        // listener's success flag.
        return Completable.create { emitter ->
            // seek: false failed, true succeed
            player.seekTo(progress, object : SeekCompletionListener {
                override fun onCompletion(success: Boolean) {
                    if (success)
                        emitter.onComplete()
                    else
                        emitter.onError(Exception("seek error"))
                }
            })
        }
    }

    override fun setSurface(surface: Surface) {
        player.setSurface(surface)

        // 需要先 set 新 surface, 然后 release 老 surface
        this.surface?.release()
        this.surface = surface
    }

    override fun setScaleMode(mode: ScaleMode) {
        when (mode) {
            ScaleMode.FILL -> player.setIntOption(4, 1)
            ScaleMode.ASPECT_FILL -> player.setIntOption(4, 2)
            ScaleMode.ASPECT_FIT -> player.setIntOption(4, 0)
            else -> { }
        }
    }

    override fun observePosition(interval: Long, unit: TimeUnit): Observable<Int> {
        // Built once: interval and unit from the first call are kept, so observePosition(500,
        // MILLISECONDS) then observePosition(1, SECONDS) both tick every 500 ms. Ticks emit only
        // while playing, drop negative times and skip repeats.
        if (position == null) {
            position = Observable.interval(interval, unit)
                    .filter { isPlaying }
                    .map { player.currentPlaybackTime }
                    .filter { it >= 0 }
                    .distinctUntilChanged()
        }
        return position!!
    }

    override fun getDuration(): Int = player.duration

    /**
     * Each subscriber first receives the current value, then only changes.
     */
    override fun observePlayState(): Observable<Boolean> = playState.distinctUntilChanged()

    override fun observeErrors(): Observable<PlayerException> {
        // Created on first use; every caller then shares the same subject.
        if (errorObservable == null) {
            errorObservable = PublishSubject.create()
        }

        return errorObservable!!
    }

    override fun getPreparedSubject(): PublishSubject<Boolean> {
        return preparedSubject
    }

    override fun observeCompletion(): Observable<Unit> = completionSubject

    override fun observeBuffering(): Observable<Boolean> = bufferingState

    override fun observeBufferProgress(): Observable<Int> = bufferProgress

    override val isPlaying: Boolean
        get() = player.playbackState == 1

    override fun setVolume(left: Float, right: Float) {
        player.setVolume(left, right)
    }
}
