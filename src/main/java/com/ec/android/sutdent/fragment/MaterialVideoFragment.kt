/*
 * Plays one lesson video inside a fragment by driving a TrialLessonViewModel and mirroring its
 * LiveData onto the layout's views. initView builds the view model only when a Video argument is
 * present. Each observe or bind helper then ties one group of LiveData to its views, or routes
 * taps, seek-bar drags and gestures back into the view model. initData sizes the seek bar from the
 * same Video. Slide-and-fade animations show or hide the title bar and the controller, each
 * guarded by its own busy flag, and lifecycle callbacks touch the view model only after checking
 * that it was created.
 */
package com.ec.android.sutdent.fragment

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.ec.android.sutdent.player.VideoPlayerController
import com.ec.android.sutdent.viewmodel.TrialLessonViewModel
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.createClickListener
import com.edu.android.common.network.NetworkStatus
import com.edu.android.common.player.VideoPlayerImpl
import com.edu.android.common.utils.AndroidUtils
import com.edu.android.common.utils.ViewUtils
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.R
import com.edu.android.widget.PlayerGestureTipView

import belbevio.Video

class MaterialVideoFragment : BaseFragment() {
    /**
     * Assigned only in initView and only when videoDetail is non-null, so onResume, onPause and
     * onDestroy check isInitialized before using it.
     */
    private lateinit var viewModel: TrialLessonViewModel
    /**
     * True while a title-bar slide runs; showView and hideView return early while it is set, so a
     * second request is dropped rather than queued.
     */
    private var titleAnimating = false
    /**
     * Same guard for the controller animations; animateControllerIn and animateControllerOut
     * ignore calls while it is true.
     */
    private var controllerAnimating = false

    /**
     * Filled from videoDetail in initData and left unassigned when no Video argument was given.
     */
    private lateinit var videoId: String
    private lateinit var coverUrl: String
    /**
     * Length copied from the Video; it is multiplied by 1000 for the seek bar max and by 10 when
     * scaling the secondary progress.
     */
    private var duration: Float = 0f

    /**
     * Milliseconds summed while in the playing state; playStartTime holds the wall-clock start of
     * the open interval, or 0 when none is open.
     */
    private var playedDuration: Long = 0L
    private var playStartTime: Long = 0L
    /**
     * Set in onPause and read in onResume to decide whether to call viewModel.pause() when the
     * fragment comes back.
     */
    private var resumeOnResume: Boolean = false

    /**
     * Read once from the arguments; a missing value, or any value under that key that is not a
     * Video, yields null, which skips all player wiring in initView.
     */
    private val videoDetail: Video? by lazy {
        val data = arguments?.get("video_detail")
        if (data is Video) data else null
    }

    /**
     * Falls back to an empty title when the argument is missing or not a String.
     */
    private val videoName: String by lazy {
        val data = arguments?.get("video_name")
        if (data is String) {
            data
        } else {
            ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_material_video, container, false)
    }

    override fun initView() {
        // Every use of viewModel sits inside this check; without a Video only the back button gets
        // wired.
        if (null != videoDetail) {
            val context = BaseApplication.appContext!!
            viewModel = TrialLessonViewModel(videoDetail!!, 0, VideoPlayerController(context, VideoPlayerImpl(context)))
            // As soon as the player reports prepared, the fragment calls pause(); on completion it
            // resets the view model and rewinds the bar to 0.
            viewModel.preparedData.observe(this, Observer { prepared ->
                if (prepared) {
                    viewModel.pause()
                }
            })
            viewModel.completedData.observe(this, Observer {
                viewModel.reset()
                requireView().findViewById<SeekBar>(R.id.seek_bar).progress = 0
            })
            // The helpers below each register their own observers and all rely on viewModel having
            // just been assigned.
            observeLoadingState()
            observeErrorState()
            bindTitle(videoName)
            setupTextureView()
            observeControllerVisibility()
            observePlayback()
            observeCurrentPosition()
            observeDuration()
            bindPlayerControls()
        }
        // The back icon gets the shared click effect and forwards to the activity's back handling,
        // if the fragment is still attached.
        ViewUtils.setClickEffect(requireView().findViewById<ImageView>(R.id.back_icon))
        requireView().findViewById<ImageView>(R.id.back_icon).setOnClickListener(
            createClickListener {
                activity?.onBackPressed()
            })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs only with a Video argument; for example, a duration of 12.5 gives a seek bar max of
        // 12500, so progress counts thousandths of the duration's unit.
        videoDetail?.apply {
            videoId = video_id
            coverUrl = cover_img_url
            // The label is needed because inside apply the bare name duration resolves to the
            // Video's own property.
            this@MaterialVideoFragment.duration = duration
            requireView().findViewById<SeekBar>(R.id.seek_bar).max =
                (this@MaterialVideoFragment.duration * 1000).toInt()
        }
    }

