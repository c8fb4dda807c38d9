/*
 * Shows a class video layout and drives a ClassVideoController from two sources: media state
 * LiveData from ClassVideoViewModel, and play, pause, rate and stop callbacks passed to an
 * injected StimulateListener. Fields are injected in onAttach, and the lazy view model is first
 * read in onActivityCreated, after injection. onActivityCreated binds the controller to the
 * layout, sets playback mode, registers the callback, restores the saved volume and starts
 * observing. lastStatus, lastIndex and lastIdentifier hold the last applied state so repeated
 * updates are skipped, and restorePlayback rewrites them so the next update is applied again.
 */
package com.edu.classroom.classvideo.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.android.daliketang.R
import com.edu.classroom.base.device.ClassroomPreferences
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.edu.classroom.classvideo.api.FSMMediaData
import com.edu.classroom.classvideo.ui.inject.ClassVideoInjector
import com.edu.classroom.classvideo.ui.view.ClassVideoController
import com.edu.classroom.classvideo.ui.viewmodel.ClassVideoViewModel
import com.edu.classroom.core.ClassroomType
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import edu.drariza.classvideo.MediaStatus
import javax.inject.Inject
import kotlinx.android.synthetic.main.class_video_fragment.*

class ClassVideoFragment : Fragment() {

    // Filled by the injector in onAttach; reading any lateinit field before that throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ClassVideoViewModel>

    // Lazy so the factory, injected in onAttach, exists when onActivityCreated first reads this.
    private val viewModel: ClassVideoViewModel by lazy {
        createViewModel()
    }

    @Inject
    lateinit var playStatusHandler: StimulateListener

    @Inject
    lateinit var roomId: String

    @Inject
    lateinit var scene: ClassroomType

    // Only ever set to true, on the first resume callback, so pause callbacks reach the controller
    // only after a resume has been seen.
    private var playing: Boolean = false

    private val mClassVideoController: ClassVideoController by lazy {
        ClassVideoController()
    }

    // -1 means nothing applied yet, so the first media state counts as a status change.
    private var lastStatus = -1
    private var lastIndex = -1
    private var lastIdentifier = ""

