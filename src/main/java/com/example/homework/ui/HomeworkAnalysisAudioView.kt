/*
 * Audio player view for a homework analysis clip: a play/pause button, a seek bar and
 * current/total time labels kept in step with a media player. State changes arrive through
 * notifyAudioUI, which swaps the icons, shows a spinner while loading, and starts or cancels a 50
 * ms progress timer. The timer copies the player position into playbackPosition and the seek bar
 * unless the user is dragging. Dragging, setData and playAudio all go through playbackPosition, so
 * a new play seeks to where the bar stands. Each playAudio call also reports the listen to the
 * homework result API and posts a HomeworkRef on the message bus.
 */
package com.example.homework.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.utils.TimeUtils
import com.edu.android.daliketang.R
import com.example.homework.api.IHomeworkResultApi
import com.example.homework.model.HomeworkRef
import com.ss.android.messagebus.BusProvider
import kotlinx.android.synthetic.main.layout_exam_audio.view.*
import kotlin.math.absoluteValue

class HomeworkAnalysisAudioView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AbsAudioPlayerView(context, attributeSet) {

    /**
     * Assigned in init; cancelled and restarted as the player state changes.
     */
    private lateinit var progressTimer: CountDownTimer

    /**
     * Position in milliseconds shared by the drag handler, the progress timer, setData, playAudio
     * and notifyAudioUI; reset to 0 on error or completion.
     */
    private var playbackPosition: Int = 0
    private var currentAudioUrl = ""
    /**
     * True while the user's finger is on the seek bar, so timer ticks don't move the thumb under
     * it.
     */
    private var isTracking = false
    /**
     * Set when playback completes or fails; holds off tick updates until the player position is
     * back near the start.
     */
    private var playbackFinished = false

    /**
     * Spinner rotation handle, cancelled before a new one is made and when loading ends.
     */
    private var loadingAnimController: com.edu.android.animation.AnimationSet2.AnimationControl? = null

    init {
        // Inflates the layout into this view itself; the synthetic view references below resolve
        // against it.
        RelativeLayout.inflate(context, R.layout.layout_exam_audio, this)
        BusProvider.register(this)
        fl_exam_audio_btn.setOnClickListener {
            //当前若不是播放状态，即触发播放，上报作业语音状态
            if (audioState != STATE_PLAY) {
                playAudio()
            } else {
                pauseAudio()
            }
        }
        exam_audio_seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTracking = true
            }

