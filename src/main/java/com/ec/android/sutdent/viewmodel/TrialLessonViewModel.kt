/*
 * A view model for a trial-lesson video player. It prepares the video when it is constructed, then
 * maps the player's prepared, progress, play-state, completion and error streams into LiveData for
 * the screen to observe. Seeking takes three calls in order: beginSeek stops progress from
 * updating the UI, seekTo publishes drag positions that feed a throttled tip text, and seek moves
 * the player and lets progress updates resume. The title bar and the controller each hide
 * themselves 4000 ms after being shown, and each new show cancels the timer left by the previous
 * one. Stream subscriptions go into the shared disposables, while the two hide timers and the
 * player are released in onCleared.
 */
package com.ec.android.sutdent.viewmodel

import android.graphics.SurfaceTexture
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.edu.android.common.rx.subscribe
import com.edu.android.common.utils.TimeUtils
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.edu.android.daliketang.player.api.VideoPlayer
import belbevio.Video
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * startPosition is only handed to the player as its start time. videoInfo is only read for its
 * video_id.
 */
class TrialLessonViewModel(videoInfo: Video,
                           startPosition: Int,
                           private val player: VideoPlayer) : BaseDisposableViewModel() {
    private val tag = "TrialLessonModel"
    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loading
    private val errorSource = MutableLiveData<Exception>()
    val errorData: LiveData<Exception> = errorSource
    private val prepared = MutableLiveData<Boolean>()
    val preparedData: LiveData<Boolean> = prepared
    private val durationText = MutableLiveData<String>()
    val durationTextData: LiveData<String> = durationText
    private val duration = MutableLiveData<Int>()
    val durationData: LiveData<Int> = duration
    private val progress = MutableLiveData<Int>()
    val progressData: LiveData<Int> = progress
    private val playPosition = MutableLiveData<Int>()
    val playPositionData: LiveData<Int> = playPosition
    private val currentTimeText = MutableLiveData<String>()
    val currentTimeTextData: LiveData<String> = currentTimeText
    private val paused = MutableLiveData<Boolean>()
    val pausedData: LiveData<Boolean> = paused
    private val playing = MutableLiveData<Boolean>()
    val playingData: LiveData<Boolean> = playing
    private val completed = MutableLiveData<Boolean>()
    val completedData: LiveData<Boolean> = completed
    private val seekPosition = MutableLiveData<Int>()
    val seekPositionData: LiveData<Int> = seekPosition
    private val seekTipSubject = PublishSubject.create<Int>()
    private val seekTipTexts = MutableLiveData<Pair<String, String>>()
    val seekTipTextsData: LiveData<Pair<String, String>> = seekTipTexts
    private val titleBarVisible = MutableLiveData<Boolean>()
    val titleBarVisibleData: LiveData<Boolean> = titleBarVisible
    private val controllerVisible = MutableLiveData<Boolean>()
    val controllerVisibleData: LiveData<Boolean> = controllerVisible
    private val speed = MutableLiveData<Float>()
    val speedData: LiveData<Float> = speed
    private val speeds = listOf(1F, 1.25F, 1.5F, 2F, 0.8F)
    private var titleBarDisposable: Disposable? = null
    private var playerControllerDisposable: Disposable? = null
    /**
     * Set by beginSeek and cleared by seek. While it is true, progress and currentTimeText ignore
     * player updates, so the player cannot overwrite the position the user is dragging.
     */
    private var seeking: Boolean = false
    /**
     * True after resume and false after pause or completion. Nothing in this class reads it back.
     */
    var active: Boolean = false

    init {
        loading.value = true
        prepared.value = false
        paused.value = false
        progress.value = 0
        playPosition.value = 0
        duration.value = 0
        // Set before prepare so that playback starts at startPosition.
        player.setStartTime(startPosition)
        // Passing false shows the title bar without starting a hide timer, so it stays up while
        // the video loads.
        showTitleBar(false)
        hideController()
        val videoId = videoInfo.video_id
        // The success callback is empty because readiness is reported through getPreparedSubject
        // below.
        player.prepare(videoId).subscribe({

        }) { error ->
            Logger.d(tag, "trial lesson prepare failed " + error)
            loading.value = false
            errorSource.value = error as Exception
        }
        player.getPreparedSubject().subscribe(disposables, { t ->
            if (t) {
                prepared.value = t
                durationText.value = TimeUtils.formatDuration(player.duration().toLong())
                duration.value = player.duration()
                loading.value = false
                showTitleBar()
                showController()
            }
        }, { error ->
            Logger.d(tag, "prepare error " + error)
            loading.value = false
            errorSource.value = error as Exception
        })
        player.errors().subscribe(disposables) { error ->
            Logger.d(tag, "trial lesson error " + error)
            errorSource.value = error
        }
        player.progress().filter {
            !seeking
        }.subscribe(disposables) {
            progress.value = it
        }
        // The stream is sampled every second and repeats are dropped. For example, progress
        // emitted every 200 ms yields at most one time text per second, and only when the
        // formatted text changes.
        player.progress().sample(1L, TimeUnit.SECONDS).filter {
            !seeking
        }.map {
            TimeUtils.formatDuration(it.toLong())
        }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(disposables) {
            currentTimeText.value = it
        }
        // Unlike progress, playPosition keeps following the player even while seeking.
        player.progress().subscribe(disposables) {
            playPosition.value = it
        }
        player.playState().subscribe(disposables) {
            playing.value = it
        }
        player.playState().map { !it }.subscribe(disposables) {
            paused.value = it
        }
        player.completed().subscribe(disposables) {
            completed.value = true
            active = false

        }
        // Positions from seekTo and reset are sampled every 200 ms, so a burst of drag events
        // yields only the latest position. The pair's second part is the formatted duration, which
        // needs durationText to have been set by the prepared callback.
        seekTipSubject.sample(200L, TimeUnit.MILLISECONDS).distinctUntilChanged().map {
            TimeUtils.formatDuration(it.toLong())

        }.map {
            Pair(it, durationTextData.value!!)
        }.subscribe(disposables, {
            // emitted off the main thread, so values are posted
            seekTipTexts.postValue(it)
            currentTimeText.postValue(it.first)
        }, {
            Logger.d(tag, "-----$it")
        })
    }

    fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        player.setSurfaceTexture(surfaceTexture)
    }

    fun resume() {
        player.play()
        active = true
    }

    fun pause() {
        player.pause()
        active = false
    }

    /**
     * Clears currentTimeText at once. The 0 pushed into the tip stream then posts a formatted zero
     * time shortly after.
     */
    fun reset() {
        resume()
        seekPosition.value = 0
        seekTipSubject.onNext(0)
        currentTimeText.value = ""
    }

    /**
     * Only updates UI state. The player does not move until seek is called.
     */
    fun seekTo(position: Int) {
        seekPosition.value = position
        seekTipSubject.onNext(position)
    }

    /**
     * seeking is cleared right after the seek is issued, not when it finishes, so progress updates
     * resume immediately.
     */
    fun seek(position: Int) {
        player.seekTo(position).subscribe(disposables, {

        }) {
            Logger.d(tag, "seek error $it")
        }
        seeking = false
    }

    fun beginSeek() {
        seeking = true
    }

    /**
     * Makes the bar visible and cancels any pending hide. With visible true, it also starts a new
     * 4000 ms hide timer, and with false the bar stays up.
     */
    fun showTitleBar(visible: Boolean = true) {
        if (titleBarVisible.value != true) {
            titleBarVisible.value = true
        }

        titleBarDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        if (visible) {
            titleBarDisposable = Completable.timer(4000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        titleBarVisible.value = false
                    }
        }
    }

    /**
     * Cancels the pending timer so it cannot fire after an explicit hide.
     */
    fun hideTitleBar() {
        titleBarDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        titleBarVisible.value = false
    }

    /**
     * Works like showTitleBar, with its own timer, so the two auto-hide independently.
     */
    fun showController(visible: Boolean = true) {
        if (controllerVisible.value != true) {
            controllerVisible.value = true
        }
        playerControllerDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        if (visible) {
            playerControllerDisposable = Completable.timer(4000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        controllerVisible.value = false
                    }
        }
    }

    fun hideController() {
        playerControllerDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        controllerVisible.value = false
    }

    /** Releases the player and timers when the hosting screen goes away (the view model is not kept by a provider). */
    fun release() {
        onCleared()
    }

    /**
     * The two hide timers are held outside disposables, so they are disposed here explicitly. A
     * failing player.stop is caught and printed so that clearing still completes.
     */
    override fun onCleared() {
        super.onCleared()
        titleBarDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        playerControllerDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        try {
            player.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
