package com.edu.classroom.teach

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.m
import com.edu.android.daliketang.R
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.ui.fragment2.scopedComponent
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.AspectRatioLayout
import com.edu.classroom.base.ui.widget.TouchControlFrameLayout
import com.edu.classroom.core.ClassroomComponent
import com.edu.classroom.teach.component.loading.EnterLoadingView
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.PlaybackMaskFragment
import com.edu.classroom.teach.component.mask.listener.PlaybackMaskListener
import com.edu.classroom.teach.di.StudentPlaybackComponent
import com.edu.classroom.teach.di.TeachComponent
import com.edu.classroom.teach.di.TeachUiComponent
import com.edu.classroom.teach.viewmodel.StudentBaseRoomViewModel
import com.edu.classroom.teach.viewmodel.StudentPlaybackViewModel
import com.edu.classroom.vote.ui.PlaybackVoteFragment
import com.edu.classroom.vote.ui.callback.PlaybackVoteCallback
import edu.drariza.common.Fsm
import javax.inject.Inject

class StudentPlaybackFragment : BaseStudentFragment(),
    PlaybackMaskListener,
    PlaybackVoteCallback {

    /**
     * Built lazily on first access. It reads clientType, roomId, scene, token and source, so the
     * first access must come after the builder has assigned them.
     */
    val component: StudentPlaybackComponent by scopedComponent {
        val coreComponent = ClassroomComponent.builder()
            .baseComponent(BaseComponent.getInstance())
            .clientType(clientType)
            .roomId(roomId)
            .scene(scene)
            .token(token)
            .build()
        TeachComponent.builder()
            .baseComponent(BaseComponent.getInstance())
            .classroomComponent(coreComponent)
            .roomId(roomId)
            .source(source)
            .build()
    }
    /**
     * Returns the same component instance as component.
     */
    override val component2: TeachUiComponent
        get() = component

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StudentPlaybackViewModel>

    override fun getLayoutId(): Int = R.layout.fragment_student_playback

    override fun createViewModel(): StudentBaseRoomViewModel {
        return createPlaybackViewModel()
    }

    fun createPlaybackViewModel(): StudentPlaybackViewModel {
        return ViewModelProviders.of(this, viewModelFactory)
            .get(StudentPlaybackViewModel::class.java)
    }

    /**
     * Runs after the base observers are registered and always sets DuringTeaching.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        setRoomStatus(Fsm.RoomStatus.DuringTeaching)
    }

    /**
     * Fills viewModelFactory, so createPlaybackViewModel must not run before this.
     */
    override fun initRoom() {
        component.inject(this)
    }

    override fun onDispatchTouchEvent(event: MotionEvent?) {
        // With no fragment under this tag, touches are ignored. Another type under the tag would
        // fail the cast.
        val maskFragment = childFragmentManager.findFragmentByTag("fragment_mask")
        if (maskFragment != null) {
            (maskFragment as BaseMaskFragment).handleRootViewTouchEvent(event)
        }
    }

    override fun onBackPressed() {
        logExitClass("off_class")
        requireActivity().finish()
    }

    override fun onNetworkChanged(networkType: m.b) {
        if (!networkType.b()) {
            // The toast is skipped while the fragment is detached and has no context.
            context?.let {
                getToast().show(it, R.string.mobile_net_toast)
            }
        }
    }

    override fun initViews() {

        // The child fragment manager keeps the vote fragment when the view is recreated. This
        // check stops a second one from being added.
        if (childFragmentManager.findFragmentByTag("vote") == null) {
            childFragmentManager.beginTransaction()
                .b(R.id.voteContainer, PlaybackVoteFragment.newInstance().apply {
                    arguments = Bundle().apply {
                        // Passed through arguments so the vote fragment still has the room id
                        // after it is recreated.
                        putString("roomId", roomId)
                    }
                }, "vote")
                .e()
        }
    }

    /**
     * The mask fragment gets its dependencies from this fragment's scoped component.
     */
    override fun onPlaybackMask(fragment: PlaybackMaskFragment) {
        component.inject(fragment)
    }

    override fun bind(fragment: PlaybackVoteFragment) {
        component.inject(fragment)
    }

    /**
     * These lookups return null before the view is created and after it is destroyed.
     */
    override val aspectRatioLayout: AspectRatioLayout?
        get() = view?.findViewById(R.id.classroomRootView)
    override val loadingView: EnterLoadingView?
        get() = view?.findViewById(R.id.enterLoadingView)
    override val toolbarView: View?
        get() = view?.findViewById<AppCompatImageView>(R.id.iv_ban_status)
    override val toolbarButton: View?
        get() = view?.findViewById<AppCompatImageView>(R.id.iv_chat_entrance)
    override val handUpView: View?
        get() = view?.findViewById<ConstraintLayout>(R.id.im_entrance_container)
    override val touchLayout: TouchControlFrameLayout?
        get() = view?.findViewById(R.id.doodleContainer)
    override val videoContainer: View?
        get() = view?.findViewById<FragmentContainerView>(R.id.classVideoContainer)
    override val quizContainer: View?
        get() = view?.findViewById<FragmentContainerView>(R.id.quizContainer)
    override val defaultContainer: View?
        get() = view?.findViewById<FragmentContainerView>(R.id.keynoteContainer)
}