            // The drag is applied only if the player has started; otherwise nothing is sought and
            // playbackPosition keeps its old value.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mediaPlayer?.let { mp ->
                    if (mp.isStarted) {
                        //跳转位置最多到结尾前 2 秒
                        playbackPosition = Math.min(seekBar.progress, mp.duration - 2000)
                        // Example: a 60000 ms clip dragged to 59500 is clamped to 58000, and the
                        // thumb and label snap back to that value before the seek.
                        exam_audio_seek_bar.setProgress(playbackPosition)
                        tv_exam_audio_cur_time.text =
                            TimeUtils.formatDuration(playbackPosition.toLong())
                        mp.seekTo(playbackPosition, null)
                    }
                }
                // Cleared only after the seek has been issued, so ticks resume from the new
                // position.
                isTracking = false
            }
        })
        // With Long.MAX_VALUE as the total time, the timer ticks every 50 ms until it is
        // cancelled; onFinish is not reached in practice.
        progressTimer = object : CountDownTimer(Long.MAX_VALUE, 50) {
            override fun onTick(millisUntilFinished: Long) {
                mediaPlayer?.let { mp ->
                    val currentTime = mp.currentPlaybackTime
                    playbackPosition = currentTime
                    //播放结束后，进度回到 500ms 以内才重新刷新
                    val shouldHandle = !playbackFinished || currentTime.absoluteValue < 500
                    // Updates need the player's isShouldPlay flag and no drag in progress.
                    // Example: after completion playbackFinished is true, so a stale reading of
                    // 59800 is skipped, while a reading of 120 passes, clears the flag and
                    // refreshes the bar and label.
                    if (mp.isShouldPlay && shouldHandle && !isTracking) {
                        playbackFinished = false
                        tv_exam_audio_cur_time.text =
                            TimeUtils.formatDuration(mp.currentPlaybackTime.toLong())
                        exam_audio_seek_bar.setProgress(currentTime)
                        // Posts PlayCompleteAction to the view's message queue on every refreshed
                        // tick.
                        post { PlayCompleteAction() }
                    }
                }
            }

            override fun onFinish() {
            }
        }
    }

    /**
     * Builds each flip animation on first use and reuses it afterwards. In both directions the
     * outgoing icon fades out over 60 ms and turns edge-on (0° to 90° about Y, 180 ms), while the
     * incoming one fades in and turns from -90° to 0°. Both icons are visible during the flip, and
     * the end action leaves only the incoming one shown.
     */
    private fun animatePlayState(started: Boolean) {
        if (started) {
            if (playAnimController == null) {
                playAnimController = com.edu.android.animation.AnimatorFactory.create {
                    addAnimationSet {
                        setStartAction {
                            iv_exam_audio_start.visibility = View.VISIBLE
                            iv_exam_audio_pause.visibility = View.VISIBLE
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_start)
                            animateAlpha(floatArrayOf(1f, 0f))
                            duration = 60
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_start)
                            animateProperty(View.ROTATION_Y, floatArrayOf(0f, 90f), null)
                            duration = 180
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_pause)
                            animateAlpha(floatArrayOf(0f, 1f))
                            duration = 60
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_pause)
                            animateProperty(View.ROTATION_Y, floatArrayOf(-90f, 0f), null)
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
                            duration = 180
                        }
                        setEndAction {
                            iv_exam_audio_start.visibility = View.GONE
                            iv_exam_audio_pause.visibility = View.VISIBLE
                        }
                    }
                }
            }
            playAnimController?.start()
        } else {
            if (pauseAnimController == null) {
                pauseAnimController = com.edu.android.animation.AnimatorFactory.create {
                    addAnimationSet {
                        setStartAction {
                            iv_exam_audio_start.visibility = View.VISIBLE
                            iv_exam_audio_pause.visibility = View.VISIBLE
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_pause)
                            animateAlpha(floatArrayOf(1f, 0f))
                            duration = 60
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_pause)
                            animateProperty(View.ROTATION_Y, floatArrayOf(0f, 90f), null)
                            duration = 180
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_start)
                            animateAlpha(floatArrayOf(0f, 1f))
                            duration = 60
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_start)
                            animateProperty(View.ROTATION_Y, floatArrayOf(-90f, 0f), null)
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
                            duration = 180
                        }
                        setEndAction {
                            iv_exam_audio_pause.visibility = View.GONE
                            iv_exam_audio_start.visibility = View.VISIBLE
                        }
                    }
                }
            }
            pauseAnimController?.start()
        }
    }

    /**
     * Cancels the timer so no tick writes positions while the new URL is prepared. It then puts
     * the seek bar at the stored position and the time label at the player's current time.
     */
    override fun setData(audioUrl: String, audioState: Int, duration: Long, position: Long) {
        super.setData(audioUrl, audioState, duration, position)
        progressTimer.cancel()
        prepareAudio(audioUrl)
        if (playbackPosition != -1) {
            exam_audio_seek_bar.setProgress(playbackPosition)
            mediaPlayer?.let { mp ->
                tv_exam_audio_cur_time.text = TimeUtils.formatDuration(mp.currentPlaybackTime.toLong())
            }
        }
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    override fun playAudio() {
        super.playAudio()
        // The seek comes after super.playAudio, so playback continues from the position the seek
        // bar holds.
        if (playbackPosition != -1) {
            mediaPlayer?.seekTo(playbackPosition, null)
        }
        // Every play press reports the listen for this homework, item and answer; the reply and
        // any error are only logged by the two consumers.
        IHomeworkResultApi.createApi()
                .submitAudioStatus(homeworkId, itemId, answerId)
            .compose(ioToMainTransformer())
            .subscribe(SubmitSuccessConsumer, SubmitErrorConsumer)
        // Also announces the same three ids on the message bus for other listeners.
        BusProvider.post(
            HomeworkRef(
                homeworkId,
                itemId,
                answerId
            )
        )
    }

    /**
     * The seek bar range and both labels are refreshed on every state change first; the branch
     * below then picks the icons, spinner and timer for the new state.
     */
    override fun notifyAudioUI(audioState: Int, notify: Boolean) {
        super.notifyAudioUI(audioState, notify)
        exam_audio_seek_bar.setMax(audioDuration)
        exam_audio_seek_bar.setProgress(playbackPosition)
        tv_exam_audio_duration.text = TimeUtils.formatDuration(audioDuration.toLong())
        tv_exam_audio_cur_time.text = TimeUtils.formatDuration(playbackPosition.toLong())
        //播放器状态变化为：加载中
        if (audioState == STATE_LOADING) {
            setLoadingVisible(true)
            progressTimer.cancel()
        } else if (audioState == STATE_PLAY) {
            setLoadingVisible(false)
            // With notify false the icons switch at once, without the flip.
            if (notify) {
                animatePlayState(true)
            } else {
                iv_exam_audio_start.visibility = View.GONE
                iv_exam_audio_pause.visibility = View.VISIBLE
            }
            // The timer runs only in the play state; every other branch cancels it.
            progressTimer.start()
        } else {
            setLoadingVisible(false)
            if (notify) {
                animatePlayState(false)
            } else {
                iv_exam_audio_start.visibility = View.VISIBLE
                iv_exam_audio_pause.visibility = View.GONE
            }
            progressTimer.cancel()
            // Error and completion rewind the display to 0 and set playbackFinished, so when the
            // timer runs again its readings are ignored until the player is back within 500 ms of
            // the start. A plain pause keeps the position.
            if (audioState == STATE_ERROR || audioState == STATE_COMPLETE) {
                playbackFinished = true
                exam_audio_seek_bar.setProgress(0)
                tv_exam_audio_cur_time.text = TimeUtils.formatDuration(0)
                playbackPosition = 0
            }
        }
    }

    /**
     * While loading, both play and pause icons are hidden behind the spinner, which turns once
     * every 2000 ms without end. The previous spinner is cancelled first so rotations don't stack.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            iv_exam_audio_loading.visibility = View.VISIBLE
            iv_exam_audio_start.visibility = View.GONE
            iv_exam_audio_pause.visibility = View.GONE
            loadingAnimController?.cancel()
            loadingAnimController = com.edu.android.animation.AnimatorFactory.create {
                addAnimation {
                    targets = listOf(iv_exam_audio_loading)
                    repeatCount = ValueAnimator.INFINITE
                    animateRotation(floatArrayOf(0f, 360f))
                    duration = 2000
                    interpolator = LinearInterpolator()
                }
            }.start()
        } else {
            iv_exam_audio_loading.visibility = View.GONE
            loadingAnimController?.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Matches the BusProvider.register call in init.
        BusProvider.unregister(this)
    }
}
