/*
 * Binds one student tile in a recycler list to live user and stream data. bind first calls refresh
 * to detach the observers and stage-auth subscription left by the previous student. It then finds
 * a LifecycleOwner from the video container and registers new observers: nickname and device state
 * for every student, plus video texture, publish state and volume only for students on the top
 * stage. Device-state updates drive the hand-up animations and the camera and microphone
 * authorization icons in updateAuthViews. AuthStatusCallback shows courseware or paint permission
 * icons, which take precedence over the no-microphone-authorization icon.
 */
package com.edu.classroom.student

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.TextureView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.p
import com.edu.android.daliketang.R
import com.edu.classroom.GroupAuthCallback
import com.edu.classroom.base.device.FragmentUtils
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.edu.classroom.base.ui.view.board.PaintTagView
import com.edu.classroom.stage2.AppLogger
import com.edu.classroom.student.view.VolumeLineView
import com.edu.classroom.user.api.UserState2
import com.edu.classroom.user.api.UserStateController
import com.edu.classroom.user.api.isAudioServerEnabled
import com.edu.classroom.user.api.isVideoServerEnabled
import com.edu.classroom.util.AuthViewHelper
import edu.drariza.authorize.AuthStatus
import edu.drariza.authorize.AuthType
import edu.drariza.authorize.GroupAuth
import edu.drariza.stage.UserStageStatus
import edu.drariza.student.list.StudentStatus
import edu.drariza.user.UserCameraState
import edu.drariza.user.UserHandUpAttr
import edu.drariza.user.UserMicrophoneState
import kotlinx.android.extensions.LayoutContainer

/**
 * Keeps the last bound user id, view model and observer instances so refresh can remove exactly
 * those observers before the holder is reused for another student.
 */
