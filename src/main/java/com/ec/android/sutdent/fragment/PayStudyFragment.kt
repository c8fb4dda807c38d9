/*
 * Shows the user's purchased courses in a pull-to-refresh list and lets them narrow it by team
 * type and subject through a full-screen filter popup. The two selection lists are the shared
 * state. Pull-to-refresh, resume, the delayed retry message, the error view's retry button and the
 * popup's confirm button all pass these lists to viewModel.loadPayStudy. The LiveData observers
 * registered in initView then switch between the loading, list, error and empty views. viewModel
 * is lateinit and only assigned in initView, so any load path that runs earlier throws. The
 * selections survive recreation as integer lists in the saved-state bundle.
 */
package com.ec.android.sutdent.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.ToastManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.ec.android.sutdent.ui.SpaceItemDecoration
import com.ec.android.sutdent.ui.TeamSectionFilterLayout
import com.ec.android.sutdent.viewmodel.PayStudyViewModel
import com.edu.android.animation.AnimatorFactory
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as AllFeedAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode as UpdateType
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.NetHelper
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.ShadowDrawable
import com.edu.android.common.widget.SpacingConfig
import com.edu.android.daliketang.R
import com.edu.android.widget.ElasticOutInterpolator
import com.edu.android.widget.RefreshHeaderView
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import belbevio.Subject
import belbevio.TeamType
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_pay_study.*
import kotlinx.android.synthetic.main.layout_team_section_filter.view.*

class PayStudyFragment : BaseFragment() {
    // Evaluated on first read only; throws IllegalArgumentException when the arguments bundle
    // lacks a String under "param1".
    private val argument: String by lazy {
        arguments?.get("param1") as? String ?: throw IllegalArgumentException("param1 is null")
    }
    // Mirrors the view model's loading LiveData so onResume does not start a second load while one
    // is running.
    private var loading: Boolean = false


    override fun initData(savedInstanceState: Bundle?) {
    }

    private lateinit var viewModel: PayStudyViewModel

