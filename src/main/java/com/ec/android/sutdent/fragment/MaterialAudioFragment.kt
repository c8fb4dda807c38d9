/*
 * Plays one audio clip passed in the fragment arguments, with a play/pause button, a loading
 * spinner, a spinning disc image, a seek bar and elapsed and total time labels. initData takes the
 * first play URL and prepare builds the engine, attaches its playback callbacks and the seek bar
 * listener, then enters the loading state. Every state change goes through applyState, which
 * updates the views and calls play or pause on the engine; engine callbacks, button clicks,
 * seeking and the lifecycle methods all feed it. While playing, progressUpdater reposts itself on
 * the seek bar every 100 ms, and the seek bar works in percent (0 to 100) of the engine's
 * duration.
 */
package com.ec.android.sutdent.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.bytedance.sdk.bridge.l
import com.edu.android.animation.AnimationSet2
import com.edu.android.animation.AnimatorFactory
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.click.createClickListener
import com.edu.android.common.click.HttpNetClient
import com.edu.android.common.player.PlaybackListener
import com.edu.android.common.utils.TimeUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.R
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.Error
import belbevio.Audio

class MaterialAudioFragment : BaseFragment() {
    companion object {
        private const val ARG_AUDIO = "arg_audio"
        private const val ARG_AUDIO_NAME = "arg_audio_name"
    }
    /**
     * Read lazily from the arguments; null when absent or of another type, and then no player is
     * ever created.
     */
    private val audioArg by lazy {
        arguments?.get(ARG_AUDIO) as? Audio
    }
    private val audioName by lazy {
        arguments?.get(ARG_AUDIO_NAME) as? String ?: ""
    }

    /**
     * Created only in prepare; clicks and onDestroy check isInitialized, while applyState,
     * updateProgress and seekToPosition use it directly and so must only run after prepare.
     */
    private lateinit var mediaPlayer: TTVideoEngine

    /**
     * While true, updateProgress ignores playback ticks so the thumb does not jump under the
     * user's finger.
     */
    private var userSeeking = false

    private val stateLoading = 1

    private val statePlaying = 2

    private val statePaused = 3

    /**
     * Starts at 0, which matches none of the three states, so the first applyState call always
     * takes effect.
     */
    private var currentState = 0

    /**
     * Set by onPause only when it interrupted playback, so onResume restarts only what the pause
     * stopped.
     */
    private var resumeOnResume = false

    private var rotateAnimator: AnimationSet2.AnimationControl? = null

