/*
 * Drives the student classroom screen by wiring injected managers, a view model and shared child
 * fragments (hands-up, class video, quiz, stimulate) into a layout whose views subclasses supply
 * through abstract getters. Setup follows lifecycle order: onAttach fills the classroom config and
 * injects dependencies, and onViewCreated builds the view model and calls initViews, which adds
 * children and subscribes to the view model's streams. The arrival of room info marks entry,
 * starts stay timing and starts network watching. Load errors put a reload or exit action on the
 * loading view. Child fragments get their dependencies through the injector overrides, each
 * forwarding to the subclass's component.
 */
package com.edu.classroom.teach

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.edu.android.daliketang.R
import com.edu.classroom.RoomMessageSender
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.device.ErrorUtils
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.NetworkChangeListener
import com.edu.classroom.base.network.NetworkHelper
import com.edu.classroom.base.network.NetworkUtils
import com.edu.classroom.base.time.TimeSynchronizer
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.base.ui.DialogShower
import com.edu.classroom.base.ui.widget.AspectRatioLayout
import com.edu.classroom.base.ui.widget.CommonDialog
import com.edu.classroom.base.ui.widget.TouchControlFrameLayout
import com.edu.classroom.board.BoardCallback
import com.edu.classroom.board.ViewExposureListener
import com.edu.classroom.board.listener.BoardViewListener
import com.edu.classroom.classvideo.ui.ClassVideoFragment
import com.edu.classroom.classvideo.ui.inject.ClassVideoInjector
import com.edu.classroom.courseware.api.events.FileTypeChecks
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.CoursewareListener
import com.edu.classroom.courseware.ui.inject.CourseWareFragmentInjector
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.im.ui.listener.StudentChatFragmentListener
import com.edu.classroom.im.ui.view.StudentChatFragment
import com.edu.classroom.quiz.api.QuizViewModel
import com.edu.classroom.quiz.ui.QuizFragment
import com.edu.classroom.quiz.ui.di.QuizFragmentInjector
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.stimulate.common.StimulateAction
import com.edu.classroom.stimulate.di.RankFragmentInjector
import com.edu.classroom.stimulate.di.RankListComponentProvider
import com.edu.classroom.stimulate.di.RankListSubcomponent
import com.edu.classroom.stimulate.di.ReceiveOthersInjector
import com.edu.classroom.stimulate.di.ReceiveSelfInjector
import com.edu.classroom.stimulate.ui.StimulateRankFragment
import com.edu.classroom.stimulate.ui.StimulateReceiveOthersFragment
import com.edu.classroom.stimulate.ui.StimulateReceiveSelfFragment
import com.edu.classroom.student.StudentOnScreenFragment
import com.edu.classroom.student.StudentsFragment
import com.edu.classroom.student.di.StudentOnScreenFragmentCallback
import com.edu.classroom.student.di.StudentsFragmentCallback
import com.edu.classroom.teach.component.loading.EnterLoadingView
import com.edu.classroom.teach.component.loading.LoadingAction
import com.edu.classroom.teach.component.settings.SettingsFragment
import com.edu.classroom.teach.component.settings.injector.SettingsFragmentInjector
import com.edu.classroom.teach.di.TeachUiComponent
import com.edu.classroom.teach.viewmodel.StudentBaseRoomViewModel
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.teacher.rtc.TeacherRtcListener
import com.edu.classroom.tools.handup.api.HandUpManager
import com.edu.classroom.tools.handup.ui.HandsUpFragment
import com.edu.classroom.tools.handup.ui.inject.HandsUpFragmentInjector
import com.edu.classroom.user.api.UserStateController
import edu.drariza.common.ErrNo
import edu.drariza.common.Fsm
import edu.drariza.page.PageData
import edu.drariza.page.PageType
import edu.drariza.room.RoomInfo
import javax.inject.Inject

/**
 * Implements the injector and callback interfaces of its child fragments, and every injector
 * method below forwards to getComponent().
 */
