/*
 * Runs the controls overlay for lesson playback. It wires the play button, seek bar, speed menu
 * and settings icon in the playback layout to a PlaybackMaskViewModel, and copies that view
 * model's LiveData back onto the same views. The base class gets the views and the view model
 * through the overridden hooks. Calls must happen in order: onAttach registers with the host,
 * onViewCreated adds listeners and view-scoped observers, and onStop/onStart pause and resume
 * playback.
 */
package com.edu.classroom.teach.component.mask

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.AnimPlayButton
import com.edu.classroom.base.ui.widget.ClickAnimImageView
import com.edu.classroom.teach.component.mask.listener.PlaybackMaskListener
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModel
import com.edu.classroom.teach.component.mask.viewmodel.PlaybackMaskViewModel
import javax.inject.Inject

class PlaybackMaskFragment : BaseMaskFragment() {

    /**
     * Must be injected before createViewModel runs; reading this lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PlaybackMaskViewModel>

    override fun createViewModel(): MaskViewModel {
        return obtainViewModel()
    }

    /**
     * Goes through currentViewModel, which reads super.getViewModel(), so this override never
     * calls itself.
     */
    override fun getViewModel(): MaskViewModel? {
        return currentViewModel()
    }

    /**
     * Each lookup returns null while the fragment has no view, before onCreateView or after
     * onDestroyView.
     */
    override fun getMaskContainerView(): View? {
        return view?.findViewById(R.id.maskContainer)
    }

    override fun getBackIconView(): View? {
        return view?.findViewById(R.id.back_icon)
    }

    override fun getTitleTextView(): TextView? {
        return view?.findViewById(R.id.title)
    }

    override fun getDiamondCountTextView(): TextView? {
        return view?.findViewById(R.id.tvDiamondCount)
    }

    override fun getGoldCountTextView(): TextView? {
        return view?.findViewById(R.id.tvCoinCount)
    }

    override fun getRankBtn(): View? {
        return view?.findViewById(R.id.iv_rank)
    }

    override fun getContainerTopView(): View? {
        return view?.findViewById(R.id.titleContainerTop)
    }

    override fun getContainerBottomView(): View? {
        return view?.findViewById(R.id.titleContainerBottom)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_mask_playback
    }

