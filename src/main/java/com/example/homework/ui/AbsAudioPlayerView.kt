/*
 * A base view that plays one audio clip through a single TTVideoEngine, which prepareAudio creates
 * lazily and reuses until detaching releases it. Engine callbacks, playAudio and pauseAudio all
 * report through notifyAudioUI, which keeps audioState and lastState, the last state other than
 * loading, so the view can return to its earlier state once buffering ends. setData must run
 * before anything reads audioUrl, and prepareAudio before playAudio. checkVisibility lets a host
 * pause playback when the view is hidden or scrolled off the screen.
 */
package com.example.homework.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bytedance.sdk.bridge.l
import com.edu.android.animation.DeviceUtils
import com.edu.android.animation.AnimationSet2.AnimationControl
import com.edu.android.common.click.HttpNetClient
import com.edu.android.common.player.PlaybackListener
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.example.homework.HomeworkStore
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.Error

abstract class AbsAudioPlayerView : RelativeLayout {
    protected lateinit var audioUrl: String
    /**
     * Starts at 0, which matches none of the STATE constants, so the first notifyAudioUI call is
     * never skipped as a duplicate.
     */
    protected var audioState: Int = 0
    protected var mPageSelected = false
    protected var mediaPlayer: TTVideoEngine? = null
    /**
     * Reset to 0 by each prepare and each completion, and raised by one on each engine error.
     */
    protected var retryCount = 0
    protected var audioDuration = 0
    protected var homeworkId: String = ""
    protected var itemId: Long = 0
    protected var answerId: Long = 0
    protected var playAnimController: AnimationControl? = null
    protected var pauseAnimController: AnimationControl? = null
    /**
     * Filled by setData. Until then it is 0, and checkVisibility treats any view at x >= 0 as off
     * screen.
     */
    var deviceWidth = 0
    /**
     * Reused buffer for getLocationOnScreen, which writes x to [0] and y to [1].
     */
    val location = IntArray(2)
    protected val STATE_LOADING = 1
    protected val STATE_PLAY = 2
    protected val STATE_PAUSE = 3
    protected val STATE_COMPLETE = 4
    protected val STATE_ERROR = 5

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Starts as PAUSE, so a playable event that comes before any play request restores a paused
     * UI.
     */
    private var lastState = STATE_PAUSE

    protected fun prepareAudio(url: String) {
        // Only one engine is built per view. Later calls reuse it and only change the URL.
        if (mediaPlayer == null) {
            val player = TTVideoEngine(context.applicationContext, 0)
            player.setIntOption(28, 2)
            player.setIntOption(160, 1)
            player.setIntOption(21, 1)
            player.setNetworkClient(HttpNetClient())

            player.setListener(object : PlaybackListener() {
                override fun onPrepare(engine: TTVideoEngine?) {
                    super.onPrepare(engine)
                    notifyAudioUI(STATE_LOADING)
                    l.a("yj_audio", "abs - onPrepare")
                }

                override fun onPrepared(engine: TTVideoEngine?) {
                    notifyAudioUI(STATE_LOADING)
                    // Falls back to 0 when the callback passes no engine.
                    audioDuration = engine?.duration ?: 0
                    l.a("yj_audio", "abs - onPrepared - audioDuration - $audioDuration")
                }

                override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
                    super.onLoadStateChanged(engine, loadState)
                    l.a("yj_audio", "abs - onLoadStateChanged - loadState $loadState")
                    // When the engine becomes playable, the view restores lastState without
                    // animation. Codes 0 and 3 map to error, code 2 maps to loading, and any other
                    // code changes nothing.
                    when (loadState) {
                        TTVideoEngine.LOAD_STATE_PLAYABLE -> notifyAudioUI(lastState, false)
                        3 -> notifyAudioUI(STATE_ERROR)
                        2 -> notifyAudioUI(STATE_LOADING)
                        0 -> notifyAudioUI(STATE_ERROR)
                    }
                }

                override fun onCompletion(engine: TTVideoEngine) {
                    retryCount = 0
                    l.a("yj_audio", "abs - onCompletion")
                    notifyAudioUI(STATE_COMPLETE)
                }

                override fun onError(error: Error) {
                    // Counts errors since the last prepare or completion.
                    retryCount++
                    notifyAudioUI(STATE_ERROR)
                    l.a("yj_audio", "abs - onError - error $error")
                }
            })

            mediaPlayer = player
        }

