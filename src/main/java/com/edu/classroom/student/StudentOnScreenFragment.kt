/*
 * Shows off-stage students as items inside a coordinate container, placing each by relative
 * coordinates and tracking its video texture, volume, device state and group authorization. The
 * fragment sets itself as the repository's offStageListener in onViewCreated and clears it in
 * onDestroyView. In between, repository callbacks add, move, animate, swap and remove the per-user
 * items. Every observer stored for a user sits in a map keyed by uid, so clearUserObservers can
 * detach it before rebinding or on removal. When the view model's liveData emits true, removeUser
 * runs for every uid key in the texture observer map.
 */
package com.edu.classroom.student

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.edu.android.daliketang.R
import com.edu.classroom.FadeSlideAnimator
import com.edu.classroom.GroupAuthCallback
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.board.BoardCallback
import com.edu.classroom.util.AuthViewHelper
import com.edu.classroom.util.MicViewUtils
import com.edu.classroom.util.ViewOffset
import com.edu.classroom.util.ViewSize
import com.edu.classroom.util.ViewTransitionHelper
import com.edu.classroom.stage2.StageEventReporter
import com.edu.classroom.student.di.StudentOnScreenFragmentCallback
import com.edu.classroom.student.stage.StageCallbackHub
import com.edu.classroom.student.stage.ViewUIInfo
import com.edu.classroom.user.api.UserStateController
import com.edu.classroom.user.api.UserState2

import edu.drariza.authorize.GroupAuth
import edu.drariza.stage.UserStageInfo
import edu.drariza.user.UserHandUpAttr

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_out_screen.*

class StudentOnScreenFragment : Fragment(), StageCallbackHub.StageOffListener {
    // viewModel is built lazily from this factory, so the factory must be injected before
    // onViewCreated first reads viewModel.
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StudentViewModel>

    // Supplies each user's rotateInfoLiveData, which feeds the device-state observer built in
    // bindUserObservers.
    @Inject
    lateinit var userInfoManager: UserStateController
    @Inject
    lateinit var boardManager: BoardCallback
    // Screen position of coordinate_container, refreshed by captureContainerOffset. Screen
    // coordinates from ViewUIInfo have these values subtracted to become container-local margins.
    // For example, screenX 500 with offsetX 120 gives a margin of 380.
    private var offsetX = 0
    private var offsetY = 0
    private val viewModel by lazy {
        ViewModelProviders.of(this,
            viewModelFactory).get(StudentViewModel::class.java)
    }

    // Read through the repository on every access and may be null. Both callers guard this with a
    // fallback when it returns null.
    val stageDelegate: StageCallbackHub.StageSwapListener?
        get() = viewModel.studentRepository.swapListener
    val stageAdapter: StageCallbackHub.UserStageListener?
        get() = viewModel.studentRepository.userListener

    private val configKey = ClassroomConfig.get().accountInfo.tagSupplier.invoke()

    // Clearing stores null instead of removing the key, so a uid stays in these maps after its
    // observers are detached. The liveData handler loops over the keys of this map.
    private val mOutScreenTextureObs = HashMap<String, Observer<TextureView?>?>()
    private val volumeObservers = HashMap<String, Observer<Int>?>()
    private val authObservers = HashMap<String, Observer<UserState2.DeviceState>?>()
    // Last volume that was drawn for each uid. A missing entry counts as 0, so a first emission of
    // 0 does not redraw the mic icon.
    private val lastVolMap = HashMap<String, Int>()
    // Last hand-up status seen per uid. It is compared with each device-state emission so the
    // hand-up icon only animates when the status changes. removeUser drops the entry, so the next
    // item for that uid starts fresh.
    private var handUpAttrMap = HashMap<String, UserHandUpAttr?>()

