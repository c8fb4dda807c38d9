/*
 * A homework audio player view: a play/pause button, a seek bar, a current-time label, a duration
 * label and a loading spinner, all driven by the base player's state callbacks. savedProgress
 * holds the playback position that is shown, restored and stored in preferences, with -1 meaning
 * nothing is stored. setData loads a clip and reads back its stored position, and playAudio then
 * seeks to it. notifyAudioUI starts the 50 ms progress timer only in the play state, and the timer
 * mirrors the player position into the UI and preferences. The seek bar listener and the finished
 * flag stop the timer from overwriting a drag or a reset position.
 */
package com.example.homework.ui

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.SeekBar
import com.bytedance.sdk.bridge.l
import com.edu.android.animation.AnimationSet2.AnimationControl
import com.edu.android.animation.AnimatorFactory
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.utils.TimeUtils
import com.edu.android.daliketang.R
import kotlinx.android.synthetic.main.layout_exam_audio.view.*
import kotlin.math.abs

class HomeworkAudioView constructor(
    context: Context, attrs: AttributeSet? = null
) : AbsAudioPlayerView(context, attrs) {

    /**
     * True while the user drags the seek bar, so that timer ticks do not move the thumb under the
     * finger.
     */
    private var seeking = false

    /**
     * Set on completion or error; the timer then ignores positions of 500 ms or more until
     * playback is back near the start.
     */
    private var finished = false

    /**
     * Position in milliseconds, with -1 meaning nothing is stored yet; the seek bar, the time
     * label, playAudio's seek and the stored value all read it.
     */
    private var savedProgress = -1

    /**
     * Kept so the spinner can be cancelled before a new one starts and when loading ends.
     */
    private var loadingAnimController: AnimationControl? = null

    init {
        inflate(context, R.layout.layout_exam_audio, this)
        // Any state other than play (loading, paused, complete, error) counts as a play request.
        fl_exam_audio_btn.setOnClickListener {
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
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mediaPlayer?.let {
                    if (it.isStarted) {
                        // Keeps a seek at least 2000 ms before the end. For example, with a
                        // duration of 60000 a drop at 59500 becomes 58000, and the thumb is
                        // snapped back to match.
                        savedProgress = seekBar.progress.coerceAtMost(it.duration - 2000)
                        exam_audio_seek_bar.progress = savedProgress
                        tv_exam_audio_cur_time.text =
                            TimeUtils.formatDuration(savedProgress.toLong())
                        it.seekTo(savedProgress, null)
                    }
                }
                // Cleared even when the player has not started, so the timer resumes updates
                // either way.
                seeking = false
            }
        })
    }

    override fun setData(audioUrl: String, state: Int, id: Long, answerId: Long) {
        super.setData(audioUrl, state, id, answerId)
        // Stops ticks from the previous clip before the new one is prepared, so its position is
        // not written against this item.
        progressTimer.cancel()
        prepareAudio(audioUrl)
        // The key default of -1 leaves savedProgress as the no-position marker when this item has
        // nothing stored.
        savedProgress =
            SpHelper.getExamSp(context).getInt("${homeworkId} _${id} _audioProgress", -1)
        if (savedProgress != -1) {
            exam_audio_seek_bar.progress = savedProgress
            mediaPlayer?.let {
                // The label shows the player's own current time, while the thumb shows the stored
                // value.
                tv_exam_audio_cur_time.text =
                    TimeUtils.formatDuration(it.currentPlaybackTime.toLong())
            }
        }
    }

    /**
     * With a Long.MAX_VALUE total, onFinish is never reached in practice; the timer ticks every 50
     * ms until notifyAudioUI cancels it.
     */
    private val progressTimer: CountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 50) {
        override fun onTick(millisUntilFinished: Long) {
            mediaPlayer?.let { player ->
                savedProgress = player.currentPlaybackTime
                // After completion, skip stale positions until playback restarts near the beginning
                if (player.isShouldPlay && !(finished && abs(savedProgress) >= 500) && !seeking) {
                    // The finished guard allows an update after a completion only once the
                    // position is under 500 ms; for example, a stale 59000 is skipped but 120
                    // clears the flag. savedProgress itself still follows the player on every
                    // tick.
                    finished = false
                    tv_exam_audio_cur_time.text =
                        TimeUtils.formatDuration(player.currentPlaybackTime.toLong())
                    exam_audio_seek_bar.progress = savedProgress
                    // This runs on every accepted tick, so the preference write goes through
                    // saveAsync to keep it off the main thread.
                    saveAsync {
                        SpHelper.getExamEditor(context)
                            .putInt(
                                "${homeworkId} _${itemId} _audioProgress",
                                exam_audio_seek_bar.progress
                            )
                            .apply()
                    }
                }
            }
        }

        override fun onFinish() {

        }
    }

    override fun playAudio() {
        super.playAudio()
        // Resumes from a restored or dragged position; with -1 the player starts where it is.
        if (savedProgress != -1) {
            mediaPlayer?.seekTo(savedProgress, null)
        }
    }

    override fun notifyAudioUI(state: Int, anim: Boolean) {
        super.notifyAudioUI(state, anim)
        l.a("exam_audio", "notifyAudioUI - state - $state")
        // Max, thumb and labels are refreshed on every state change, before the state-specific
        // branch below.
        exam_audio_seek_bar.max = audioDuration
        exam_audio_seek_bar.progress = savedProgress
        tv_exam_audio_duration.text = TimeUtils.formatDuration(audioDuration.toLong())
        tv_exam_audio_cur_time.text = TimeUtils.formatDuration(savedProgress.toLong())
        when (state) {
            STATE_LOADING -> {
                setLoadingVisible(true)
                // Stops progress writes while audio is buffering.
                progressTimer.cancel()
            }
            STATE_PLAY -> {
                setLoadingVisible(false)
                if (anim) {
                    animateIcons(true)
                } else {
                    iv_exam_audio_start.visibility = View.GONE
                    iv_exam_audio_pause.visibility = View.VISIBLE
                }
                // The only place the progress timer is started.
                progressTimer.start()
            }
            else -> {
                setLoadingVisible(false)
                if (anim) {
                    animateIcons(false)
                } else {
                    iv_exam_audio_start.visibility = View.VISIBLE
                    iv_exam_audio_pause.visibility = View.GONE
                }
                progressTimer.cancel()
                // Completion and error rewind the stored position to 0 and set finished, so a
                // later stale position from the player does not undo the reset.
                if (state == STATE_ERROR || state == STATE_COMPLETE) {
                    finished = true
                    exam_audio_seek_bar.progress = 0
                    tv_exam_audio_cur_time.text = TimeUtils.formatDuration(0)
                    savedProgress = 0
                    SpHelper.getExamEditor(context).putInt("${homeworkId} _${itemId} _audioProgress", 0).apply()
                }
            }
        }
    }

    /**
     * Flips between the start and pause icons like a card. The outgoing icon fades out in 60 ms
     * and turns from 0 to 90 degrees over 180 ms, while the incoming icon fades in and turns from
     * -90 to 0. Each controller is built once on first use and reused.
     */
    private fun animateIcons(isPlay: Boolean) {
        if (isPlay) {
            if (playAnimController == null) {
                playAnimController = AnimatorFactory.create {
                    addAnimationSet {
                        setStartAction {
                            // Both icons must be visible during the flip; the end action then
                            // leaves only the pause icon.
                            iv_exam_audio_start.visibility = View.VISIBLE
                            iv_exam_audio_pause.visibility = View.VISIBLE
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_start)
                            animateAlpha(floatArrayOf(1f, 0f))
                            duration = 60
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f,)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_start)
                            animateProperty(View.ROTATION_Y, floatArrayOf(0f, 90f), null)
                            duration = 180
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f)
                        }

                        addAnimation {
                            targets = listOf(iv_exam_audio_pause)
                            animateAlpha(floatArrayOf(0f, 1f))
                            duration = 60
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f,)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_pause)
                            animateProperty(View.ROTATION_Y, floatArrayOf(-90f, 0f), null)
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f)
                            duration = 180
                        }
                        setEndAction {
                            iv_exam_audio_start.visibility = View.GONE
                            iv_exam_audio_pause.visibility = View.VISIBLE
                        }
                    }
                }
                playAnimController?.start()
            } else {
                playAnimController?.start()
            }
        } else {
            if (pauseAnimController == null) {
                pauseAnimController = AnimatorFactory.create {
                    addAnimationSet {
                        setStartAction {
                            // This is the mirror of the play flip: here the pause icon turns away
                            // and the start icon turns in.
                            iv_exam_audio_start.visibility = View.VISIBLE
                            iv_exam_audio_pause.visibility = View.VISIBLE
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_pause)
                            animateAlpha(floatArrayOf(1f, 0f))
                            duration = 60
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f,)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_pause)
                            animateProperty(View.ROTATION_Y, floatArrayOf(0f, 90f), null)
                            duration = 180
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f)
                        }

                        addAnimation {
                            targets = listOf(iv_exam_audio_start)
                            animateAlpha(floatArrayOf(0f, 1f))
                            duration = 60
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f,)
                        }
                        addAnimation {
                            targets = listOf(iv_exam_audio_start)
                            animateProperty(View.ROTATION_Y, floatArrayOf(-90f, 0f), null)
                            interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f)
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

    /** Runs a preference write off the main thread. */
    private fun saveAsync(block: () -> Unit) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(block)
    }

    /**
     * Showing the spinner hides both play icons; hiding it leaves icon visibility to the caller in
     * notifyAudioUI.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            iv_exam_audio_loading.visibility = View.VISIBLE
            iv_exam_audio_start.visibility = View.GONE
            iv_exam_audio_pause.visibility = View.GONE
            // A previous spinner is cancelled before a new one is built, so repeated loading
            // states do not stack rotations.
            loadingAnimController?.cancel()
            loadingAnimController = AnimatorFactory.create {
                addAnimation {
                    targets = listOf(iv_exam_audio_loading)
                    // A repeatCount of -1 with a 2000 ms linear 0 to 360 degree turn spins the
                    // icon steadily until the cancel in the hide branch.
                    repeatCount = -1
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
}