    private fun observeLoadingState() {
        viewModel.loadingLiveData.observe(this, Observer { _loading ->
            requireView().findViewById<FrameLayout>(R.id.loading_layout).visibility =
                if (_loading) View.VISIBLE else View.GONE
        })

        // Both loadingLiveData and playingData drive the same overlay, so whichever emits last
        // decides whether it is visible.
        viewModel.playingData.observe(this, Observer { buffering ->
            requireView().findViewById<FrameLayout>(R.id.loading_layout).visibility =
                if (buffering) View.VISIBLE else View.GONE
        })
    }

    private fun observeErrorState() {
        // swallow clicks on the error overlay
        requireView().findViewById<FrameLayout>(R.id.error_layout).setOnClickListener { }
        // Retry hides the overlay and calls viewModel.pause(); the message texts are rewritten on
        // the next error.
        requireView().findViewById<TextView>(R.id.error_retry_tv).setOnClickListener {
            requireView().findViewById<FrameLayout>(R.id.error_layout).visibility = View.GONE
            viewModel.pause()
        }
        // Each error forces the title bar visible without animation and picks the message by
        // NetworkStatus: a network tip when disconnected, a generic failure tip otherwise.
        viewModel.errorData.observe(this, Observer {
            showView(requireView().findViewById<RelativeLayout>(R.id.title_bar), false)
            if (!NetworkStatus.isConnected()) {
                requireView().findViewById<FrameLayout>(R.id.error_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.error_tip).text = "当前网络异常，请点击重试"
                requireView().findViewById<TextView>(R.id.error_retry_tv).text = "刷新重试"
            } else {
                requireView().findViewById<FrameLayout>(R.id.error_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.error_tip).text = "加载失败"
                requireView().findViewById<TextView>(R.id.error_retry_tv).text = "刷新重试"
            }
        })
    }

    private fun bindTitle(title: String) {
        requireView().findViewById<MediumTextView>(R.id.tv_title).text = title
        // Registering the observer inside post defers it until the bar has been laid out, so its
        // height, used as the slide distance, is not still zero.
        requireView().findViewById<RelativeLayout>(R.id.title_bar).post {
            viewModel.titleBarVisibleData.observe(this, Observer { visible ->
                if (visible) {
                    showView(requireView().findViewById<RelativeLayout>(R.id.title_bar), true)
                } else {
                    hideView(requireView().findViewById<RelativeLayout>(R.id.title_bar), true)
                }
            })
        }
    }

    private fun setupTextureView() {
        // The view model receives the SurfaceTexture as soon as it becomes available; size changes
        // and per-frame updates are ignored.
        requireView().findViewById<TextureView>(R.id.texture_view)
            .surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                viewModel.setSurfaceTexture(surface)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Returning false tells TextureView not to release the SurfaceTexture itself when the
            // view is destroyed.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = false

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    private fun observeControllerVisibility() {
        // The container is looked up on every emission and slides in or out according to the
        // emitted flag.
        viewModel.controllerVisibleData.observe(this, Observer { visible ->
            val controllerContainer =
                requireView().findViewById<ConstraintLayout>(R.id.controller_container)
            if (visible) {
                animateControllerIn(controllerContainer)
            } else {
                animateControllerOut(controllerContainer)
            }
        })
    }

    private fun observePlayback() {
        // Enlarges the play icon's tap target by 40dp on each side so it is easier to hit.
        ViewUtils.expandTouchArea(
            requireView().findViewById<ImageView>(R.id.play_iv),
            AndroidUtils.dpToPx(40f)
        )
        // Each emission updates the play-time counters and the icon, then replaces the click
        // listener, which captures this emission's flag.
        viewModel.pausedData.observe(this, Observer { isPlaying ->
            if (isPlaying) {
                playStartTime = System.currentTimeMillis()
            } else if (playStartTime != 0L) {
                playedDuration += (System.currentTimeMillis() - playStartTime)
                playStartTime = 0L;
            }
            requireView().findViewById<ImageView>(R.id.play_iv)
                .setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play);
            // The listener first shows the controller and title bar, then calls resume() when the
            // captured flag is true and pause() otherwise.
            requireView().findViewById<ImageView>(R.id.play_iv).setOnClickListener {
                viewModel.showController(true)
                viewModel.showTitleBar(true)
                if (isPlaying) {
                    viewModel.resume()
                } else {
                    viewModel.pause()
                }
            }
        })
    }