    fun obtainViewModel(): PlaybackMaskViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(PlaybackMaskViewModel::class.java)
    }

    /**
     * The speed group is hidden together with the controls but is not shown again with them, so an
     * open speed menu stays closed.
     */
    override fun getShowTarget(): List<View>? {
        return buildTargets(getContainerTopView(), getContainerBottomView(),
                view?.findViewById<AnimPlayButton>(R.id.playBtn))
    }

    override fun getHideTarget(): List<View>? {
        return buildTargets(getContainerTopView(), getContainerBottomView(),
                view?.findViewById<RadioGroup>(R.id.playSpeedGroup),
                view?.findViewById<AnimPlayButton>(R.id.playBtn))
    }

    /**
     * Returns null when the base class holds no view model or holds one that is not a
     * PlaybackMaskViewModel.
     */
    fun currentViewModel(): PlaybackMaskViewModel? {
        return super.getViewModel() as? PlaybackMaskViewModel
    }

    override fun onAttach(context: Context) {

        // Registers with the host before super.onAttach, so the host already holds this fragment
        // when base attach logic runs.
        HostFinder.findHost(PlaybackMaskListener::class.java, this).onPlaybackMask(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Starts the button in the not-playing state until the playingState observer below reports
        // otherwise.
        requireView().findViewById<AnimPlayButton>(R.id.playBtn).setPlayStatus(false, false)
        observePlaybackState()

        requireView().findViewById<TextView>(R.id.playSpeedTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Toggles between VISIBLE and INVISIBLE, so the menu keeps its layout space while
                // hidden.
                val group = requireView().findViewById<RadioGroup>(R.id.playSpeedGroup)
                group.visibility = if (requireView().findViewById<RadioGroup>(R.id.playSpeedGroup).visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            }
        })

        requireView().findViewById<AppCompatSeekBar>(R.id.progressBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                // Paused is true only between touch start and touch stop, so dragging previews the
                // time text. Progress pushed by the currentTime observer during playback does not
                // rewrite it.
                if (currentViewModel()?.isPaused() == true) {
                    currentViewModel()?.updateTimeText(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

                currentViewModel()?.setPaused(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                // Unpauses before seeking, so the time text stops following progress. A null
                // seekBar seeks to 0.
                currentViewModel()?.setPaused(false)
                currentViewModel()?.seekTo(seekBar?.progress ?: 0)
            }

        })

        requireView().findViewById<RadioGroup>(R.id.playSpeedGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

                // Any other id, such as -1 after the group is cleared, is ignored.
                when (checkedId) {
                    R.id.playSpeedRb1 -> currentViewModel()?.setPlaybackSpeed(1f)
                    R.id.playSpeedRb1_25 -> currentViewModel()?.setPlaybackSpeed(1.25f)
                    R.id.playSpeedRb1_5 -> currentViewModel()?.setPlaybackSpeed(1.5f)
                    R.id.playSpeedRb2 -> currentViewModel()?.setPlaybackSpeed(2f)
                }
            }
        })

        requireView().findViewById<ClickAnimImageView>(R.id.iv_settings)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The settings screen opens only when checkHideFragment returns false.
                if (checkHideFragment()) {
                    return
                }
                showClassroomFragment(2)
            }
        })
    }

    /**
     * Every observer is bound to viewLifecycleOwner and removed in onDestroyView. If the view
     * model is null, no observers are added, but the play button still gets its click listener.
     */
    private fun observePlaybackState() {

        currentViewModel()?.playingState?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(playState: Boolean) {

                requireView().findViewById<AnimPlayButton>(R.id.playBtn).setPlayStatus(playState)
            }
        })

        requireView().findViewById<AnimPlayButton>(R.id.playBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                currentViewModel()?.togglePlayback()
            }
        })

        currentViewModel()?.durationLive?.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(duration: Int) {

                // Duration sets the bar's max, so currentTime and progressTime must use the same
                // unit to fill the bar correctly.
                requireView().findViewById<AppCompatSeekBar>(R.id.progressBar).max = duration
            }
        })

        currentViewModel()?.timeText?.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(timeText: String) {

                requireView().findViewById<TextView>(R.id.progressTv).text = timeText
            }
        })

        currentViewModel()?.currentTime?.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(progress: Int) {

                // This programmatic set calls onProgressChanged with fromUser false. The time text
                // changes only if the view model reports paused.
                requireView().findViewById<AppCompatSeekBar>(R.id.progressBar).progress = progress
            }
        })

        currentViewModel()?.progressTime?.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(progress: Int) {

                // The secondary progress is drawn behind the main thumb progress.
                requireView().findViewById<AppCompatSeekBar>(R.id.progressBar).secondaryProgress = progress
            }
        })

        currentViewModel()?.speed?.observe(viewLifecycleOwner, object : Observer<Float> {
            override fun onChanged(speed: Float) {

                // The label uses Float.toString, so 1f shows as "1.0" and 1.25f as "1.25". Each
                // speed change also closes the menu.
                requireView().findViewById<TextView>(R.id.playSpeedTv).text = getString(R.string.num_play_speed, speed.toString())
                requireView().findViewById<RadioGroup>(R.id.playSpeedGroup).visibility = View.INVISIBLE
            }
        })
    }

    override fun onStop() {

        super.onStop()
        // Pauses and remembers the playing state when the fragment stops, so resumeIfWasPlaying in
        // onStart resumes only if playback was running before.
        currentViewModel()?.pauseAndRemember()
    }

    override fun onStart() {

        super.onStart()
        currentViewModel()?.resumeIfWasPlaying()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
