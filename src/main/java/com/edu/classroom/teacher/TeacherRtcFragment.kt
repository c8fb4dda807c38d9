/*
 * Shows the teacher's video tile in a classroom screen, driven by LiveData from a TeacherPresenter
 * that supplies the teacher id, name, mic and camera settings and room state. When an id arrives,
 * the fragment subscribes to two texture-view streams for it: the teacher's own camera, keyed by
 * the id, and a live stream, keyed by the id plus ".liveapp". It swaps these views into a single
 * container, and the live stream takes precedence. The observers write shared fields that
 * updateCoverView reads to choose between the cover and the video, and that setMicVolume reads to
 * gate mic-level drawing. The presenter is created in onViewCreated, before any observer can fire.
 */
package com.edu.classroom.teacher

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.util.AuthViewHelper
import com.edu.classroom.util.MicViewUtils
import com.edu.classroom.teacher.rtc.TeacherRtcListener
import com.edu.classroom.teacher.widget.ECLiveCoverView
import com.edu.classroom.user.api.UserStateController

import edu.drariza.common.SettingStatus
import edu.drariza.user.TeacherState

import javax.inject.Inject

import kotlin.jvm.JvmField

class TeacherRtcFragment : Fragment() {
    @Inject
    @JvmField
    var userApi: UserStateController? = null
    /**
     * Must be injected before onViewCreated, because the presenter is built from this factory
     * there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TeacherPresenter>

    private lateinit var viewModel: TeacherPresenter

    /**
     * Last clamped volume drawn on the mic icon, kept so an unchanged level causes no redraw;
     * starts at 0.
     */
    private var micVolume: Int = 0
    private val defaultWidth = 280
    
    private var teacherId: String = ""
    private var teacherStreamId = ""
    /**
     * Starts as unknown, so volume updates are ignored until the media setting reports Enable.
     */
    private var micStatus = SettingStatus.SettingStatusUnknown
    /**
     * Teacher camera view, kept so the tile can fall back to it when the live stream's publish
     * state turns on.
     */
    private var teacherTextureView: TextureView? = null
    /**
     * Live-stream view; while this is non-null, the container is kept showing it instead of the
     * camera.
     */
    private var liveTextureView: TextureView? = null
    private var isInRoom = false
    private var cameraEnabled = false
    override fun onAttach(context: Context) {
        // Looks up a TeacherRtcListener host and registers this fragment with it before the
        // default attach runs.
        HostFinder.findHost(TeacherRtcListener::class.java, this).bindFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_teacher_rtc, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyNameTypeface()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeacherPresenter::class.java)

        viewModel.teacherId.observe(viewLifecycleOwner, Observer { id ->
            this.teacherId = id
            // For example, id "123" gives the stream key "123.liveapp", used for the live-stream
            // view and its publish state.
            teacherStreamId = "${teacherId}.liveapp"
            // Each id emission starts a new set of subscriptions keyed by that id.
            startTeacherStream(id)
        })

        viewModel.teacherName.observe(viewLifecycleOwner, Observer { name ->
            requireView().findViewById<TextView>(R.id.tvTeacherName).text = name ?: ""
        })

        viewModel.mediaSettingStatus.observe(viewLifecycleOwner, Observer { status ->
            applyMicStatus(status)
        })

        viewModel.classSettingStatus.observe(viewLifecycleOwner, Observer { status ->
            cameraEnabled = status == SettingStatus.SettingStatusEnable
            updateCoverView()
        })