    /**
     * Stops rescheduling once the engine no longer wants to play; a later applyState(statePlaying)
     * starts a new chain. Example: 30000 of a 120000 duration gives 0.25, so updateProgress gets
     * 25.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            if (mediaPlayer.isShouldPlay) {
                val progress = mediaPlayer.getCurrentPlaybackTime().toFloat() / mediaPlayer.getDuration()
                updateProgress(progress * 100)
                view?.findViewById<SeekBar?>(R.id.material_audio_seek_bar)?.postDelayed(this, 100L)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_material_audio, container, false)

    override fun initView() {
        requireView().findViewById<MediumTextView>(R.id.material_audio_hint).setText(audioName)
        requireView().findViewById<FrameLayout>(R.id.fl_audio_start).setOnClickListener(createClickListener {
            // A playback state of 1 makes the click pause; otherwise a load state of 1 makes it
            // play, and any other case goes back through loading, which also calls play.
            if (::mediaPlayer.isInitialized) when {
                mediaPlayer.getPlaybackState() == 1 -> {
                    applyState(statePaused)
                }
                mediaPlayer.getLoadState() == 1 -> {
                    applyState(statePlaying)
                }
                else -> {
                    applyState(stateLoading)
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        audioArg?.let {
            // Only the first entry of a non-empty play_url list is used; a null or empty list
            // leaves the fragment without a player.
            it.play_url?.let { it.takeIf { it.size > 0 }?.let { prepare(it[0]) } }
        }
    }

    private fun setRotating(rotate: Boolean) {
        if (rotate) {
            rotateAnimator?.cancel()
            // Starting from the current angle lets a resumed spin continue from where the pause
            // stopped it instead of snapping back.
            val startRotation = requireView().findViewById<ImageView>(R.id.iv_material_music).rotation
            rotateAnimator = AnimatorFactory.create {
                addAnimation {
                    targets = listOfNotNull<View>(requireView().findViewById<ImageView>(R.id.iv_material_music))
                    repeatCount = -1
                    // One full turn every 6000 ms at constant speed, repeated with repeatCount -1.
                    animateRotation(floatArrayOf(startRotation, startRotation + 360f))
                    duration = 6000
                    interpolator = (LinearInterpolator())
                }
            }
            rotateAnimator?.start()
        } else {
            rotateAnimator?.cancel()
        }
    }

    private fun prepare(path: String?) {
        // A null or empty path returns before the engine exists, so later calls see it
        // uninitialized.
        if (TextUtils.isEmpty(path)) {
            return
        }

        mediaPlayer = TTVideoEngine(context, 0)
        mediaPlayer.setIntOption(28, 2)
        mediaPlayer.setIntOption(160, 1)
        mediaPlayer.setIntOption(21, 1)
        mediaPlayer.setNetworkClient(HttpNetClient())
        mediaPlayer.setListener(object : PlaybackListener() {
            override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
                super.onBufferingUpdate(engine, percent)
                l.a("yj_music", "mediaPlayer - onBufferingUpdate - percent - $percent")

                val seekBar = requireView().findViewById<SeekBar>(R.id.material_audio_seek_bar)
                // Buffered percent is shown on the same 0 to 100 scale as playback progress.
                seekBar.secondaryProgress = percent
            }

            override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
                super.onLoadStateChanged(engine, loadState)
                l.a("yj_music", "mediaPlayer - onLoadStateChanged - loadState - $loadState")

                // Load state 2 maps to loading, 0 and 3 to paused, 1 to playing, and any other
                // value is ignored; because applyState skips an unchanged state, repeated reports
                // do not call play again.
                when (loadState) {
                    2 -> {
                        applyState(stateLoading)
                    }
                    0, 3 -> {
                        applyState(statePaused)
                    }
                    1 -> {
                        applyState(statePlaying)
                    }
                    else -> {

                    }
                }
            }

            override fun onPrepare(engine: TTVideoEngine?) {
                super.onPrepare(engine)
                // Seeking stays disabled until onPrepared, when the duration needed to convert
                // percent into a position is known.
                requireView().findViewById<SeekBar>(R.id.material_audio_seek_bar).isEnabled = false
                l.a("yj_music", "mediaPlayer - onPrepare")
                applyState(stateLoading)
            }

            override fun onPrepared(engine: TTVideoEngine) {
                super.onPrepared(engine)
                requireView().findViewById<SeekBar>(R.id.material_audio_seek_bar).isEnabled = true
                applyState(statePlaying)
                l.a("yj_music", "mediaPlayer - onPrepared")
                // Total time comes from the engine duration once preparation finishes.
                requireView().findViewById<TextView?>(R.id.material_audio_end_time)!!.text = TimeUtils.formatDuration(engine.duration.toLong())
            }

            override fun onError(error: Error?) {
                super.onError(error)
                // Shows an error toast, turns seeking off and pauses, so the next click goes
                // through the button's state checks again.
                ToastUtils.show(requireView().findViewById<SeekBar>(R.id.material_audio_seek_bar).context, "出错了，请重试")
                requireView().findViewById<SeekBar>(R.id.material_audio_seek_bar).isEnabled = false
                applyState(statePaused)
            }

            override fun onCompletion(engine: TTVideoEngine?) {
                super.onCompletion(engine)
                l.a("yj_music", "mediaPlayer - onCompletion")
                // Resets the bar and elapsed time to zero before pausing.
                updateProgress(0f)
                applyState(statePaused)
            }
        })
        requireView().findViewById<SeekBar>(R.id.material_audio_seek_bar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            private var startProgress = 0

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                userSeeking = true
                startProgress = seekBar.progress
            }

            // The seek is applied only on release, and playback then resumes even if it was paused
            // before the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                userSeeking = false
                seekToPosition(seekBar.progress)
                updateProgress(seekBar.progress.toFloat())
                applyState(statePlaying)
            }
        })
        // The URL is set before applyState(stateLoading), because the loading state calls play.
        mediaPlayer.setDirectURL(path)
        applyState(stateLoading)
    }

    private fun applyState(playState: Int) {
        // The same-state return keeps repeated callbacks from re-running play and from posting a
        // second progressUpdater chain while playing.
        if (currentState == playState) {
            return
        }
        currentState = playState
        when {
            // Loading also calls play so the engine starts fetching; the spinner stays visible
            // until playing or paused replaces it.
            playState == stateLoading -> {
                requireView().findViewById<ImageView>(R.id.material_audio_btn).setImageResource(R.drawable.course_material_audio_loading)
                requireView().findViewById<ProgressBar>(R.id.material_audio_loading).visibility = View.VISIBLE
                setRotating(true)
                mediaPlayer.play()
            }
            playState == statePlaying -> {
                requireView().findViewById<ImageView>(R.id.material_audio_btn).setImageResource(R.drawable.course_material_audio_pause)
                requireView().findViewById<ProgressBar>(R.id.material_audio_loading).visibility = View.GONE
                setRotating(true)
                mediaPlayer.play()
                // Starts the progress chain that progressUpdater keeps alive while the engine
                // wants to play.
                requireView().findViewById<SeekBar>(R.id.material_audio_seek_bar).postDelayed(progressUpdater, 100L)
            }
            playState == statePaused -> {
                requireView().findViewById<ImageView>(R.id.material_audio_btn).setImageResource(R.drawable.course_material_audio_play)
                requireView().findViewById<ProgressBar>(R.id.material_audio_loading).visibility = View.GONE
                setRotating(false)
                mediaPlayer.pause()
            }
        }
    }

    private fun updateProgress(progress: Float) {
        if (userSeeking) {
            return
        }
        requireView().findViewById<SeekBar>(R.id.material_audio_seek_bar).progress = progress.toInt()
        // Elapsed time is derived from the percent: a duration of 120000 divided by 100 is 1200,
        // times 25 gives 30000.
        requireView().findViewById<TextView>(R.id.material_audio_start_time).text = TimeUtils.formatDuration((mediaPlayer.getDuration() / 100 * progress).toLong())
    }

    private fun seekToPosition(progress: Int) {
        l.a("yj_music", "seekTo - mediaPlayer is null - ${mediaPlayer == null} - loadState - ${mediaPlayer.getLoadState()} - ${mediaPlayer.getLoadState() == 1}")
        // Converts percent back to a position: 25 of a 120000 duration gives 30000.
        var userSeek = ((progress.toFloat() / 100) * mediaPlayer.getDuration()).toInt()
        mediaPlayer.getDuration()
        mediaPlayer.seekTo(userSeek, null).takeIf {
            l.a("yj_music", "_player.seekTo(userSeek) - $userSeek")
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts only if onPause stopped active playback.
        if (resumeOnResume) {
            applyState(statePlaying)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the playing state is remembered; loading or paused leave resumeOnResume false.
        if (currentState == statePlaying) {
            resumeOnResume = true
            applyState(statePaused)
        } else {
            resumeOnResume = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // no player is created when the audio has no playable url
        if (::mediaPlayer.isInitialized) {
            // The callbacks are detached before stopping, since they call requireView and would
            // otherwise run against a destroyed fragment.
            mediaPlayer.setListener(null)
            mediaPlayer.stop()
            mediaPlayer.releaseAsync()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
