/*
 * Base fragment that shows courseware pages in a KeynoteView supplied by a subclass and reports
 * board visibility to an optional CoursewareListener. onViewCreated wires the view to the view
 * model's interactor and courseware manager and shows loading. onActivityCreated starts feeding
 * keynotePage emissions to the view and registers for playback status. onDestroyView undoes the
 * view wiring and the playback registration.
 */
package com.edu.classroom.courseware.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.ClassroomType
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import javax.inject.Inject

abstract class BaseCourseWareFragment : Fragment() {
    /**
     * Lazy, so viewModelFactory is injected before the first access to viewModel.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CourseWareViewModel::class.java)
    }
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CourseWareViewModel>
    @Inject
    lateinit var coreHandler: ClassroomType
    @Inject
    lateinit var playStatusHandler: StimulateListener

    private var loadingCallback: CoursewareListener? = null
    private var isLoadingEnabled = true

    fun setCoursewareListener(listener: CoursewareListener?) {
        loadingCallback = listener
    }

    /**
     * Starts empty so the first page emission turns loading on.
     */
    private var currentPageId: String? = ""

    /**
     * Mirrors playback onto the keynote view: resume unpauses it, stop pauses it, and a play-state
     * change passes parentPosNS on as the start time.
     */
    private val playStatusListener = object : PlayerListenerAdapter() {
        override fun onResume() {
            super.onResume()
            getKeynoteView()?.setPaused(false)
        }

        override fun onStop() {
            super.onStop()
            getKeynoteView()?.setPaused(true)
        }

        override fun onPlayStateChanged(seekPos: Boolean, parentPosNS: Long) {
            super.onPlayStateChanged(seekPos, parentPosNS)
            getKeynoteView()?.setStartTime(parentPosNS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When getLayoutRes returns 0 no view is created, so onViewCreated and the keynote wiring
        // are skipped.
        return if (getLayoutRes() != 0) {
            inflater.inflate(getLayoutRes(), container, false)
        } else {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The board stays hidden until onKeynoteShown calls setLoading(false).
        setLoading(true)
        getKeynoteView()?.run {
            setKeynoteContext(viewModel.interactor)
            viewModel.coursewareManager.addListener(this)
            setKeynoteViewListener(object : KeynoteView.KeynoteViewListener {
                override fun onKeynoteError(uri: String?, errorCode: Int, exception: Throwable?) {
                    this@BaseCourseWareFragment.onKeynoteError(errorCode)
                }

                override fun onKeynoteShown(uri: String?, startTimeMs: Long, endTimeMs: Long) {
                    setLoading(false)
                }
            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.keynotePage.observe(viewLifecycleOwner, Observer<KeynotePage?> {
            // Loading is shown again only when no page id has been recorded yet, so moving from
            // one page to another keeps the board visible.
            if (currentPageId.isNullOrEmpty()) {
                setLoading(true)
            }
            currentPageId = it?.pageId
            getKeynoteView()?.showKeynote(it)
            isLoadingEnabled = false
        })
        // Paired with onStimulateEnd in onDestroyView.
        playStatusHandler.onStimulateStart(playStatusListener)
    }

    @CallSuper
    open fun setLoading(isLoading: Boolean) {
        loadingCallback?.onBoardVisibilityChanged(!isLoading)
    }

    /**
     * Only the error code is passed on; the uri and exception are dropped, and the board is
     * hidden.
     */
    open fun onKeynoteError(errorCode: Int) {
        loadingCallback?.onBoardVisibilityChanged(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d("CourseWareFragment", "onDestroyView")
        playStatusHandler.onStimulateEnd(playStatusListener)
        // Reverses the setup from onViewCreated: listener cleared, view reset, and view removed
        // from the courseware manager.
        getKeynoteView()?.run {
            setKeynoteViewListener(null)
            reset()
            viewModel.coursewareManager.removeListener(this)
        }
    }

    abstract fun getLayoutRes(): Int

    abstract fun getKeynoteView(): KeynoteView?
}