    private fun observeDuration() {
        viewModel.durationTextData.observe(this, Observer { duration ->
            requireView().findViewById<TextView>(R.id.duration_tv).text = duration
        })
    }

    private fun observeCurrentPosition() {
        viewModel.currentTimeTextData.observe(this, Observer { position ->
            requireView().findViewById<TextView>(R.id.current_pos_tv).text = position
        })
    }

    /**
     * Slides the controller up from one full height below its place while it fades in over 400 ms;
     * visibility is set first so the animation can be drawn.
     */
    private fun animateControllerIn(targetView: ConstraintLayout) {
        if (controllerAnimating) return
        targetView.visibility = View.VISIBLE
        val translateAnimation = TranslateAnimation(
            0F,
            0F,
            targetView.height.toFloat(),
            0F
        )
        val alphaAnimation = AlphaAnimation(0F, 1F)
        // Passing true makes the translate and the fade share one interpolator and the set's 400
        // ms duration.
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 400
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                controllerAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                controllerAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        targetView.startAnimation(animationSet)
    }

    /**
     * Reverse of animateControllerIn: the view stays VISIBLE while it slides down and fades, and
     * becomes GONE only in onAnimationEnd.
     */
    private fun animateControllerOut(targetView: ConstraintLayout) {
        if (controllerAnimating) return
        val translateAnimation = TranslateAnimation(
            0F,
            0F,
            0F,
            targetView.height.toFloat()
        )
        val alphaAnimation = AlphaAnimation(1F, 0F)
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 400
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                controllerAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                targetView.visibility = View.GONE
                controllerAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        targetView.startAnimation(animationSet)
    }