abstract class BaseStudentFragment : ClassroomFragment(0), ClassVideoInjector, CourseWareFragmentInjector,
    StudentChatFragmentListener, QuizFragmentInjector, RankFragmentInjector, RankListComponentProvider,
    ReceiveOthersInjector, ReceiveSelfInjector, StudentsFragmentCallback, StudentOnScreenFragmentCallback,
    SettingsFragmentInjector, TeacherRtcListener, HandsUpFragmentInjector {

    var pendingRestore = false

    @Inject
    lateinit var boardManager: BoardCallback

    @Inject
    lateinit var funcAuthManager: RoomMessageSender

    @Inject
    lateinit var stimulateConfigManager: StimulateAction

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var userApi: UserStateController

    @Inject
    lateinit var quizManager: QuizViewModel

    @Inject
    lateinit var handUpSetting: HandUpManager

    @Inject
    lateinit var toast: DialogShower

    @Inject
    lateinit var roomSession: RoomSession2

    /**
     * Assigned in onViewCreated, so reading it earlier throws because it is lateinit.
     */
    lateinit var viewModel: StudentBaseRoomViewModel

    /**
     * True after the last view-model error, and reset to false when room info arrives.
     */
    var loadFailed = false

    var dialog: CommonDialog? = null
        private set

    /**
     * Start of the current stay interval in TimeUtils milliseconds, set by onStart and by
     * room-info arrival, and reset to 0 after onStop logs.
     */
    private var stayStartTime = 0L

    /**
     * Time the room info last arrived; 0 means not yet entered or exit already logged, and it
     * gates both stay and exit logging.
     */
    private var enterTimestamp = 0L

    /**
     * Reset in onDestroyView so the next view can attach the board again.
     */
    private var boardAdded = false

    var roomStatus: Fsm.RoomStatus = Fsm.RoomStatus.Unknown

    /**
     * Last network type reported to the listener, starting as UNKNOWN.
     */
    private var networkType: NetworkUtils.b_2 = NetworkUtils.b_2.UNKNOWN

    private val configValue: String = ClassroomConfig.instance.accountInfo.tagSupplier.invoke()

    private val networkListener = object : NetworkChangeListener {
        override fun onNetworkTypeChanged(networkType: NetworkUtils.b_2) {
            // Fires only on a change to a different available type: UNKNOWN to an available type
            // calls onNetworkChanged, while a repeat of the same type or a change to an
            // unavailable one does not. The stored type is updated in every case, so the next
            // comparison uses the latest type.
            if (this@BaseStudentFragment.networkType != networkType && networkType.isAvailable()) {
                this@BaseStudentFragment.onNetworkChanged(networkType)
            }
            this@BaseStudentFragment.networkType = networkType
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set before injectDependencies, so objects created during injection can read this room's
        // values.
        ClassroomConfig.instance.appName = roomId
        ClassroomConfig.instance.appKey = token
        ClassroomConfig.instance.appChannel = scene.toString()
        injectDependencies()
        // roomSession is an @Inject field, so this must follow injectDependencies; a null
        // roomManager adds no listener.
        roomManager?.let { roomSession.addListener(it) }
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        // Registered with this fragment as lifecycle owner, so back presses reach the abstract
        // onBackPressed only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // The stay and exit timings below read TimeUtils.currentTimeMillis, so a sync starts here
        // when the clock is not yet synced.
        if (!TimeUtils.isSynced()) {
            TimeSynchronizer.sync()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before initViews, because its observers and the reload action
        // all use it.
        viewModel = createViewModel()
        lifecycle.addObserver(viewModel)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        stayStartTime = TimeUtils.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        if (enterTimestamp > 0L) {
            val stayTime = TimeUtils.currentTimeMillis() - stayStartTime
            appLog.onEvent("sdkclass_stay_class", bundleOf("stay_time" to stayTime))
            stayStartTime = 0L
        }
    }

    override fun onDestroyView() {
        getBoardContainer()?.removeAllViews()
        boardAdded = false
        super.onDestroyView()
        NetworkHelper.unregister(networkListener)
        runLottieTask()
    }

    /**
     * Order matters: touch routing and the subclass's child views come first, then the shared
     * child fragments, then the observers, and initBoard comes last. An override that skips super
     * loses all of this.
     */
    open fun initViews() {
        setupTouchDispatch()
        initChildViews()
        addHandsUpFragment()
        addClassVideoFragment()
        addQuizFragment()
        observePageData()
        addStimulateFragments()
        bindCoursewareCallback()
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // Only a false value hides the loading view; true leaves it as it is.
            if (!it) {
                getLoadingView()?.hide()
            }
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            loadFailed = true
            showLoadError(it)
        })
        viewModel.roomStatus.observe(viewLifecycleOwner, Observer {
            onRoomStatusChanged(it)
        })
        viewModel.roomInfo.observe(viewLifecycleOwner, Observer {
            // Each room-info value counts as a fresh entry: it clears the failure flag, restarts
            // both timers and registers the network listener before the subclass hook runs.
            loadFailed = false
            enterTimestamp = TimeUtils.currentTimeMillis()
            stayStartTime = TimeUtils.currentTimeMillis()
            NetworkHelper.register(networkListener)
            onRoomInfoChanged(it)
        })
        viewModel.onlineCount.observe(viewLifecycleOwner, Observer {
            // The observed value and the constant 7 are passed to ImManager.intersects; a true
            // result shows the mute tip and disables the chat input.
            val muted = ImManager.intersects(it, 7)
            getMuteTipView()?.visibility = if (muted) View.VISIBLE else View.GONE
            getChatInputView()?.isEnabled = !muted
        })
        // Wired only when the hand-up setting is enabled; a tap toggles the input panel of the
        // chat fragment with that tag and does nothing if no such fragment exists.
        if (handUpSetting.isEnabled()) {
            getChatButton()?.setOnClickListener {
                val fragment = childFragmentManager.findFragmentByTag("fragment_student_chat") as? StudentChatFragment
                fragment?.toggleInputPanel()
            }
        }
        initBoard()
    }

    fun logExitClass(position: String) {
        // Logs once per entry. Resetting enterTimestamp to 0 makes later calls, and onStop's stay
        // logging, skip until room info arrives again. Here stay_time is measured from entry, not
        // from the last onStart.
        if (enterTimestamp <= 0L) {
            return
        }
        val stayTime = TimeUtils.currentTimeMillis() - enterTimestamp
        appLog.onEvent("sdkclass_exit_class", bundleOf("position" to position, "stay_time" to stayTime))
        enterTimestamp = 0L
    }

    private fun setupTouchDispatch() {
        // Forwards every touch in the content layout to onDispatchTouchEvent, and reports through
        // consumesTouch that the listener does not consume it.
        getContentLayout()?.dispatchTouchEventListener = (object : AspectRatioLayout.TouchEventListener {
            override fun onTouch(event: MotionEvent?) {
                this@BaseStudentFragment.onDispatchTouchEvent(event)
            }

            override fun consumesTouch(): Boolean = false
        })
    }

    private fun addQuizFragment() {
        // Runs on every view creation, even when the quiz fragment already exists.
        quizManager.init()
        // The tag check avoids adding a second copy when the child fragment manager already holds
        // one, for example after recreation.
        if (childFragmentManager.findFragmentByTag("quiz") == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.quizContainer, QuizFragment.create(), "quiz")
                .commit()
        }
    }

    private fun observePageData() {
        viewModel.pageData.observe(viewLifecycleOwner, Observer {
            showPage(it)
        })
    }

    open fun showPage(data: PageData?) {
        val pageType = data?.page_type
        // All three areas are hidden first, so only the branch below decides what shows: Default
        // shows courseware, Quiz shows courseware plus the mask, and Video shows the video
        // container. Null data or any other type leaves all three hidden.
        getVideoContainer()?.visibility = View.INVISIBLE
        getQuizMaskView()?.visibility = View.INVISIBLE
        getCoursewareContainer()?.visibility = View.INVISIBLE
        when (pageType) {
            PageType.PageTypeDefault -> getCoursewareContainer()?.visibility = View.VISIBLE
            PageType.PageTypeQuiz -> {
                getCoursewareContainer()?.visibility = View.VISIBLE
                val fileType = data?.file_data?.file_type
                // For example, a quiz page with no file_data gets the mask, while one whose file
                // type passes isInteractiveType does not.
                if (fileType == null || !FileTypeChecks.isInteractiveType(fileType)) {
                    getQuizMaskView()?.visibility = View.VISIBLE
                }
            }
            PageType.PageTypeVideo -> getVideoContainer()?.visibility = View.VISIBLE
            else -> {
            }
        }
    }

    private fun addHandsUpFragment() {
        if (childFragmentManager.findFragmentByTag("handup") == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.handsUpContainer, HandsUpFragment.newInstance(), "handup")
                .commit()
        }
    }

    private fun addClassVideoFragment() {
        if (childFragmentManager.findFragmentByTag("classvideo") == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.classVideoContainer, ClassVideoFragment.newInstance(), "classvideo")
                .commit()
        }
    }

    private fun addStimulateFragments() {
        // Runs before the two stimulate fragments are added, and again on every view creation.
        stimulateConfigManager.execute()
        if (childFragmentManager.findFragmentByTag("stimulate_receive_self") == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.stimulateSelfContainer, StimulateReceiveSelfFragment.newInstance(), "stimulate_receive_self")
                .commit()
        }
        if (childFragmentManager.findFragmentByTag("stimulate_receive_others") == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.stimulateOthersContainer, StimulateReceiveOthersFragment.newInstance(), "stimulate_receive_others")
                .commit()
        }
    }

    private fun initBoard() {
        // Returns without any board setup when the fragment has no context.
        val context = context ?: return
        // Each exposed board view goes to onBoardViewCreated, and BoardViewFactory builds the
        // operator identity views with this context.
        boardManager.initObserver(object : ViewExposureListener {
            override fun onViewExposed(id: String, boardView: View, doodleAction: BoardViewListener) {
                this@BaseStudentFragment.onBoardViewCreated(id, boardView, doodleAction)
            }
        }, BoardViewFactory(context))
    }

    /**
     * The default adds the board to the container; an override that skips super must attach the
     * board itself.
     */
    open fun onBoardViewCreated(id: String, boardView: View, doodleAction: BoardViewListener) {
        addBoardView(boardView)
    }

    private fun bindCoursewareCallback() {
        // Only a fragment tagged courseware_container gets the listener, and this class never adds
        // one; if none is found, board visibility stays unbound. Hiding uses INVISIBLE, so the
        // container keeps its layout space.
        val fragment = childFragmentManager.findFragmentByTag("courseware_container") as? BaseCourseWareFragment
        fragment?.setCoursewareListener(object : CoursewareListener {
            override fun onBoardVisibilityChanged(visible: Boolean) {
                getBoardContainer()?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    // The board view is only attached once per fragment view.
    private fun addBoardView(view: View) {
        if (boardAdded) {
            return
        }
        // Cleared first so the board view is the container's only child.
        getBoardContainer()?.removeAllViews()
        getBoardContainer()?.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        boardAdded = true
    }

    private fun showLoadError(throwable: Throwable) {
        // API errors log type load_fail and use the server's error number and tips; any other
        // throwable logs network_outage, with a code from ErrorUtils and an empty message.
        val isApiError = throwable is ApiServerException
        val type = if (isApiError) "load_fail" else "network_outage"
        val errorCode: Int
        var message: String
        if (isApiError) {
            val exception = throwable as ApiServerException
            message = exception.errTips
            errorCode = exception.errNo
        } else {
            errorCode = ErrorUtils.getErrorCode(throwable, arrayOfNulls<String>(1))
            message = ""
        }
        val action: LoadingAction
        // Every code except the two audit violations gets a reload action that re-enters the room
        // and logs sdkclass_reload, and its message is replaced with fixed text, which drops any
        // server tips.
        if (errorCode != ErrNo.ROOM_AUDIT_VIOALATION.value && errorCode != ErrNo.PLAYBACK_AUDIT_VIOALATION.value) {
            action = LoadingAction("\u91cd\u65b0\u52a0\u8f7d") {
                viewModel.enterRoom()
                appLog.onEvent("sdkclass_reload", bundleOf("type" to type))
            }
            message = "\u6559\u5ba4\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u52a0\u8f7d"
        } else {
            // Audit violations cannot be retried, the user can only leave the room.
            action = LoadingAction("\u9000\u51fa\u6559\u5ba4") {
                // Does nothing if the fragment is no longer attached to an activity.
                activity?.finish()
            }
        }
        getLoadingView()?.showFailWithButton(errorCode, message, action)
    }

    private fun runLottieTask() {
        val context = context ?: return
        // Hands a LottieInitTask, which clears the Lottie cache, to submitRunnable, and skips this
        // when the fragment has no context.
        com.bytedance.common.utility.a.d.submitRunnable(LottieInitTask(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * These overrides each forward to the component the subclass returns, so they work only once
     * getComponent can build one.
     */
    override fun getRankListBuilder(): RankListSubcomponent.RankListSubcomponentBuilder {
        return getComponent().getRankListBuilder()
    }

    override fun inject(f: SettingsFragment) {
        getComponent().inject(f)
    }

    override fun bind(f: StudentChatFragment) {
        getComponent().bind(f)
    }

    override fun inject(f: CourseWareFragment) {
        getComponent().inject(f)
    }

    override fun inject(f: HandsUpFragment) {
        getComponent().inject(f)
    }

    override fun bindFragment(f: TeacherRtcFragment) {
        getComponent().bindFragment(f)
    }

    override fun inject(f: QuizFragment) {
        getComponent().inject(f)
    }

    override fun inject(f: ClassVideoFragment) {
        getComponent().inject(f)
    }

    override fun inject(f: StimulateReceiveSelfFragment) {
        getComponent().inject(f)
    }

    override fun inject(f: StimulateReceiveOthersFragment) {
        getComponent().inject(f)
    }

    override fun attachTo(f: StudentsFragment) {
        getComponent().attachTo(f)
    }

    override fun attachTo(f: StudentOnScreenFragment) {
        getComponent().attachTo(f)
    }

    override fun injectRankFragment(f: StimulateRankFragment) {
        getComponent().injectRankFragment(f)
    }

    /**
     * Receives every touch in the content layout, as wired in setupTouchDispatch.
     */
    abstract fun onDispatchTouchEvent(event: MotionEvent?)

    /**
     * Called only after room info has registered the listener, and only on a change to a different
     * available type.
     */
    abstract fun onNetworkChanged(networkType: NetworkUtils.b_2)

    // Hook for subclasses, called whenever new room info arrives.
    open fun onRoomInfoChanged(roomInfo: RoomInfo) {
    }

    // Hook for subclasses, called whenever the room status changes.
    open fun onRoomStatusChanged(status: Fsm.RoomStatus) {
    }

    /**
     * Called at each child injection and by getRankListBuilder, so it must be ready by the time
     * child fragments attach.
     */
    abstract fun getComponent(): TeachUiComponent

    /**
     * This getter and the view getters below may return null, and each caller then skips its step.
     */
    abstract fun getContentLayout(): AspectRatioLayout?

    abstract fun getLoadingView(): EnterLoadingView?

    abstract fun getMuteTipView(): View?

    abstract fun getChatInputView(): View?

    abstract fun getChatButton(): View?

    abstract fun getBoardContainer(): TouchControlFrameLayout?

    abstract fun getVideoContainer(): View?

    abstract fun getQuizMaskView(): View?

    abstract fun getCoursewareContainer(): View?

    abstract fun getLayoutId(): Int

    /**
     * Called once per view creation in onViewCreated, and the result is added as a lifecycle
     * observer.
     */
    abstract fun createViewModel(): StudentBaseRoomViewModel

    abstract fun injectDependencies()

    /**
     * Called from the back-press callback registered in onAttach.
     */
    abstract fun onBackPressed()

    /**
     * Runs after touch routing is set up and before the shared child fragments are added.
     */
    abstract fun initChildViews()
}
