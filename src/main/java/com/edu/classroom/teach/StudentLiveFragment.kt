/*
 * Fills in the hooks BaseStudentFragment declares: the component, layout, injection, view model,
 * child views and the view getters at the end. The live component is built once per scope and
 * serves both as the injector for this fragment's fields and as the TeachUiComponent the base
 * uses. initChildViews adds the vote and sign-in child fragments, wires the mask's feedback
 * button, starts group authorization and observes the dark room; onDestroyView ends the
 * authorization controller. Child fragments reach the component through the injector and callback
 * methods, which all delegate to it.
 */
package com.edu.classroom.teach

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.android.daliketang.R
import com.edu.classroom.auth.api.GroupAuthSource
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.imagecache.ImageCacheConfig
import com.edu.classroom.base.network.NetworkUtils
import com.edu.classroom.base.ui.fragment2.ScopedComponents
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.AspectRatioLayout
import com.edu.classroom.base.ui.widget.TouchControlFrameLayout
import com.edu.classroom.core.ClassroomComponent
import com.edu.classroom.feedback.submit.FeedbackProvider
import com.edu.classroom.feedback.ui.AbsFeedbackDialog
import com.edu.classroom.feedback.ui.FeedbackDialog
import com.edu.classroom.feedback.ui.FeedbackDialogListener
import com.edu.classroom.signin.di.StudentLiveSignInInjector
import com.edu.classroom.signin.ui.StudentLiveSignInFragment
import com.edu.classroom.teach.component.blackroom.SmallBlackRoomView
import com.edu.classroom.teach.component.loading.EnterLoadingView
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.LiveMaskFragment
import com.edu.classroom.teach.component.mask.listener.LiveMaskListener
import com.edu.classroom.teach.di.StudentLiveComponent
import com.edu.classroom.teach.di.StudentLiveComponentImpl
import com.edu.classroom.teach.di.TeachUiComponent
import com.edu.classroom.teach.viewmodel.StudentBaseRoomViewModel
import com.edu.classroom.teach.viewmodel.StudentLiveViewModel
import com.edu.classroom.tools.dark.state.DarkStatusSource
import com.edu.classroom.vote.ui.LiveVoteFragment
import com.edu.classroom.vote.ui.callback.LiveVoteCallback
import javax.inject.Inject

/**
 * The student's live class: the room's parts as BaseStudentFragment lays them out, plus the live
 * ones (vote, sign-in, dark room, board and courseware authorization, problem report from the
 * mask's feedback button).
 */