    companion object {
        private const val TAG = "PayStudyFragment"
        @JvmStatic
        fun newInstance(param1: String) =
            PayStudyFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                }
            }

        /**
         * Bundle keys used by onSaveInstanceState and read back in onViewCreated.
         */
        private var teamFilterKey = "teamfilterlist"
        private var subjectFilterKey = "subjectfilterlist"

        /**
         * These live in the companion object, so retryCount is shared by every instance of this
         * fragment and is not reset when a fragment is recreated. With maxRetryCount = 1, a retry
         * is only scheduled while retryCount is 0.
         */
        private var retryMessage = 102
        private var retryCount = 0
        private var maxRetryCount = 1

    }


    // Created with the no-argument Handler constructor, so it is bound to the looper of the thread
    // that constructs the fragment. Messages are posted by the error observer and cleared in
    // onDestroyView.
    private val retryHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                retryMessage -> {
                    // Reloads with whatever filters are current when the delayed message arrives,
                    // then counts the attempt. For example, retryCount 0 and a matching error post
                    // this message; after 200 ms it reloads and retryCount becomes 1, so a second
                    // such error goes to the error state.
                    viewModel.loadPayStudy(selectedTeamTypes, selectedSubjects)
                    retryCount++
                }
                else -> {
                    // Any other message code is only logged to standard output.
                    println("======else-====")
                }
            }
        }
    }

    // Set by onBoughtTabEnter and read by onBoughtTabLeave; it stays 0 until the first enter.
    private var startTime = 0L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pay_study, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onSaveInstanceState writes a key only when its list is non-empty, so a null here means
        // nothing to restore and the selection stays empty, which the popup shows as "all".
        val teamListStr = savedInstanceState?.getIntegerArrayList(teamFilterKey)
        if (teamListStr != null) {
            restoreTeamTypes(teamListStr)
        }

        val subListStr = savedInstanceState?.getIntegerArrayList(subjectFilterKey)
        if (subListStr != null) {
            restoreSubjects(subListStr)
        }

        refreshLayout.setReboundInterpolator(ElasticOutInterpolator(1.94f))
        refreshLayout.b(590)
        refreshLayout.setOnRefreshListener(OnRefreshListener {
            // When offline, the refresh ends immediately with a toast and no request.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.network_unavailable)
                refreshLayout.g()
            } else {
                // A pull-to-refresh drops the user's filter and reloads with the Unknown entries,
                // which this class treats as "all".
                selectedSubjects.clear()
                selectedTeamTypes.clear()
                selectedTeamTypes.add(TeamType.TeamTypeUnknown)
                selectedSubjects.add(Subject.RealSubjectUnknown)
                viewModel.loadPayStudy(selectedTeamTypes, selectedSubjects)
            }

        })

        refreshLayout.refreshHeader?.let {
            if (it is RefreshHeaderView) {
                it.setMovingListener(object : RefreshHeaderView.MovingListener {
                    // Forwards the header's drag offset to the parent. The unchecked cast requires
                    // the parent fragment to be a StudyFragment and throws otherwise.
                    override fun onMoving(isDragging: Boolean, offset: Int) {
                        (parentFragment as StudyFragment).onTabSelected(offset)
                    }
                })
            }
        }

    }

    private val adapter = AllFeedAdapter()
    // initView already issues the first load, so onResume skips loading on the first resume and
    // only reloads on later ones.
    private var isFirstResume = true
    // Null until the first showFilterPopup call and reset to null by the dismiss listener, so each
    // opening builds a fresh view that reflects the current selection.
    private var filterPopup: PopupWindow? = null
    // -1 means not yet decided. onResume sets it to 0 when logged out and 1 when logged in. A
    // later resume that finds the user logged in with state 0 does a full reload and moves it to
    // 1.
    private var filterState = -1

    // An empty list means no filter chosen. The Unknown value acts as "all". The lists are mutated
    // in place and handed directly to loadPayStudy.
    private val selectedTeamTypes = mutableListOf<TeamType>()
    private val selectedSubjects = mutableListOf<Subject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset here so that a newly created fragment again skips the reload on its first resume.
        isFirstResume = true
    }

    override fun onResume() {
        super.onResume()
        val isLogin =
            ServiceManager.getService(IAccountDepend::class.java).isLogin()
        if (!isLogin) {
            // Logging out fixes filterState at 0 (if not yet set) and discards any filter
            // selection.
            if (filterState == -1) {
                filterState = 0
            }
            selectedTeamTypes.clear()
            selectedSubjects.clear()
        } else {
            if (filterState == -1) {
                filterState = 1
            }
        }

        // Resumes during a running load and the first resume are skipped. A resume after logging
        // in from state 0 does the plain reload and records state 1. Every other resume calls the
        // variant with two extra false arguments.
        if (!loading && !isFirstResume) {
            if (isLogin && filterState == 0) {
                viewModel.loadPayStudy(selectedTeamTypes, selectedSubjects)
                filterState = 1
            } else {
                viewModel.loadPayStudy(selectedTeamTypes, selectedSubjects, false, false)
            }
        }

        isFirstResume = false
    }


    fun onBoughtTabEnter() {
        // Records the entry time so onBoughtTabLeave can report how long the sub-tab was shown.
        startTime = System.currentTimeMillis()
        val map = hashMapOf<String?, Any?>()
        map["sub_tab_name"] = "bought_course_subtab"
        EcTeaUtils.enterTab("learning_tab", "viewpager", map, "enter_sub_tab")
    }

    fun onBoughtTabLeave() {
        var endTime = System.currentTimeMillis()
        // Stay time is plain wall-clock milliseconds, e.g. entering at 10,000 and leaving at
        // 13,500 reports 3,500. It relies on onBoughtTabEnter having run first.
        var stayTime = endTime - startTime

        val map = hashMapOf<String?, Any?>()
        map["sub_tab_name"] = "bought_course_subtab"
        EcTeaUtils.sendTabStayTime("learning_tab", stayTime, map, "stay_sub_tab")
    }

    override fun initView() {

        recyclerView.apply {
            this.setHasFixedSize(true)
            this.adapter = this@PayStudyFragment.adapter
            val spaceDecoration =
                SpaceItemDecoration(-1)
            this.addItemDecoration(spaceDecoration)
        }

        // The error view's retry only hides the view and reloads when NetHelper reports a network;
        // otherwise nothing changes here.
        errorView?.let {
            it.setImageResource(R.drawable.network_error)
            it.setText(BaseApplication.getInstance().getString(R.string.network_error))
            it.setRetryClickListener(View.OnClickListener {
                if (NetHelper.checkNetwork(true)) {
                    errorView.setVisibility(View.GONE)
                    viewModel.loadPayStudy(selectedTeamTypes, selectedSubjects)
                }
            })
        }

        // Scoped to this fragment, so the same view model instance is returned again after a
        // configuration change while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(PayStudyViewModel::class.java)
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // are not registered twice if the view is recreated.
        viewModel.loading.observe(viewLifecycleOwner, Observer { l ->
            loading = l
            // While loading, only the loading view shows. When loading ends, the spinner is hidden
            // and the refresh is ended, and list versus error visibility is left to the data and
            // error observers.
            if (l) {
                refreshLayout.setVisibility(View.VISIBLE)
                loadingView.setVisibility(View.VISIBLE)
                recyclerView.setVisibility(View.GONE)
                errorView.setVisibility(View.GONE)
            } else {
                refreshLayout.setVisibility(View.VISIBLE)
                loadingView.setVisibility(View.GONE)
                refreshLayout.g()
            }
        })

        // Both branches update the parent's login UI through a safe cast, so this is a no-op if
        // the parent is not a StudyFragment. Either way, an unset filterState becomes 0.
        viewModel.loginState.observe(viewLifecycleOwner, Observer { currentlogin ->
            if (!currentlogin) {
                (parentFragment as? StudyFragment)?.updateLoginVisibility(false)
                if (filterState == -1) {
                    filterState = 0
                }
            } else {
                (parentFragment as? StudyFragment)?.updateLoginVisibility(true)
                if (filterState == -1) {
                    filterState = 0
                }
            }

        })

        viewModel.error.observe(viewLifecycleOwner, Observer { e ->
            // A Cronet IO error is retried a limited number of times before the error state is shown
            if (retryCount < maxRetryCount && e != null && e.toString().contains("com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException")) {
                // Schedules the one-shot retry handled by retryHandler after 200 ms instead of
                // showing the error right away.
                retryHandler.sendEmptyMessageDelayed(retryMessage, 200)
            } else {
                // For any other error, or once the retry budget is used, the list and loading
                // views are hidden, the refresh is ended and the retry UI is handed to
                // errorView.showRetry().
                refreshLayout.setVisibility(View.VISIBLE)
                recyclerView.setVisibility(View.GONE)
                loadingView.setVisibility(View.GONE)
                errorView.setVisibility(View.GONE)
                refreshLayout.g()
                errorView.showRetry()
            }
        })

        viewModel.data.observe(viewLifecycleOwner, Observer { s ->
            if (s == null || s.isEmpty()) {
                refreshLayout.setVisibility(View.VISIBLE)
                recyclerView.setVisibility(View.GONE)
                loadingView.setVisibility(View.GONE)
                errorView.setVisibility(View.VISIBLE)
                refreshLayout.g()
                showEmptyState()
            } else {
                // A non-empty result replaces the adapter contents in full and shows the list.
                // retryCount is also incremented here, so after a successful load in this process
                // no Cronet retry is scheduled.
                adapter.updateItems(s, UpdateType.FullUpdate)
                refreshLayout.setVisibility(View.VISIBLE)
                recyclerView.setVisibility(View.VISIBLE)
                loadingView.setVisibility(View.GONE)
                errorView.setVisibility(View.GONE)
                refreshLayout.g()
                retryCount++
            }

        })

        // Initial load, using any filters restored in onViewCreated.
        viewModel.loadPayStudy(selectedTeamTypes, selectedSubjects)
    }

    // Switches the shared error view to its error mode and then swaps in the empty-state image and
    // text.
    private fun showEmptyState() {
        errorView?.showError()
        errorView?.let {
            it.setImageResource(R.drawable.empty_exception)
            it.setText("你没有购买的课程哦")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending retry message so it cannot reload through viewModel after the view and
        // its observers are gone.
        retryHandler.removeCallbacksAndMessages(null)
    }

    fun showFilterPopup() {
        // The popup and its view are built lazily, and only when a context is attached; without
        // one, nothing is built and nothing is shown.
        if (filterPopup == null) {
            this.context?.let {
                val filterView = TeamSectionFilterLayout(it)
                filterPopup = PopupWindow(it).apply {
                    // The popup covers the full display size. It is neither focusable nor
                    // dismissed by outside touches, so it closes only through dismissFilterPopup,
                    // the filter_bottom area or the toggle in this method.
                    width = resources.displayMetrics.widthPixels
                    height = resources.displayMetrics.heightPixels
                    contentView = filterView
                    setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
                    isFocusable = false
                    isOutsideTouchable = false
                    isClippingEnabled = false
                    // Runs on every dismissal, animated or not. It restores the parent's arrow and
                    // clears the field so that the next call rebuilds the popup.
                    setOnDismissListener {
                        (parentFragment as? StudyFragment)?.resetArrowRotation()
                        filterPopup = null
                    }
                }

                // Each course button goes through onCourseTypeSelected and each subject button
                // through onSubjectTypeSelected, which keep "all" exclusive of the specific
                // choices.
                filterView.course_type_all.setOnClickListener {
                    onCourseTypeSelected(filterView, it.id)
                }

                filterView.course_type_long.setOnClickListener {
                    onCourseTypeSelected(filterView, it.id)
                }
                filterView.course_type_tiyan.setOnClickListener {
                    onCourseTypeSelected(filterView, it.id)
                }
                filterView.course_type_jiangzuo.setOnClickListener {
                    onCourseTypeSelected(filterView, it.id)
                }

                filterView.subject_type_all.setOnClickListener {
                    onSubjectTypeSelected(filterView, it.id)
                }
                filterView.subject_type_yuwen.setOnClickListener {
                    onSubjectTypeSelected(filterView, it.id)
                }
                filterView.subject_type_shuxue.setOnClickListener {
                    onSubjectTypeSelected(filterView, it.id)
                }
                filterView.subject_type_yingyu.setOnClickListener {
                    onSubjectTypeSelected(filterView, it.id)
                }

                val shadow = ShadowDrawable(
                    SpacingConfig()
                        .setSize(0x66DDDDDD).setInnerWidth(0).setInnerHeight(ToastManager.dip2Px(context, 0.5f).toInt())
                        .setOffset(ToastManager.dip2Px(context, 3f).toInt()).setFlags(16)
                    , Color.WHITE, 0f, 0f
                )
                ViewCompat.setBackground(filterView.filter_left_btn, shadow)
                filterView.filter_left_btn.setLayerType(View.LAYER_TYPE_SOFTWARE, null)


                // Copies the applied selection into the buttons' selected state. The mapping is
                // TeamTypeTrial to course_type_tiyan, TeamTypeFormal to course_type_long and
                // TeamTypeLecture to course_type_jiangzuo. An empty list selects "all".
                if (selectedTeamTypes.size > 0) {
                    for (teamtype in selectedTeamTypes) {
                        when (teamtype) {
                            TeamType.TeamTypeUnknown -> filterView.course_type_all.setSelected(
                                true
                            )
                            TeamType.TeamTypeTrial -> filterView.course_type_tiyan.setSelected(
                                true
                            )
                            TeamType.TeamTypeFormal -> filterView.course_type_long.setSelected(
                                true
                            )
                            TeamType.TeamTypeLecture -> filterView.course_type_jiangzuo.setSelected(
                                true
                            )
                            else -> {
                            }
                        }
                    }
                } else {
                    filterView.course_type_all.setSelected(true)
                }

                // The same for subjects: RealSubjectMath to subject_type_shuxue,
                // RealSubjectEnglish to subject_type_yingyu and RealSubjectChinese to
                // subject_type_yuwen.
                if (selectedSubjects.size > 0) {
                    for (sub in selectedSubjects) {
                        when (sub) {
                            Subject.RealSubjectUnknown -> filterView.subject_type_all.setSelected(
                                true
                            )
                            Subject.RealSubjectMath -> filterView.subject_type_shuxue.setSelected(
                                true
                            )
                            Subject.RealSubjectEnglish -> filterView.subject_type_yingyu.setSelected(
                                true
                            )
                            Subject.RealSubjectChinese -> filterView.subject_type_yuwen.setSelected(
                                true
                            )
                            else -> {
                            }
                        }
                    }
                } else {
                    filterView.subject_type_all.setSelected(true)
                }

                filterView.filter_bottom.setOnClickListener {
                    dismissFilterPopup()
                }

                // Resets only the buttons to "all". The lists and the loaded data change only when
                // the confirm button is pressed.
                filterView.filter_left_btn.setOnClickListener {
                    onSubjectTypeSelected(filterView, filterView.subject_type_all.id)
                    onCourseTypeSelected(filterView, filterView.course_type_all.id)

                    EcTeaUtils.buttonClick("bought_course_subtab", "filter_clear", "success")
                }

                // Rebuilds both lists from the button states. A selected "all" wins over specific
                // choices, and the buttons' texts are collected with comma separators as an
                // analytics label.
                filterView.filter_right_btn.setOnClickListener {
                    var strType = StringBuilder()
                    selectedTeamTypes.clear()
                    // For example, course_type_long and course_type_tiyan on with subject_type_all
                    // on gives [TeamTypeFormal, TeamTypeTrial] and [RealSubjectUnknown]. If "all"
                    // and every specific button in a group are off, that group's list ends up
                    // empty.
                    if (filterView.course_type_all.isSelected) {
                        selectedTeamTypes.add(TeamType.TeamTypeUnknown)
                        strType.append(filterView.course_type_all.text)
                    } else {
                        if (filterView.course_type_long.isSelected) {
                            selectedTeamTypes.add(TeamType.TeamTypeFormal)
                            if (strType.isNotEmpty()) {
                                strType.append(",")
                            }
                            strType.append(filterView.course_type_long.text)
                        }
                        if (filterView.course_type_tiyan.isSelected) {
                            selectedTeamTypes.add(TeamType.TeamTypeTrial)


                            if (strType.length > 1) {
                                strType.append(",")
                            }
                            strType.append(filterView.course_type_tiyan.text)
                        }
                        if (filterView.course_type_jiangzuo.isSelected) {
                            selectedTeamTypes.add(TeamType.TeamTypeLecture)
                            if (strType.length > 1) {
                                strType.append(",")
                            }
                            strType.append(filterView.course_type_jiangzuo.text)
                        }
                    }

                    selectedSubjects.clear()
                    if (filterView.subject_type_all.isSelected) {
                        selectedSubjects.add(Subject.RealSubjectUnknown)
                        if (strType.length > 1) {
                            strType.append(",")
                        }
                        strType.append(filterView.subject_type_all.text)
                    } else {
                        if (filterView.subject_type_shuxue.isSelected) {
                            selectedSubjects.add(Subject.RealSubjectMath)
                            if (strType.length > 1) {
                                strType.append(",")
                            }
                            strType.append(filterView.subject_type_shuxue.text)
                        }
                        if (filterView.subject_type_yingyu.isSelected) {
                            selectedSubjects.add(Subject.RealSubjectEnglish)
                            if (strType.length > 1) {
                                strType.append(",")
                            }
                            strType.append(filterView.subject_type_yingyu.text)
                        }
                        if (filterView.subject_type_yuwen.isSelected) {
                            selectedSubjects.add(Subject.RealSubjectChinese)
                            if (strType.length > 1) {
                                strType.append(",")
                            }
                            strType.append(filterView.subject_type_yuwen.text)
                        }
                    }
                    // Loads with the new filter before the closing animation starts, then reports
                    // the chosen label.
                    viewModel.loadPayStudy(selectedTeamTypes, selectedSubjects)
                    dismissFilterPopup()

                    val map = hashMapOf<String?, Any?>()
                    map["page_name"] = "bought_course_subtab"
                    map["button_name"] = "filter_confirm"
                    map["type"] = strType.toString()
                    EcTeaUtils.sendEvent("button_click", map)

                }

                // The opening animation fades the backdrop from 0 to 1 and slides the content down
                // from -263 dp to 0, both over 430 ms. At density 3.0 the start offset is -789 px.
                AnimatorFactory.create {
                    addAnimationSet {
                        addAnimation {
                            targets = listOf(filterView.filter_bg)
                            animateAlpha(floatArrayOf(0f, 1f))
                            interpolator = ElasticOutInterpolator(2.17f)
                            duration = 430
                        }
                        addAnimation {
                            targets = listOf(filterView.filter_content)
                            animateTranslationY(floatArrayOf(-263 * this@PayStudyFragment.resources.displayMetrics.density, 0f))
                            interpolator = ElasticOutInterpolator(2.17f)
                            duration = 430
                        }
                    }
                }.start()
            }

        }
        // Acts as a toggle. A second call while the popup is showing dismisses it at once, without
        // the closing animation.
        filterPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            } else {
                val rect = IntArray(2)
                pay_rootView.getLocationOnScreen(rect)
                val (rootX, rootY) = rect
                // Places the popup at the root view's top edge plus 3 dp. For example, rootY 200
                // and density 2.0 give yOffset 206.
                val yOffset = rootY + (3 * resources.displayMetrics.density).toInt()
                it.showAtLocation(pay_rootView, Gravity.NO_GRAVITY, 0, yOffset)
                EcTeaUtils.buttonClick("bought_course_subtab", "filter_button","success")
            }
        }
    }


    // True only when the popup exists and is on screen.
    fun isFilterPopupShowing(): Boolean {
        filterPopup?.let {
            if (it.isShowing) {
                return true
            }
        }
        return false
    }

    // Plays the opening animation in reverse and dismisses the popup only at its end, which
    // triggers the dismiss listener that clears filterPopup.
    fun dismissFilterPopup() {
        filterPopup?.let {
            if (it.isShowing) {
                val contentView: View? = it.contentView
                // If the content view lacks either animated view, the popup is dismissed
                // immediately instead.
                if (contentView?.findViewById<View>(R.id.filter_bg) != null && contentView?.findViewById<ConstraintLayout>(
                        R.id.filter_content
                    ) != null
                ) {
                    AnimatorFactory.create {
                        addAnimationSet {
                            addAnimation {
                                targets = listOf(contentView.findViewById<View>(R.id.filter_bg))
                                animateAlpha(floatArrayOf(1f, 0f))
                                interpolator = ElasticOutInterpolator(2.17f)
                                duration = 430
                            }
                            addAnimation {
                                targets = listOf(contentView.findViewById<ConstraintLayout>(R.id.filter_content))
                                animateTranslationY(floatArrayOf(
                                    0f,
                                    -263 * this@PayStudyFragment.resources.displayMetrics.density
                                ))
                                interpolator = ElasticOutInterpolator(2.17f)
                                duration = 430
                            }
                            setEndAction {
                                // Re-reads the field, so it is a no-op if the popup was already
                                // dismissed and cleared during the animation.
                                filterPopup?.dismiss()
                            }
                        }
                    }.start()
                } else {
                    it.dismiss()
                }
            }
        }
    }

    // Tapping "all" selects it alone. Tapping any other button turns "all" off and flips that
    // button, so turning off the last specific button leaves the group with nothing selected.
    private fun onCourseTypeSelected(view: View, buttonId: Int) {
        if (buttonId == view.course_type_all.id) {
            view.course_type_all.setSelected(true)
            view.course_type_long.setSelected(false)
            view.course_type_tiyan.setSelected(false)
            view.course_type_jiangzuo.setSelected(false)
        } else {
            view.course_type_all.setSelected(false)

            val selected = view.findViewById<Button>(buttonId).isSelected
            view.findViewById<Button>(buttonId).setSelected(!selected)
        }
    }

    // The same exclusive-"all" toggle logic applied to the subject buttons.
    private fun onSubjectTypeSelected(view: View, buttonId: Int) {
        if (buttonId == view.subject_type_all.id) {
            view.subject_type_all.setSelected(true)
            view.subject_type_yuwen.setSelected(false)
            view.subject_type_yingyu.setSelected(false)
            view.subject_type_shuxue.setSelected(false)
        } else {
            view.subject_type_all.setSelected(false)

            val selected = view.findViewById<Button>(buttonId).isSelected
            view.findViewById<Button>(buttonId).setSelected(!selected)
        }
    }

    // Converts the enum selection to the integer values stored in the bundle, in list order.
    private fun collectTeamTypeIds(): ArrayList<Int> =
        ArrayList<Int>().apply {
            selectedTeamTypes.forEach {
                add(it.value)
            }
        }

    private fun collectSubjectIds(): ArrayList<Int> =
        ArrayList<Int>().apply {
            selectedSubjects.forEach {
                add(it.value)
            }

        }

    // Inverse of collectTeamTypeIds. It appends to the current list, and integers that match no
    // listed value are skipped because the when has no else branch.
    private fun restoreTeamTypes(types: ArrayList<Int>?) {
        types?.forEach {
            when (it) {
                TeamType.TeamTypeUnknown.value ->
                    selectedTeamTypes.add(TeamType.TeamTypeUnknown)
                TeamType.TeamTypeLecture.value ->
                    selectedTeamTypes.add(TeamType.TeamTypeLecture)
                TeamType.TeamTypeFormal.value ->
                    selectedTeamTypes.add(TeamType.TeamTypeFormal)
                TeamType.TeamTypeTrial.value ->
                    selectedTeamTypes.add(TeamType.TeamTypeTrial)
            }
        }
    }

    // Inverse of collectSubjectIds, with the same appending and skipping of unknown integers.
    private fun restoreSubjects(subjects: ArrayList<Int>?) {
        subjects?.forEach {
            when (it) {
                Subject.RealSubjectUnknown.value ->
                    selectedSubjects.add(Subject.RealSubjectUnknown)
                Subject.RealSubjectMath.value ->
                    selectedSubjects.add(Subject.RealSubjectMath)
                Subject.RealSubjectEnglish.value ->
                    selectedSubjects.add(Subject.RealSubjectEnglish)
                Subject.RealSubjectChinese.value ->
                    selectedSubjects.add(Subject.RealSubjectChinese)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val subjects = collectSubjectIds()
        val teamTypes = collectTeamTypeIds()
        // Empty lists are not written, so on restore the key is absent and the selection starts
        // empty.
        if (subjects.isNotEmpty()) {
            outState.putIntegerArrayList(subjectFilterKey, subjects)
        }
        if (teamTypes.isNotEmpty()) {
            outState.putIntegerArrayList(teamFilterKey, teamTypes)
        }
    }

}