    private val playStatusCallback = object : PlayerListenerAdapter() {
        override fun onPlayStateChanged(isSuccess: Boolean, time: Long) {
            super.onPlayStateChanged(isSuccess, time)
            // With isSuccess false restorePlayback does nothing, so only a successful change stops
            // the media.
            restorePlayback(isSuccess, false)
            ClassVideoLogger.debug(
                "ClassVideoFragment-playStatusHandler, onSeek: isSuccess=$isSuccess, time=$time"
            )
        }

        override fun onPause() {
            super.onPause()
            if (playing) {
                mClassVideoController.pause()
                ClassVideoLogger.debug("ClassVideoFragment-playStatusHandler, onPause")
            }
        }

        override fun onResume() {
            super.onResume()
            if (!playing) {
                playing = true
            }
            mClassVideoController.resume()
            ClassVideoLogger.debug("ClassVideoFragment-playStatusHandler, onPlay")
        }

        override fun onRateChanged(rate: Float) {
            super.onRateChanged(rate)
            mClassVideoController.setPlaybackSpeed(rate)
            ClassVideoLogger.debug("ClassVideoFragment-playStatusHandler, onPlaySpeedChanged: speed=$rate")
        }

        override fun onStop() {
            super.onStop()
            // A stop always resets the applied state, unlike a failed state change.
            restorePlayback(true, true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before any injected field is read.
        HostFinder.findHost(
            ClassVideoInjector::class.java, this
        ).inject(this)
    }

    companion object {
        fun newInstance(): ClassVideoFragment {
            return ClassVideoFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.class_video_fragment,
            container, false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLayout()
        // True only for ClassroomType.Playback.
        layout_class_video.setPlayBackMode(
            when (scene) {
                ClassroomType.Playback -> true
                else -> false
            }
        )

        // Volume is stored per room; -1f is passed when no value was saved.
        context?.let { ctx ->
            layout_class_video.setRoomAndVolume(
                roomId,
                ClassroomPreferences.getPreferences(ctx).getFloat("${roomId} _videoVolume", -1f)
            )
        }

        // Full state drives visibility and activation; the updates stream below only feeds
        // progress.
        viewModel.mediaData.observe(viewLifecycleOwner, Observer { mediaData ->
            mediaData?.also { handleMediaState(it) }
        })

        viewModel.mediaDataUpdates.observe(viewLifecycleOwner, Observer { mediaData ->
            mediaData?.also {
                handlePlaybackData(it)
            }
        })
    }

    private fun handlePlaybackData(mediaData: FSMMediaData) {
        // Updates are ignored unless the status is Status_Playing.
        if (mediaData.Status == MediaStatus.Status_Playing.value) {
            mClassVideoController.onMediaFsmUpdate(mediaData)
        }
    }

    private fun handleMediaState(mediaData: FSMMediaData) {
        // An index change counts only while pausing, e.g. pausing with lastIndex 2 and new Index 3
        // re-applies the state.
        val pausedIndexChanged = mediaData.Status == MediaStatus.Status_Pausing.value && lastIndex != mediaData.Index
        val identifierChange = lastIdentifier != mediaData.Identifier
        val statusChanged = lastStatus != mediaData.Status
        val didVideoStatusChagned = statusChanged || identifierChange
        if (didVideoStatusChagned) {
            ClassVideoLogger.reportMediaStatusChanged(mediaData.Status, mediaData.Identifier)
        }

        if (statusChanged || pausedIndexChanged || identifierChange) {
            // The early return leaves the last* fields and the volume bar untouched, so an
            // identical later update is checked again.
            if (mediaData.SourceType != 2 || mediaData.Status == 0) {
                // hide
                layout_class_video.visibility = View.GONE
                return
            }

            // show
            layout_class_video.visibility = View.VISIBLE
            // The flag is false only when the previous applied status is 4, which restorePlayback
            // sets.
            mClassVideoController.onMediaFsmActive(mediaData, lastStatus != 4)
            lastStatus = mediaData.Status
            lastIndex = mediaData.Index
            lastIdentifier = mediaData.Identifier
        }
        // Runs after the show path, so a new identifier always hides the volume bar.
        if (identifierChange) {
            layout_class_video.setVolumeBarVisible(
                false
            )
        }
    }

    private fun initLayout() {
        mClassVideoController.takeIf { it != null }?.let {
            it.bindView(layout_class_video)
        }
        mClassVideoController.setPlaybackMode(
            when (scene) {
                ClassroomType.Playback -> true
                else -> false
            }
        )
        // Registration is paired with onStimulateEnd in onDestroy, not onDestroyView.
        registerPlayStatusListener()
    }

    override fun onPause() {
        super.onPause()
        // Follows the fragment lifecycle, separately from the classroom pause callback.
        mClassVideoController.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        mClassVideoController.startPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is released before the callback is passed to onStimulateEnd.
        mClassVideoController.release()
        playStatusHandler.onStimulateEnd(playStatusCallback)
    }

    private fun registerPlayStatusListener() {
        playStatusHandler.onStimulateStart(
            playStatusCallback
        )
    }

    // canReuse false is a no-op. Otherwise lastStatus becomes 4 and lastIndex -1 while
    // lastIdentifier is kept; a following update with status 3 counts as changed and reaches
    // onMediaFsmActive with false.
    private fun restorePlayback(canReuse: Boolean, isPlaying: Boolean) {
        if (canReuse) {
            mClassVideoController.stopMedia(isPlaying)
            // 4 is the status kept after the media was stopped here
            lastStatus = 4
            lastIndex = -1
        }
    }

    private fun createViewModel(): ClassVideoViewModel {
        // Scoped to this fragment, so the view model lasts as long as the fragment.
        return ViewModelProviders.of(
            this, viewModelFactory
        )[ClassVideoViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