class StudentLiveFragment : BaseStudentFragment(),
    FeedbackDialogListener,
    StudentLiveSignInInjector,
    LiveMaskListener,
    LiveVoteCallback {

    /**
     * Built on first access, which reads clientType, roomId, token and source, so it must come
     * after the builder has assigned them.
     */
    @get:JvmName("getLiveComponent")
    val component: StudentLiveComponent by ScopedComponents.scopedComponent(this) {
        // The live core takes the room id as its app key and the token as its app id.
        val coreComponent = ClassroomComponent.builder()
            .setDiModule(BaseComponent.baseComponent)
            .setClassroomType(com.edu.classroom.core.ClassroomType.Live)
            .setClientType(clientType)
            .setAppKey(roomId)
            .setAppId(token)
            .build()
        // The live component keys its room-scoped view models (courseware, hand-up, settings,
        // sign-in, quiz, class video) by the string given as user id, and hands the one given as
        // room id to the live view model, which logs it as the entry source.
        StudentLiveComponentImpl.builder()
            .setBaseDependency(BaseComponent.baseComponent)
            .setCoreDependency(coreComponent)
            .setUserId(roomId)
            .setRoomId(source)
            .build()
    }

    /**
     * These five fields stay unset until injectDependencies runs component.inject(this).
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StudentLiveViewModel>

    @Inject
    lateinit var settings: ImageCacheConfig

    @Inject
    lateinit var darkStatusSource: DarkStatusSource

    @Inject
    lateinit var feedbackProvider: FeedbackProvider

    @Inject
    lateinit var groupAuthSource: GroupAuthSource

    /**
     * Made anew in each initChildViews, then disposed and cleared in onDestroyView, so a
     * re-created view gets its own controller.
     */
    private var authController: ClassroomAuthController? = null

    /**
     * The base fragment sees the same scoped live component through its TeachUiComponent type.
     */
    override fun getComponent(): TeachUiComponent = component

    override fun getLayoutId(): Int = R.layout.fragment_student_live

    override fun createViewModel(): StudentBaseRoomViewModel {
        // Always a StudentLiveViewModel, which the cast in observeDarkRoom depends on; the factory
        // read here is filled by injectDependencies.
        return ViewModelProviders.of(this, viewModelFactory).get(StudentLiveViewModel::class.java)
    }

    /**
     * Fills the fields above and the base ones, so the view model can only be made after this.
     */
    override fun injectDependencies() {
        component.inject(this)
    }

    override fun initChildViews() {
        // The child fragment manager keeps these across view re-creation, so each is added once.
        if (childFragmentManager.findFragmentByTag("vote") == null) {
            // The vote fragment reads the room id from its arguments under the key roomId.
            childFragmentManager.beginTransaction()
                .add(R.id.voteContainer, LiveVoteFragment.newInstance().apply { arguments = androidx.core.os.bundleOf("roomId" to roomId) }, "vote")
                .commit()
        }
        if (childFragmentManager.findFragmentByTag("sign_in") == null) {
            // Sign-in gets the room id through its factory method instead.
            childFragmentManager.beginTransaction()
                .add(R.id.signInContainer, StudentLiveSignInFragment.newInstance(roomId), "sign_in")
                .commit()
        }
        (childFragmentManager.findFragmentByTag("fragment_mask") as? LiveMaskFragment)?.setOnFeedbackClick {
            showFeedbackDialog()
        }
        // Authorization is observed for the life of the view and disposed in onDestroyView.
        authController = ClassroomAuthController(groupAuthSource).also { it.observeGroupAuth() }
        observeDarkRoom()
    }

    /**
     * The dark-room status moves the student into and out of the small black room; a buzzer
     * answer intercepted while inside only shows the alarm.
     */
    private fun observeDarkRoom() {
        val liveViewModel = viewModel as StudentLiveViewModel
        // Each new dark status is passed on together with the current content width.
        liveViewModel.observeDarkStatus().observe(viewLifecycleOwner, Observer { status ->
            val blackRoom = getSmallBlackRoomView() ?: return@Observer
            // Falls back to the black room view's own width when the content layout is missing.
            blackRoom.updateDarkStatus(status, getContentLayout()?.width ?: blackRoom.width)
        })
        liveViewModel.buzzerCount.observe(viewLifecycleOwner, Observer {
            val blackRoom = getSmallBlackRoomView() ?: return@Observer
            // The alarm needs the current dark status; until the source has a value, buzzer counts
            // show nothing.
            val status = darkStatusSource.getDarkStatus().value ?: return@Observer
            blackRoom.showBuzzerAlarm(status, getContentLayout()?.width ?: blackRoom.width)
        })
    }

    private fun showFeedbackDialog() {
        // A second tap while the dialog is open shows nothing new.
        if (childFragmentManager.findFragmentByTag("feedback_dialog") != null) {
            return
        }
        // The submitter keeps a snapshot of the room state for the report.
        feedbackProvider.reset()
        FeedbackDialog().show(childFragmentManager, "feedback_dialog")
    }

    override fun onDestroyView() {
        // Disposed before the base tears down the view.
        authController?.dispose()
        authController = null
        super.onDestroyView()
    }

    override fun onDispatchTouchEvent(event: MotionEvent?) {
        val maskFragment = childFragmentManager.findFragmentByTag("fragment_mask")
        // Every touch on the root goes to the mask fragment when one is attached under that tag;
        // with none, nothing is forwarded.
        if (maskFragment != null) {
            (maskFragment as BaseMaskFragment).handleRootViewTouchEvent(event)
        }
    }

    override fun onBackPressed() {
        // Logs the exit with reason off_class, then ends the whole activity rather than just this
        // fragment.
        logExitClass("off_class")
        requireActivity().finish()
    }

    override fun onNetworkChanged(networkType: NetworkUtils.b_2) {
        // Any non-wifi network shows the mobile_net_toast message; after detach the context is
        // null and nothing is shown.
        if (!networkType.isWifi()) {
            context?.let {
                toast.showMessage(it, R.string.mobile_net_toast)
            }
        }
    }

    override fun onDialogShown(dialog: AbsFeedbackDialog) {
        // The injector and callback methods below all hand the child fragment or dialog on to the
        // live component.
        component.onDialogShown(dialog)
    }

    override fun inject(fragment: StudentLiveSignInFragment) {
        component.inject(fragment)
    }

    override fun onLiveMask(fragment: LiveMaskFragment) {
        component.onLiveMask(fragment)
    }

    override fun bind(fragment: LiveVoteFragment) {
        component.bind(fragment)
    }

    /**
     * Null before the view exists or after it is destroyed; the getters below behave the same.
     */
    private fun getSmallBlackRoomView(): SmallBlackRoomView? =
        view?.findViewById(R.id.smallBlackRoomView)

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