        viewModel.teacherState.observe(viewLifecycleOwner, Observer { state ->
            isInRoom = state == TeacherState.TeacherStateInsideRoom
            updateCoverView()
        })
        // Applies the initial state: no texture views and not in room, so the name, mic and shadow
        // start hidden.
        updateCoverView()
    }

    private fun applyNameTypeface() {
        val typeface = UiConfig.get().fontSupport.getPrimaryTypeface()
        requireView().findViewById<TextView>(R.id.tvTeacherName).typeface = typeface
    }

    private fun startTeacherStream(id: String) {
        viewModel.apertureProvider.getTextureViewByUid(id, true).observe(viewLifecycleOwner, Observer<TextureView?> { textureView ->
            teacherTextureView = textureView
            // Without a live stream, the camera view replaces whatever the container holds, so it
            // keeps one child.
            if (liveTextureView == null) {
                view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.removeAllViews()
                textureView?.let {
                    AuthViewHelper.prepareView(it)
                    view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    updateCoverView()
                }
            } else {//直播流存在时，保证容器中显示的是直播流
                // If the live view is already a child, nothing changes; otherwise the container is
                // cleared and the live view re-added.
                if ((view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.indexOfChild(liveTextureView!!) ?: -1) != -1) {

                } else {
                    view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.removeAllViews()
                    liveTextureView?.let {
                        AuthViewHelper.prepareView(it)
                    }
                    view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.addView(liveTextureView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

            }
        })
        // A live-stream emission always clears the container first, so the live view displaces the
        // camera view.
        viewModel.apertureProvider.getTextureViewByUid(teacherStreamId, true).observe(viewLifecycleOwner, Observer<TextureView?> { textureView ->
            liveTextureView = textureView
            view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.removeAllViews()//直播流到达时替换容器中的画面
            textureView?.let {
                AuthViewHelper.prepareView(it)
                view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                updateCoverView()
            }
        })

        // getPublishState may return null, in which case no observer is registered; only a true
        // value acts.
        viewModel.apertureProvider.getPublishState(id)?.observe(viewLifecycleOwner, Observer<Boolean> { open ->
            if (open) {
                // Posting defers the swap until the container's pending work has run.
                view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.post(Runnable {
                    if (liveTextureView != null) {
                        if ((view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.indexOfChild(liveTextureView!!) ?: -1) != -1) {

                        } else {
                            view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.removeAllViews()
                            liveTextureView?.let {
                                AuthViewHelper.prepareView(it)
                            }
                            view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.addView(liveTextureView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    } else {
                        // With no live view, the container is only emptied here; the camera view
                        // is not re-added.
                        view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.removeAllViews()
                    }
                })
            }
        })

        viewModel.apertureProvider.getPublishState(teacherStreamId)?.observe(viewLifecycleOwner, Observer<Boolean> { open ->
            //直播流移除后，改为展示老师的视频流
            if (open) {
                view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.post(Runnable {
                    view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.removeAllViews()
                    teacherTextureView?.let {
                        AuthViewHelper.prepareView(it)
                        view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        updateCoverView()
                    }
                })
                // Cleared at once, before the posted swap runs, so later camera emissions take the
                // direct path above.
                liveTextureView = null
            }
        })

        // Every volume update from the stream is passed on with fromSDK set to true.
        viewModel.apertureProvider.getVolumeState(id).observe(viewLifecycleOwner, Observer<Int> { volume ->
            setMicVolume(volume, true)
        })
    }
    
    private fun updateCoverView() {
        view?.findViewById<ECLiveCoverView>(R.id.rtcLiveConverView)?.let { coverView ->
            val showVideo = (liveTextureView != null || teacherTextureView!= null) && cameraEnabled

            // INVISIBLE, unlike GONE, keeps the container's layout space while the cover sits over
            // it.
            if (coverView.shouldShow(isInRoom, showVideo)) {
                coverView.setVisibility(View.VISIBLE)
                view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.setVisibility(View.INVISIBLE)
            } else {
                coverView.setVisibility(View.GONE)
                view?.findViewById<RelativeLayout>(R.id.rlRtcTeacherContainer)?.setVisibility(View.VISIBLE)
            }
        }
        // The shadow, mic icon and name follow room presence alone, whatever the video state.
        if (isInRoom) {
            requireView().findViewById<ImageView>(R.id.iv_shadow).setVisibility(View.VISIBLE)
            requireView().findViewById<ImageView>(R.id.ivTeacherMic).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tvTeacherName).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ImageView>(R.id.ivTeacherMic).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tvTeacherName).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.iv_shadow).setVisibility(View.GONE)
        }
        // Forces the root to redraw after the visibility changes.
        view?.findViewById<ConstraintLayout>(R.id.rtcTeacherRoot)?.invalidate()
    }

    private fun applyMicStatus(mediaSettingStatus: SettingStatus) {
        // Stored so setMicVolume can ignore levels while the mic is not enabled.
        micStatus = mediaSettingStatus
        requireView().findViewById<ImageView>(R.id.ivTeacherMic).let { imageView ->
            MicViewUtils.applyMicIcon(imageView, mediaSettingStatus == SettingStatus.SettingStatusEnable, context)
        }
    }

    private fun setMicVolume(volume: Int, fromSDK: Boolean) {
        // Levels are dropped when the mic is off or unknown, so the icon never shows volume for a
        // muted mic.
        if (micStatus != SettingStatus.SettingStatusEnable)
            return
        val maxVolume = 100
        val effectiveVolume = 40
        // The raw level goes through MicViewUtils.clampVolume with 40 and 100 before it is
        // compared and drawn.
        val computeVolume = MicViewUtils.clampVolume(volume, effectiveVolume, maxVolume)

        // Identical clamped levels return early, so repeated SDK callbacks at one level cost no
        // redraw.
        if (micVolume == computeVolume) {
            return
        }
        micVolume = computeVolume

        requireView().findViewById<ImageView>(R.id.ivTeacherMic).let { imageView ->
            MicViewUtils.applyMicVolume(imageView, computeVolume, fromSDK)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