    /**
     * The title bar enters from above, hence the negative height; with animate false it simply
     * becomes VISIBLE and ignores titleAnimating.
     */
    private fun showView(view: View, animate: Boolean) {
        if (animate) {
            if (titleAnimating) return
            view.visibility = View.VISIBLE
            val translateAnimation = TranslateAnimation(
                0F,
                0F,
                -view.height.toFloat(),
                0F
            )
            val alphaAnimation = AlphaAnimation(0F, 1F)
            val animationSet = AnimationSet(true)
            animationSet.addAnimation(translateAnimation)
            animationSet.addAnimation(alphaAnimation)
            animationSet.duration = 400
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    titleAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    titleAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            view.startAnimation(animationSet)
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Slides the view up by its own height while fading it out, then sets it GONE when the
     * animation ends; without animation it hides at once.
     */
    private fun hideView(view: View, animate: Boolean) {
        if (animate) {
            if (titleAnimating) return
            val translateAnimation = TranslateAnimation(
                0F,
                0F,
                0F,
                -view.height.toFloat()
            )
            val alphaAnimation = AlphaAnimation(1F, 0F)
            val animationSet = AnimationSet(true)
            animationSet.addAnimation(translateAnimation)
            animationSet.addAnimation(alphaAnimation)
            animationSet.duration = 400
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    titleAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.GONE
                    titleAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            view.startAnimation(animationSet)
        } else {
            view.visibility = View.GONE
        }
    }

    private fun bindPlayerControls() {
        // The tip starts hidden and is shown only between a seek start and the matching end.
        requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view).hideTip()
        // The gesture callbacks follow the same order as the seek bar: start calls beginSeek, each
        // move calls seekTo, and the end commits with seek and hides the tip.
        requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view).setCallback(object :
            PlayerGestureTipView.SeekListener {

            override fun onSeekEnd(seekPosition: Int) {
                val _duration = viewModel.durationData.value
                if (_duration != null) {
                    val _progress = viewModel.progressData.value
                    if (_progress != null && _duration != 0) {
                        // seek percentages, currently unused
                        val fromPercent = _progress * 100 / _duration
                        val toPercent = seekPosition * 100 / _duration
                    }
                }
                viewModel.seek(seekPosition)
                requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view).hideTip()
            }

            override fun onSeekStart() {
                viewModel.beginSeek()
                requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view).showTip()
            }

            override fun setSeekProgress(seekProgress: Int) {
                viewModel.seekTo(seekProgress)
            }

            // Gesture seeks start from the seek bar's current progress, so both share the 0..max
            // scale set in initData.
            override fun getSeekProgress(): Int {
                return requireView().findViewById<SeekBar>(R.id.seek_bar).progress
            }

            // Double tap calls resume() when pausedData is true and pause() otherwise, including
            // when it is null.
            override fun onDoubleTap2(e: MotionEvent?) {
                if (viewModel.pausedData.value == true) {
                    viewModel.resume()
                } else {
                    viewModel.pause()
                }
            }

            // Single tap toggles the controller and title bar together, keyed on
            // controllerVisibleData; a null value counts as hidden.
            override fun onSingleTap(e: MotionEvent?) {
                if (viewModel.controllerVisibleData.value == true) {
                    viewModel.hideController()
                    viewModel.hideTitleBar()
                } else {
                    viewModel.showController(true)
                    viewModel.showTitleBar(true)
                }
            }
        })

        requireView().findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags act here; progress set by the progressData observer arrives with
                // fromUser false, so it does not feed back into seekTo.
                if (fromUser) {
                    viewModel.showController(true)
                    viewModel.showTitleBar(true)
                    viewModel.seekTo(progress)
                    // While dragging, the pressed thumb is shown with a 12dp offset;
                    // onStopTrackingTouch restores offset 0 and the normal thumb.
                    seekBar.thumbOffset = AndroidUtils.dpToPx(12f)
                    seekBar.thumb = ContextCompat.getDrawable(
                        seekBar.context,
                        R.drawable.teach_bg_playback_seekbar_thumb_pressed
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                viewModel.beginSeek()
                requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view).showTip()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val _duration = viewModel.durationData.value
                if (_duration != null) {
                    val _progress = viewModel.progressData.value
                    if (_progress != null && _duration != 0) {
                        // seek percentages, currently unused
                        val fromPercent = _progress * 100 / _duration
                        val toPercent = seekBar.progress * 100 / _duration
                    }
                }
                viewModel.seek(seekBar.progress)
                requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view).hideTip()
                // Releasing anywhere before the end calls pause(); releasing exactly at max skips
                // that call.
                if (seekBar.progress < seekBar.max) {
                    viewModel.pause()
                }
                seekBar.thumbOffset = 0
                seekBar.thumb = ContextCompat.getDrawable(
                    seekBar.context,
                    R.drawable.teach_bg_playback_seekbar_thumb
                )
            }
        })
        viewModel.progressData.observe(this, Observer { progress ->
            requireView().findViewById<SeekBar>(R.id.seek_bar).progress = progress
        })
        // Secondary progress is playPosition times duration times 10: with duration 12.5, a
        // playPosition of 50 gives 6250, half of the max of 12500.
        viewModel.playPositionData.observe(this, Observer { playPosition ->
            requireView().findViewById<SeekBar>(R.id.seek_bar)
                .setSecondaryProgress((playPosition * duration * 10).toInt())
        })
        viewModel.durationData.observe(this, Observer { duration ->
            requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view)
                .setDuration(duration)
        })
        viewModel.seekPositionData.observe(this, Observer { progress ->
            requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view).setProgress(
                progress
            )
        })
        // One span object is created here and reused for every tip text.
        val timeColorSpan =
            ForegroundColorSpan(resources.getColor(R.color.white_50))

        viewModel.seekTipTextsData.observe(this, Observer { texts ->
            val text = resources.getString(R.string.teach_seek_progress_text, texts.first, texts.second)
            val styledText = SpannableString(text)
            // Greys everything from the slash to the end, e.g. 01:20/05:00 greys /05:00; indexOf
            // gives -1 without a slash, which setSpan rejects, so the formatted string must
            // contain one.
            val slashIndex = text.indexOf('/')
            styledText.setSpan(timeColorSpan, slashIndex, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            requireView().findViewById<PlayerGestureTipView>(R.id.player_tip_view).setProgressTipText(styledText)
        })
    }

    override fun onResume() {
        super.onResume()
        // Acts only when the view model exists, has prepared, and the last onPause set the flag.
        if (::viewModel.isInitialized && viewModel.preparedData.value == true && resumeOnResume) {
            viewModel.pause()
        }
    }

    override fun onPause() {
        super.onPause()
        // When the view model exists and its active flag is false, onPause calls resume() and
        // records that for onResume; in every other case the flag is cleared.
        if (::viewModel.isInitialized && !viewModel.active) {
            resumeOnResume = true
            viewModel.resume()
        } else
            resumeOnResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // release() runs only if the view model was created; an open playing interval is then
        // added to playedDuration without clearing playStartTime.
        if (::viewModel.isInitialized) viewModel.release()
        if (playStartTime > 0) {
            playedDuration += (System.currentTimeMillis() - playStartTime)
        }
    }

    companion object

}