    // Connects the fragment to its host's StudentOnScreenFragmentCallback before the normal attach
    // runs.
    override fun onAttach(context: Context) {
        HostFinder.findHost(StudentOnScreenFragmentCallback::class.java, this)
                .attachTo(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_out_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers for the stage callbacks below. The registration only lasts while the view
        // exists, because onDestroyView clears it.
        viewModel.studentRepository.offStageListener = this
        viewModel.liveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isOpen: Boolean) {
                // Only true clears the items. False leaves every current item in place.
                if (isOpen) {
                    for (userId in mOutScreenTextureObs.keys) {
                        removeUser(userId)
                    }
                }
            }
        })
    }

    // For each of the three observer maps, removes the stored observer from its LiveData and then
    // stores null. A uid with nothing bound only has null written.
    private fun clearUserObservers(uid: String) {
        var observer = mOutScreenTextureObs[uid]
        observer?.let {
            viewModel.apertureProvider.getTextureViewByUid(uid).removeObserver(it)
        }
        mOutScreenTextureObs[uid] = null

        var authObserver = authObservers[uid]
        authObserver?.let {
            userInfoManager.findUser(uid).rotateInfoLiveData.removeObserver(it)
        }
        authObservers[uid] = null

        var volumeObserver = volumeObservers[uid]
        volumeObserver?.let {
            viewModel.apertureProvider.getVolumeState(uid).removeObserver(it)
        }
        volumeObservers[uid] = null
    }

    // container is the item's RelativeLayout. Its child at index 0 is the video TextureView, which
    // the texture observer in onUserViewChanged keeps at that index.
    private fun bindUserObservers(uid:String, micIon: ImageView,
                                        audioAuthIv:ImageView,
                                        closeCameraLayout:View,
                                        cameraAuthIv:ImageView, container:ViewGroup) {
        val volumeObserver = object : Observer<Int> {
            override fun onChanged(volume: Int) {
                var validVolume = MicViewUtils.clampVolume(volume, 0, 100)
                val lastVolume = lastVolMap[uid] ?: 0
                // Only a volume that differs from the stored one redraws the mic icon, but the
                // container is invalidated on every emission.
                if (lastVolume != validVolume) {
                    lastVolMap[uid] = validVolume
                    MicViewUtils.showVolume(micIon, validVolume, true)
                }
                container.invalidate()
            }
        }
        viewModel.apertureProvider.getVolumeState(uid)
                .observe(viewLifecycleOwner, volumeObserver)
        val authObserver = object : Observer<UserState2.DeviceState> {
            override fun onChanged(deviceState: UserState2.DeviceState) {
                // Compares the nullable is_hand_up with the stored value, so null against a
                // missing entry is no change. A change to true fades the hand-up icon in, and any
                // other change fades it out.
                if (deviceState.handUpStatus?.is_hand_up != handUpAttrMap[uid]?.is_hand_up) {
                    if (deviceState.handUpStatus?.is_hand_up == true) {
                        FadeSlideAnimator.show(container.findViewById(R.id.ivHandUpOutScreen))
                    } else {
                        FadeSlideAnimator.hide(container.findViewById(R.id.ivHandUpOutScreen))
                    }
                    handUpAttrMap[uid] = deviceState.handUpStatus
                }
                //hide surface
                if (!deviceState.isCameraOn()) {
                    // Hides the video at index 0 while the camera is off and shows the
                    // close-camera layout in its place.
                    container[0].visibility = View.INVISIBLE
                    closeCameraLayout.visibility = View.VISIBLE
                } else {
                    container[0].visibility = View.VISIBLE
                    closeCameraLayout.visibility = View.GONE
                }
                // Without microphone authorization, the audio badge is shown and showMicState gets
                // true instead of the device's microphone state.
                if(deviceState.microphoneState?.has_auth != true) {
                    audioAuthIv.visibility = View.VISIBLE
                    MicViewUtils.showMicState(micIon, true, context)
                } else {
                    audioAuthIv.visibility = View.GONE
                    MicViewUtils.showMicState(micIon, deviceState.isMicrophoneOn(), context)
                }
                cameraAuthIv.visibility = if (deviceState.cameraState?.has_auth != true) View.VISIBLE else View.GONE
                container.invalidate()
            }
        }
        // Like the other observers, this one is tied to the view lifecycle, so it is detached by
        // clearUserObservers or view destruction.
        userInfoManager.findUser(uid).rotateInfoLiveData.observe(viewLifecycleOwner, authObserver)
        // Stored so clearUserObservers can detach exactly these instances later.
        volumeObservers[uid] = volumeObserver
        authObservers[uid] = authObserver
    }

    // Builds a new item when the container has no child for the uid; otherwise it only moves the
    // existing one through onUserToPosition.
    override fun onUserViewChanged(userInfo: UserStageInfo, viewInfo: ViewUIInfo) {
        if (coordinate_container == null) return
        // The offset must be current before any screen coordinate in viewInfo is turned into a
        // margin for the entry animation.
        captureContainerOffset()
        val lifeCycleOwner = viewLifecycleOwner
        val uid = userInfo.user_id
        val parent = coordinate_container
        if (parent.getChildView(uid) == null) {
            val view = layoutInflater.inflate(R.layout.aperture_layout_out_srceen_item, null)
            val rlout = view as RelativeLayout
            val nameTv = view.findViewById<TextView>(R.id.tv_name)
            val handUpContainer = view.findViewById<View>(R.id.rlHandUpContainerOutScreen)
            val micIon = view.findViewById<ImageView>(R.id.iv_mic)
            val shadow = view.findViewById<View>(R.id.iv_shadow)
            val closeCameraLayout = view.findViewById<View>(R.id.rl_close_camera)
            val closeCameraIv = view.findViewById<ImageView>(R.id.iv_close_camera)
            val cameraAuthIv = view.findViewById<ImageView>(R.id.iv_camera_auth)
            val audioAuthIv = view.findViewById<ImageView>(R.id.iv_audio_auth)
            val funcAuthGroup = view.findViewById<FrameLayout>(R.id.iv_func_auth_group)
            // swallows clicks on the item
            rlout.setOnClickListener {
            }

            // The child is registered before updateRates and before the snapshot code reads
            // rlout.layoutParams.
            parent.setChildView(rlout, userInfo.user_id)
            // Positions arrive as integers on a 0 to 10000 scale. For example, top_left.x 2500
            // becomes 0.25 of the container.
            parent.updateRates(userInfo.user_id,
                    PointF(userInfo.position.top_left.x.toRelativeCoordinate(),
                            userInfo.position.top_left.y.toRelativeCoordinate()),
                    PointF(userInfo.position.bottom_right.x.toRelativeCoordinate(),
                            userInfo.position.bottom_right.y.toRelativeCoordinate()))
            handUpContainer.visibility = View.VISIBLE
            // Whatever string this LiveData emits is shown as the name. The first emission also
            // reveals the name, mic and shadow views.
            viewModel.apertureProvider.getStreamUrl(userInfo.user_id).observe(lifeCycleOwner,
                    object : Observer<String> {
                override fun onChanged(u: String?) {
                    nameTv.text = u
                    nameTv.visibility = View.VISIBLE
                    micIon.visibility = View.VISIBLE
                    shadow.visibility = View.VISIBLE
                }
            })

            // cover the texture with a snapshot until the move animation is done
            viewModel.apertureProvider.getTextureViewByUid(userInfo.user_id).getValue()?.let {
                // Uses the supplied coverImageView when there is one, or when either screen
                // coordinate is -1. Otherwise it snapshots the texture at the larger of the
                // viewInfo size and the item's layout size.
                val cover = if (viewInfo.coverImageView != null
                        || viewInfo.screenX == -1 || viewInfo.screenY == -1) {
                    viewInfo.coverImageView
                } else {
                    ViewTransitionHelper.snapshot(it, Math.max(viewInfo.width, rlout.layoutParams.width), Math.max(viewInfo.height, rlout.layoutParams.height),
                            context)
                }
                // Inserted at index 0 so the overlays stay above the video, and so container[0] in
                // bindUserObservers refers to it.
                rlout.addView(it.also { v -> AuthViewHelper.prepare(v)}, 0, ViewGroup.LayoutParams(-1, -1))
                // The entry animation only runs when a start position on screen is known. It grows
                // the item from the viewInfo size and offset to the child's own size and margins.
                if (viewInfo.screenX != -1 && viewInfo.screenY != -1) {
                    val mimicView = parent.getChildView(userInfo.user_id) ?: return
                    val mimicStartLayout = mimicView.layoutParams as ViewGroup.MarginLayoutParams
                    cover?.let {
                        rlout.addView(it, ViewGroup.LayoutParams(-1, -1))
                    }
                    ViewTransitionHelper.animate(rlout,
                            ViewSize(viewInfo.width, viewInfo.height, mimicView.layoutParams.width, mimicView.layoutParams.height),
                            ViewOffset(viewInfo.screenX - offsetX, viewInfo.screenY - offsetY,
                                    mimicStartLayout.leftMargin, mimicStartLayout.topMargin),
                            onDone = {
                                cover?.let {
                                    // The cover stays 50 ms past the end of the animation before
                                    // it is removed.
                                    rlout.postDelayed({ rlout.removeView(cover) }, 50)
                                }
                            })
                }
            }

            // puts the newest texture view of the user at the bottom of the item
            var observer = Observer<TextureView?> { t ->
                if (t == null || rlout[0] == t) return@Observer
                if (rlout[0] is TextureView) {
                    rlout.removeViewAt(0)
                }
                AuthViewHelper.prepare(t)
                rlout.addView(t, 0, ViewGroup.LayoutParams(-1, -1))
            }

            val uid = userInfo.user_id
            // Any observers still stored for this uid are detached before new ones are bound, so
            // one uid never has two sets of this fragment's observers.
            clearUserObservers(uid)
            bindUserObservers(uid, micIon, audioAuthIv, closeCameraLayout, cameraAuthIv, rlout)

            viewModel.apertureProvider.getTextureViewByUid(userInfo.user_id).observe(lifeCycleOwner, observer)
            mOutScreenTextureObs[userInfo.user_id] = observer

            StageEventReporter.reportFrameOut(userInfo.user_id)
            // Registers the "keynote" group authorization callback. removeUser unsubscribes the
            // same uid and key.
            viewModel.subscribe(userInfo.user_id, "keynote", object : GroupAuthCallback {
                override fun onGroupAuth(groupAuth: GroupAuth?) {
                    // A missing map or a missing entry for this user passes null to bindAuth.
                    val userAuth = groupAuth?.UserAuthMap?.get(userInfo.user_id)
                    AuthViewHelper.bindAuth(
                        funcAuthGroup,
                        userAuth,
                        rlout.findViewById(R.id.iv_func_auth),
                        rlout.findViewById(R.id.iv_func_auth_color)
                    )
                }
            })
        } else {
            // already shown: only move it
            onUserToPosition(userInfo)
        }
    }

    override fun onUserOff(user: UserStageInfo) {
        // The user's item is removed first, and the frame-out-back event is reported afterwards.
        removeUser(user.user_id)
        StageEventReporter.reportFrameOutBack(user.user_id)
    }

    private fun removeUser(uid: String) {
        // Observers are detached and the hand-up cache is dropped before the child view leaves the
        // container and the keynote subscription ends.
        clearUserObservers(uid)
        handUpAttrMap.remove(uid)
        coordinate_container?.removeChildView(uid)
        coordinate_container?.invalidate()
        viewModel.unsubscribe(uid, "keynote")
    }

    override fun onUserToPosition(users: UserStageInfo) {
        // With no child for the uid, only the relative rates are stored, so an item created later
        // can use them. With a child, it animates from the old margins to the new ones.
        if (coordinate_container == null) return
        val mimicView = coordinate_container.getChildView(users.user_id)
        if (mimicView == null) {
            coordinate_container.updateRates(users.user_id, PointF(users.position.top_left.x.toRelativeCoordinate(),
                    users.position.top_left.y.toRelativeCoordinate()), PointF(users.position.bottom_right.x.toRelativeCoordinate(),
                    users.position.bottom_right.y.toRelativeCoordinate()))
            return
        }
        val mimicStartLayout = mimicView.layoutParams as ViewGroup.MarginLayoutParams
        // The start margins are copied into locals before updateRates, so they can be compared
        // with the margins read after it.
        val (startX, startY) = mimicStartLayout.leftMargin to mimicStartLayout.topMargin

        coordinate_container.updateRates(users.user_id, PointF(users.position.top_left.x.toRelativeCoordinate(),
                users.position.top_left.y.toRelativeCoordinate()), PointF(users.position.bottom_right.x.toRelativeCoordinate(),
                users.position.bottom_right.y.toRelativeCoordinate()))

        val view = coordinate_container.getChildView(users.user_id)
                ?: return

        val mimicEndLayout = view.layoutParams as ViewGroup.MarginLayoutParams
        // Nothing moves when both margins are unchanged.
        if (startX == mimicEndLayout.leftMargin && startY == mimicEndLayout.topMargin) return
        // Start and end sizes are equal, so this animation only moves the item.
        ViewTransitionHelper.animate(mimicView,
                ViewSize(mimicEndLayout.width, mimicEndLayout.height,
                        mimicEndLayout.width, mimicEndLayout.height),
                ViewOffset(startX, startY, mimicEndLayout.leftMargin, mimicEndLayout.topMargin),
                onDone = {
                })
    }

    // Moves the old user's item, covered by a snapshot, to where stageAdapter reports the new
    // user's view. If either the item or that view info is missing, it removes the old user and
    // adds the new one right away, without animating.
    override fun onUserSwapped(oldUser: UserStageInfo, newUser: UserStageInfo) {
        if (coordinate_container == null) return
        val view: View? = coordinate_container.getChildView(oldUser.user_id)
        val parent = view as? ViewGroup
        val viewInfo = stageAdapter?.findViewInfo(newUser.user_id)
        if (parent == null || viewInfo == null) {
            onUserOff(oldUser)
            stageAdapter?.addUser(newUser)
            return
        }
        val layout = parent.layoutParams as ViewGroup.MarginLayoutParams
        // Index 0 holds the video when one was added. Anything else there gives null, which is
        // passed to snapshot.
        val texture = parent[0] as? TextureView
        val cover = ViewTransitionHelper.snapshot(texture, layout.width, layout.height, context)
        // Added last, so the snapshot sits above the video while the item moves.
        parent.addView(cover)
        ViewTransitionHelper.animate(parent,
                ViewSize(layout.width, layout.height, viewInfo.width, viewInfo.height),
                ViewOffset(layout.leftMargin, layout.topMargin,
                        viewInfo.screenX - offsetX, viewInfo.screenY - offsetY),
                onDone = {
                    coordinate_container?.postDelayed(
                            {
                                // Runs 300 ms after the animation ends. The new user is added at
                                // the end of the animation, so the old item briefly overlaps the
                                // new one.
                                parent.removeView(cover)
                                onUserOff(oldUser)
                            }, 300)
                    stageAdapter?.addUser(newUser)
                })
        // The label views are hidden as soon as the animation starts, so only the snapshot is
        // visible while the item moves.
        val nameTextView: TextView? = parent.findViewById(R.id.tv_name)
        val handUpContainer: View? = parent.findViewById(R.id.rlHandUpContainerOutScreen)
        val micTextView: ImageView? = parent.findViewById(R.id.iv_mic)
        nameTextView?.visibility = View.GONE
        handUpContainer?.visibility = View.GONE
        micTextView?.visibility = View.GONE
    }

    // Does the same move as onUserSwapped, but the target comes from stageDelegate.getViewInfo and
    // the new user goes to onUserMovedToTop. The cleanup delay is 50 ms, and the labels stay
    // visible.
    override fun onUserReplaced(oldUser: UserStageInfo, newUser: UserStageInfo) {
        if (coordinate_container == null) return
        val view: View? = coordinate_container.getChildView(oldUser.user_id)
        val parent = view as? ViewGroup
        val viewInfo = stageDelegate?.getViewInfo()
        if (parent == null || viewInfo == null) {
            onUserOff(oldUser)
            stageDelegate?.onUserMovedToTop(newUser)
            return
        }
        val layout = parent.layoutParams as ViewGroup.MarginLayoutParams
        val texture = parent[0] as? TextureView
        val cover = ViewTransitionHelper.snapshot(texture, layout.width, layout.height, context)
        parent.addView(cover)
        ViewTransitionHelper.animate(parent,
                ViewSize(layout.width, layout.height, viewInfo.width, viewInfo.height),
                ViewOffset(layout.leftMargin, layout.topMargin,
                        viewInfo.screenX - offsetX, viewInfo.screenY - offsetY),
                onDone = {
                    coordinate_container?.postDelayed(
                            {
                                parent.removeView(cover)
                                onUserOff(oldUser)
                            }, 50)
                    stageDelegate?.onUserMovedToTop(newUser)
                })
    }

    override fun onUserJoinedPosition(user: UserStageInfo) {
        // Screen coordinates of -1 make onUserViewChanged place the item directly, without the
        // entry animation.
        onUserViewChanged(user, ViewUIInfo(-1, -1, -1, -1))
    }

    private fun captureContainerOffset() {
        if (coordinate_container == null) return
        val intArray = IntArray(2)
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        coordinate_container.getLocationOnScreen(intArray)
        offsetX = intArray[0]
        offsetY = intArray[1]
    }

    private fun Int.toRelativeCoordinate(): Float {
        // Maps the 0 to 10000 scale onto 0 to 1. For example, 5000 becomes 0.5.
        return this / 10000.0f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops repository stage callbacks from reaching this fragment once its view is gone.
        // Observers bound to viewLifecycleOwner are removed by the lifecycle itself.
        viewModel.studentRepository.offStageListener = null
    }
}
