/*
 * Runs the student playback screen. On first access it builds a scoped dependency graph from the
 * room id, client type and current user id, and that graph injects the view model factory and the
 * child mask and vote fragments. The base class drives setup through the overridden hooks:
 * dependencies are injected, the view model is created, views are initialised, and then child
 * views are added. Touches on the root are forwarded to the mask fragment. A network change to
 * anything other than wifi shows a toast, and back leaves the class by finishing the activity.
 */
package com.edu.classroom.teach

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProviders
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.network.NetworkUtils
import com.edu.classroom.base.ui.fragment2.ScopedComponents
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.AspectRatioLayout
import com.edu.classroom.base.ui.widget.TouchControlFrameLayout
import com.edu.classroom.core.ClassroomComponent2
import com.edu.classroom.core.ClassroomType
import com.edu.classroom.teach.component.loading.EnterLoadingView
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.PlaybackMaskFragment
import com.edu.classroom.teach.component.mask.listener.PlaybackMaskListener
import com.edu.classroom.teach.di.StudentPlaybackComponent
import com.edu.classroom.teach.di.TeachComponentImpl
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
     * The JVM name keeps this property's getter from clashing with the getComponent override
     * below, which has the same JVM name and no parameters.
     */
    @get:JvmName("getPlaybackComponent")
    val component: StudentPlaybackComponent by ScopedComponents.scopedComponent(this) {
        // The playback core takes the room id as its app key and the user id as its app id; the
        // teach component's second string is the source its view model logs.
        val coreComponent = ClassroomComponent2.builder()
            .setDiModule(BaseComponent.baseComponent)
            .setClassroomType(ClassroomType.Playback)
            .setClientType(clientType)
            .setAppKey(roomId)
            .setAppId(ClassroomConfig.instance.accountInfo.userId())
            .build()
        // The lambda reads roomId, clientType and source, so the component must first be accessed
        // only after those fields have been assigned.
        TeachComponentImpl.builder()
            .setBaseDependency(BaseComponent.baseComponent)
            .setCoreDependency(coreComponent)
            .setRoomId(roomId)
            .setUserId(source)
            .build()
    }
    override fun getComponent(): TeachUiComponent = component

    /**
     * Filled by component.inject in injectDependencies, which must run before
     * createPlaybackViewModel reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StudentPlaybackViewModel>

    override fun getLayoutId(): Int = R.layout.fragment_student_playback

    override fun createViewModel(): StudentBaseRoomViewModel {
        return createPlaybackViewModel()
    }

    fun createPlaybackViewModel(): StudentPlaybackViewModel {
        // Scoped to this fragment, so later calls return the same view model instead of building a
        // new one.
        return ViewModelProviders.of(this, viewModelFactory)
            .get(StudentPlaybackViewModel::class.java)
    }

    override fun initViews() {
        super.initViews()
        // Playback enters the teaching state directly after the base setup.
        roomStatus = Fsm.RoomStatus.DuringTeaching
    }

    override fun injectDependencies() {
        component.inject(this)
    }

    override fun onDispatchTouchEvent(event: MotionEvent?) {
        // The cast assumes that any child with this tag is a BaseMaskFragment; when no mask has
        // been added, the event is dropped.
        val maskFragment = childFragmentManager.findFragmentByTag("fragment_mask")
        if (maskFragment != null) {
            (maskFragment as BaseMaskFragment).handleRootViewTouchEvent(event)
        }
    }

    override fun onBackPressed() {
        logExitClass("off_class")
        requireActivity().finish()
    }

    /**
     * A wifi connection shows nothing, and a fragment detached from its context skips the toast.
     */
    override fun onNetworkChanged(networkType: NetworkUtils.b_2) {
        if (!networkType.isWifi()) {
            context?.let {
                toast.showMessage(it, R.string.mobile_net_toast)
            }
        }
    }

    override fun initChildViews() {

        // The tag lookup stops a second vote fragment from being added when this runs again, for
        // example after the child fragment manager has restored its fragments.
        if (childFragmentManager.findFragmentByTag("vote") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.voteContainer, PlaybackVoteFragment.newInstance().apply {
                    arguments = Bundle().apply {
                        // The vote fragment receives the room id through its arguments bundle and
                        // not through a constructor.
                        putString("roomId", roomId)
                    }
                }, "vote")
                .commit()
        }
    }

    /**
     * Child fragments call back into these methods so that the shared component can inject them.
     */
    override fun onPlaybackMask(fragment: PlaybackMaskFragment) {
        component.onPlaybackMask(fragment)
    }

    override fun bind(fragment: PlaybackVoteFragment) {
        component.bind(fragment)
    }

    /**
     * Each view getter returns null before the view exists or after it has been destroyed.
     */
    override fun getContentLayout(): AspectRatioLayout? =
        view?.findViewById(R.id.classroomRootView)
    override fun getLoadingView(): EnterLoadingView? =
        view?.findViewById(R.id.enterLoadingView)
    override fun getMuteTipView(): View? =
        view?.findViewById<AppCompatImageView>(R.id.iv_ban_status)
    override fun getChatButton(): View? =
        view?.findViewById<AppCompatImageView>(R.id.iv_chat_entrance)
    override fun getChatInputView(): View? =
        view?.findViewById<ConstraintLayout>(R.id.im_entrance_container)
    override fun getBoardContainer(): TouchControlFrameLayout? =
        view?.findViewById(R.id.doodleContainer)
    override fun getVideoContainer(): View? =
        view?.findViewById<FragmentContainerView>(R.id.classVideoContainer)
    override fun getQuizMaskView(): View? =
        view?.findViewById<FragmentContainerView>(R.id.quizContainer)
    override fun getCoursewareContainer(): View? =
        view?.findViewById<FragmentContainerView>(R.id.keynoteContainer)
}