class StudentViewHolder(
    override val containerView: View,
    private val userInfoManager: UserStateController
) : RecyclerView.ViewHolder(containerView),
    RtcStudentViewItem.ViewHolderCallback, LayoutContainer {

    val rtcContainer: View? = containerView.findViewById(R.id.flRtcContainer)
    /**
     * The observer fields are kept so refresh can pass the same instances back to removeObserver.
     */
    private var nameObserver: Observer<String>? = null
    private var statusObserver: Observer<StudentStatus?>? = null
    private var userStateObserver: Observer<UserState2.DeviceState>? = null
    private var rtcViewObserver: Observer<TextureView?>? = null
    private var streamEnabledObserver: Observer<Boolean>? = null
    private var volumeObserver: Observer<Int>? = null
    /**
     * Last device state received; AuthStatusCallback reads it to re-run updateAuthViews after the
     * permission icons change.
     */
    private var userState: UserState2.DeviceState? = null
    /**
     * Previous hand-up attribute; a new device state plays an animation only when its handUpStatus
     * differs from this one.
     */
    private var handUpAttr: UserHandUpAttr? = null
    private var viewModel: StudentViewModel? = null
    private var userId: String? = null
    private var lastUpdateTime: Long = 0
    private var userInfoWrapper: UserInfoWrapper? = null

    /**
     * The branch taken depends on the stage status in userInfo at bind time, so a status change
     * needs a new bind to switch between the bottom-stage placeholder and the live video tile.
     */
    fun bind(userInfo: UserInfoWrapper, viewModel: StudentViewModel) {
        // Runs before userId and viewModel are overwritten, because refresh looks up the old
        // LiveData by the previous id; after the assignments it would detach nothing from the old
        // student.
        refresh()
        val dataJson = userInfo.userInfo
        userInfoWrapper = userInfo
        this.viewModel = viewModel
        userId = dataJson.user_id

        // 设置圆角轮廓并裁剪
        containerView.findViewById<FrameLayout>(R.id.flRtcContainer).outlineProvider =
            OutlineRoundProvider(5f)
        containerView.findViewById<FrameLayout>(R.id.flRtcContainer).clipToOutline = true
        val lifecycleOwner: LifecycleOwner? =
            containerView.findViewById<FrameLayout>(R.id.flRtcContainer)?.let { FragmentUtils.findLifecycleOwner(it) }
        lastUpdateTime = System.currentTimeMillis()
        // Without a lifecycle owner no observer or stage-auth subscription is registered, though
        // the id and view model are already stored for the next refresh.
        if (lifecycleOwner == null) return

        observeUser(lifecycleOwner, dataJson.user_id)
        fetchStageAuth(dataJson.user_id, dataJson.status)
        // Bottom-stage students get the default head image, an enabled volume line and an empty
        // video container instead of live video.
        if (dataJson.status == UserStageStatus.UserStageStatusOnBottomPositionStage
            || dataJson.status == UserStageStatus.UserStageStatusOnBottomDefaultStage
        ) {
            resetDefaultViews()
            containerView.findViewById<ImageView>(R.id.iv_default_head).isVisible = true
            containerView.findViewById<ImageView>(R.id.iv_default_head)
                .setImageResource(R.drawable.ic_stage_default)
            containerView.findViewById<VolumeLineView>(R.id.volume_line).setEnable(true)
            containerView.findViewById<FrameLayout>(R.id.flRtcContainer)?.removeAllViews()
            containerView.findViewById<FrameLayout>(R.id.flRtcContainer)?.invalidate()
        } else if (dataJson.status == UserStageStatus.UserStageStatusOnTopStage) {
            // The lambda parameter is the texture view for this uid; null emissions are ignored
            // and leave the container as it is.
            rtcViewObserver = Observer<TextureView?> { removeAllViews ->
                removeAllViews ?: return@Observer
                // 纹理视图尚未在容器中时重新挂载
                val inFront =
                    containerView.findViewById<FrameLayout>(R.id.flRtcContainer)
                        .indexOfChild(removeAllViews) != -1
                // Re-attaching only when the view is absent avoids clearing and re-adding the same
                // view on repeated emissions.
                if (!inFront) {
                    containerView.findViewById<FrameLayout>(R.id.flRtcContainer)
                        ?.removeAllViews()
                    // A View that still has a parent cannot be added to another, so it is detached
                    // first; -1, -1 is MATCH_PARENT for both width and height.
                    AuthViewHelper.detachFromParent(removeAllViews)
                    containerView.findViewById<FrameLayout>(R.id.flRtcContainer)
                        ?.addView(removeAllViews, -1, -1)
                    containerView.findViewById<FrameLayout>(R.id.flRtcContainer)?.invalidate()
                }
            }
            viewModel.apertureProvider.getTextureViewByUid(dataJson.user_id)
                .observe(lifecycleOwner, rtcViewObserver!!)
            // When the publish state reports true, the container is emptied; false or null leaves
            // it untouched.
            streamEnabledObserver = Observer { enabled ->
                if (enabled == true) {
                    containerView.findViewById<FrameLayout>(R.id.flRtcContainer)?.removeAllViews()
                    containerView.findViewById<FrameLayout>(R.id.flRtcContainer)?.invalidate()
                }
            }
            // getPublishState may return null, so this observer is registered only when a LiveData
            // exists.
            viewModel.apertureProvider.getPublishState(dataJson.user_id)
                ?.observe(
                    lifecycleOwner,
                    streamEnabledObserver!!
                )
            volumeObserver = Observer { volume ->
                containerView.findViewById<VolumeLineView>(
                    R.id.volume_line
                ).setVolumeValue(volume)
            }
            viewModel.apertureProvider.getVolumeState(dataJson.user_id)
                .observe(lifecycleOwner, volumeObserver!!)
        }
    }

    /**
     * Observes the user entry found by uid; a null nickname is shown as an empty string.
     */
    private fun observeUser(lifecycleOwner: LifecycleOwner, uid: String) {
        val userInfo =
            userInfoManager.findUser(uid)
        nameObserver = Observer {
            containerView.findViewById<TextView>(R.id.tvStudentName)?.text = it ?: ""
        }
        userInfo.nicknameLiveData.observe(lifecycleOwner, nameObserver!!)
        userStateObserver = Observer { user ->
            if (user.handUpStatus != handUpAttr) {
                if (user.handUpStatus?.is_hand_up == true) {
                    playHandUpAnimation()
                } else {
                    playHandDownAnimation()
                }
                handUpAttr = user.handUpStatus
            }
            // Stored before updateAuthViews so AuthStatusCallback later works from this same
            // state.
            userState = user
            updateAuthViews(user.microphoneState, user.cameraState)
            AppLogger.info(
                "student uid : $uid audio {push : ${userState?.microphoneState?.enable_push_audio} open :${userState?.microphoneState?.microphone_open} auth:${userState?.microphoneState?.has_auth} }" +
                        " video {push : ${userState?.cameraState?.enable_push_video} open :${userState?.cameraState?.camera_open} auth:${userState?.cameraState?.has_auth} }" +
                        " viewholder: ${this.hashCode()}"
            )
        }
        userInfo.rotateInfoLiveData.observe(lifecycleOwner, userStateObserver!!)
    }

    /**
     * Subscribes under the "stage" key, which refreshStage unsubscribes, so the two keys must
     * match. The callback captures the stage status at this moment.
     */
    private fun fetchStageAuth(uid: String?, status: UserStageStatus) {
        val id = uid ?: return
        viewModel?.subscribe(
            id,
            "stage",
            AuthStatusCallback(id, this, id, status)
        )
    }

    private fun refreshStage(uid: String?) {
        val id = uid ?: return
        viewModel?.unsubscribe(id, "stage")
    }

    /**
     * Baseline that updateAuthViews and the bottom-stage branch build on: volume line shown;
     * overlay, default head and no-audio icon hidden.
     */
    private fun resetDefaultViews() {
        containerView.findViewById<VolumeLineView>(R.id.volume_line).isVisible = true
        containerView.findViewById<RelativeLayout>(R.id.fl_close_camera).isVisible = false
        containerView.findViewById<ImageView>(R.id.iv_default_head).isVisible = false
        containerView.findViewById<ImageView>(R.id.iv_no_audio_authorization).isVisible = false
    }

    /**
     * Only top-stage students are affected; a missing wrapper or any other status returns without
     * touching views.
     */
    private fun updateAuthViews(
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?
    ) {
        val status = userInfoWrapper?.userInfo?.status
        if (status != UserStageStatus.UserStageStatusOnTopStage) {
            return
        }

        resetDefaultViews()
        // A null state or a null has_auth counts as lacking authorization.
        val audioNoAuth = microphoneState?.has_auth != true
        val videoNoAuth = cameraState?.has_auth != true

        // With neither camera nor microphone authorized, the closed-camera overlay shows the
        // no-authorization image, the volume line is hidden, and the rest of the method is
        // skipped.
        if (videoNoAuth && audioNoAuth) {
            containerView.findViewById<VolumeLineView>(R.id.volume_line).isVisible = false
            containerView.findViewById<RelativeLayout>(R.id.fl_close_camera).isVisible = true
            containerView.findViewById<ImageView>(R.id.iv_camera_auth).isVisible = true
            containerView.findViewById<ImageView>(R.id.iv_close_camera)
                .setImageResource(R.drawable.ic_rtc_no_auth)
            containerView.findViewById<ImageView>(R.id.iv_no_audio_authorization).isVisible =
                false
            return
        }

        // Restores the regular closed-camera image in case an earlier call set the no-auth image.
        containerView.findViewById<ImageView>(R.id.iv_close_camera)
            .setImageResource(R.drawable.icon_close_camera)
        // The overlay is hidden only when video is server-enabled; the camera-auth badge follows
        // videoNoAuth in both branches.
        if (cameraState?.isVideoServerEnabled() == true) {
            containerView.findViewById<RelativeLayout>(R.id.fl_close_camera).isVisible = false
            containerView.findViewById<ImageView>(R.id.iv_camera_auth).isVisible = videoNoAuth
        } else {
            containerView.findViewById<RelativeLayout>(R.id.fl_close_camera).isVisible = true
            containerView.findViewById<ImageView>(R.id.iv_camera_auth).isVisible =
                videoNoAuth
        }
        // Enabled audio shows an active volume line. Otherwise the line is disabled and either
        // hidden behind the no-audio icon (no authorization) or shown without it.
        if (microphoneState?.isAudioServerEnabled() == true) {
            containerView.findViewById<VolumeLineView>(R.id.volume_line).setEnable(true)
            containerView.findViewById<VolumeLineView>(R.id.volume_line).isVisible = true
            containerView.findViewById<ImageView>(R.id.iv_no_audio_authorization).isVisible =
                false
        } else {
            containerView.findViewById<VolumeLineView>(R.id.volume_line).setEnable(false)
            if (audioNoAuth) {
                containerView.findViewById<VolumeLineView>(R.id.volume_line).isVisible = false
                // The no-audio icon stays hidden while the function-auth or paint icon is visible,
                // matching the precedence applied in AuthStatusCallback.
                if (containerView.findViewById<ImageView>(R.id.iv_func_auth)?.isVisible == true
                    || containerView.findViewById<PaintTagView>(R.id.iv_paint_color)?.isVisible == true
                ) {
                    return
                }
                containerView.findViewById<ImageView>(R.id.iv_no_audio_authorization).isVisible =
                    true
            } else {
                containerView.findViewById<VolumeLineView>(R.id.volume_line).isVisible = true
                containerView.findViewById<ImageView>(R.id.iv_no_audio_authorization).isVisible =
                    false
            }
        }
    }

    /**
     * Handles group-auth results for one student; status is the value captured when the
     * subscription was made, not the holder's current binding.
     */
    class AuthStatusCallback(
        private val userId: String,
        private val holder: StudentViewHolder,
        private val logUserId: String,
        private val status: UserStageStatus?
    ) : GroupAuthCallback {

        override fun onGroupAuth(data: GroupAuth?) {
            // A null result or missing map is treated below as lacking courseware authorization.
            val auth = data?.UserAuthMap?.get(userId)
            AppLogger.info("fun auth: $logUserId, stage=$status auth:$auth")
            if (status == UserStageStatus.UserStageStatusOnTopStage) {
                val authStatus = auth?.AuthMap?.get(AuthType.AuthTypeCourseware.value)
                    ?.auth_status
                // Only AuthStatusFullAuth for the courseware type counts as full. In that case the
                // helper updates the function-auth icon and the paint icon is hidden; otherwise
                // the reverse happens.
                if (auth == null || authStatus == null || authStatus.value != AuthStatus.AuthStatusFullAuth.value) {
                    holder.containerView.findViewById<ImageView>(R.id.iv_func_auth)?.isVisible =
                        false
                    holder.containerView.findViewById<PaintTagView>(R.id.iv_paint_color)
                        ?.let { AuthViewHelper.updateAuthView(it, auth, null, it) }
                } else {
                    holder.containerView.findViewById<PaintTagView>(R.id.iv_paint_color)?.isVisible =
                        false
                    holder.containerView.findViewById<ImageView>(R.id.iv_func_auth)
                        ?.let { AuthViewHelper.updateAuthView(it, auth, it, null) }
                }

                //如果设置了权限项，就不显示麦克风权限项
                if (holder.containerView.findViewById<ImageView>(R.id.iv_func_auth)?.isVisible == true
                    || holder.containerView.findViewById<PaintTagView>(R.id.iv_paint_color)?.isVisible == true
                ) {
                    holder.containerView.findViewById<ImageView>(R.id.iv_no_audio_authorization).isVisible =
                        false
                    return
                }

                // Once neither permission icon is visible, updateAuthViews is re-run so the
                // no-audio icon it suppressed earlier can appear. This is skipped when microphone
                // auth is granted or no device state has arrived yet.
                if (holder.userState?.microphoneState?.has_auth != true) {
                    holder.userState?.let {
                        holder.updateAuthViews(
                            it.microphoneState,
                            it.cameraState
                        )
                    }
                }
            } else {
                // Students off the top stage never show either permission icon.
                holder.containerView.findViewById<ImageView>(R.id.iv_func_auth)?.isVisible = false
                holder.containerView.findViewById<PaintTagView>(R.id.iv_paint_color)?.isVisible =
                    false
            }
        }
    }

    /**
     * Makes the icon visible first, then slides it from an offset to its resting position with a
     * 340 ms overshoot while it fades in over 120 ms; both animators run together.
     */
    private fun playHandUpAnimation() {
        containerView.findViewById<ImageView>(R.id.ivHandUp).visibility =
            View.VISIBLE
        val height = p.a(containerView.findViewById<ImageView>(R.id.ivHandUp).context, 12f)
                .toFloat()

        val translate = ObjectAnimator.ofFloat(
            containerView.findViewById<ImageView>(R.id.ivHandUp),
            "translationY", height, 0f
        )
        translate.interpolator = OvershootInterpolator(1.09f)
        translate.duration = 340


        val fade = ObjectAnimator.ofFloat(
            containerView.findViewById<ImageView>(R.id.ivHandUp), "alpha", 0f, 1f
        )
        fade.interpolator = LinearInterpolator()
        fade.duration = 120

        val set = AnimatorSet()
        set.playTogether(translate, fade)
        set.start()
    }

    /**
     * Mirrors the hand-up animation by sliding down and fading out; on end it sets GONE so the
     * icon no longer takes layout space.
     */
    private fun playHandDownAnimation() {
        val height = p.a(containerView.findViewById<ImageView>(R.id.ivHandUp).context, 12f)
                .toFloat()

        val translate = ObjectAnimator.ofFloat(
            containerView.findViewById<ImageView>(R.id.ivHandUp),
            "translationY", 0f, height
        )
        translate.interpolator = OvershootInterpolator(1.09f)
        translate.duration = 340

        val fade = ObjectAnimator.ofFloat(
            containerView.findViewById<ImageView>(R.id.ivHandUp), "alpha", 1f, 0f
        )
        fade.interpolator = LinearInterpolator()
        fade.duration = 120

        val set = AnimatorSet()
        set.playTogether(translate, fade)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                containerView.findViewById<ImageView>(R.id.ivHandUp).visibility = View.GONE
            }
        })
        set.start()
    }

    /**
     * Detaches the observers registered by the last bind and cancels its stage subscription; it
     * does nothing if no student has been bound yet. Removal looks up each LiveData again by the
     * stored id, so it only takes effect when those calls return the instances the observers were
     * added to.
     */
    override fun refresh() {
        val id = userId ?: return
        rtcViewObserver?.let { viewModel?.apertureProvider?.getTextureViewByUid(id)?.removeObserver(it) }
        streamEnabledObserver?.let { viewModel?.apertureProvider?.getPublishState(id)?.removeObserver(it) }
        volumeObserver?.let { viewModel?.apertureProvider?.getVolumeState(id)?.removeObserver(it) }

        refreshStage(id)
        val userInfo = userInfoManager.findUser(id)
        nameObserver?.let { userInfo.nicknameLiveData.removeObserver(it) }
        statusObserver?.let { userInfo.studentStatusLiveData.removeObserver(it) }
        userStateObserver?.let { userInfo.rotateInfoLiveData.removeObserver(it) }
    }
}