        // Each call, whether the engine is new or reused, points it at url and prepares it again.
        mediaPlayer?.setDirectURL(url)
        mediaPlayer?.prepare()
        retryCount = 0
        notifyAudioUI(STATE_LOADING)
    }

    open fun notifyAudioUI(state: Int, animation: Boolean = true) {
        // A repeated state is dropped, so it is neither logged nor stored.
        if (audioState == state) {
            return
        }
        l.a("yj_audio", "abs- notifyAudioUI - state - $state")

        // LOADING never goes into lastState. For example, PLAY followed by LOADING leaves
        // lastState as PLAY, and the next playable event calls notifyAudioUI(PLAY, false).
        if (state != STATE_LOADING) {
            lastState = state
        }
        audioState = state
    }

    private fun releasePlayer() {
        // The listener is cleared first so that stopping and releasing send no callbacks to this
        // view. Nulling the field lets a later prepareAudio build a fresh engine.
        mediaPlayer?.apply {
            setListener(null)
            stop()
            releaseAsync()
        }
        mediaPlayer = null
    }

    protected open fun playAudio() {
        EcTeaUtils.buttonClick("exercise_answer_detail", "play_recording", "success")
        // Does nothing until prepareAudio has created an engine.
        if (mediaPlayer != null) {
            mediaPlayer?.play()

            // If the engine is not yet playable, recording PLAY in lastState makes the playable
            // callback in onLoadStateChanged switch the UI to playing.
            if (mediaPlayer?.loadState != TTVideoEngine.LOAD_STATE_PLAYABLE) {
                l.a("yj_audio", "abs - playAudio - else")
                lastState = STATE_PLAY
                notifyAudioUI(STATE_LOADING)
                ToastUtils.show(context, "缓冲中,请稍后")

            } else {
                l.a("yj_audio", "abs - playAudio - LOAD_STATE_PLAYABLE")
                notifyAudioUI(STATE_PLAY)
            }
        }
    }

    /**
     * Must run before audioUrl is read, because reading a lateinit property before it is set
     * throws UninitializedPropertyAccessException.
     */
    open fun setData(audioUrl: String, duration: Int = 0, itemId: Long, answerId: Long) {
        homeworkId = HomeworkStore.imageUri
        this.itemId = itemId
        this.answerId = answerId
        this.audioUrl = audioUrl
        deviceWidth = DeviceUtils.getScreenWidth(context)
    }

    open fun pauseAudio() {
        // Pauses only when the UI shows playing and the engine reports started. The UI state
        // changes before the engine is paused.
        if ((audioState == STATE_PLAY) && (mediaPlayer?.isStarted == true)) {
            l.a("yj_audio", "abs - STATE_PAUSE")
            notifyAudioUI(STATE_PAUSE)
            mediaPlayer?.pause()
        } else {
            l.a("yj_audio", "abs - pauseAudio - nothing")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pausing has to come before releasePlayer, because releasing nulls mediaPlayer and
        // pauseAudio would then find no engine.
        pauseAudio()
        releasePlayer()
    }

    fun checkVisibility(func: () -> Unit) {
        getLocationOnScreen(location)
        // Example: with deviceWidth 1080 and width 300, x = -300 gives -300 + 300 = 0 <= 0, so the
        // view is out. x = 1080 is also out, while x = 500 is in.
        val isOut = (location[0] + width <= 0 || location[0] >= deviceWidth)
        if (!isShown || isOut) {
            pauseAudio()
            func()
        }
    }
}
