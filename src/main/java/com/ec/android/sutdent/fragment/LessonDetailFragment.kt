/*
 * Shows the details of one lesson section: a summary with the title, date range, a state button
 * and a teacher card, above a list of feed items. The fragment arguments team_id, section_id and
 * enter_from are read lazily. Each onResume asks LessonDetailViewModel to load the lesson, and
 * observers registered in initView switch between the loading, error and content views as LiveData
 * emits. The section observer stores the chosen tab's type, status, tips and route schema in
 * fields that the state button's click listener reads later, either to open the route or to show a
 * toast.
 */
package com.ec.android.sutdent.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.router.Router
import com.bytedance.sdk.bridge.Logger
import com.ec.android.sutdent.DateUtils2
import com.ec.android.sutdent.ui.SpaceItemDecoration
import com.ec.android.sutdent.viewmodel.LessonDetailViewModel
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as AllFeedAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode as UpdateType
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.createClickListener
import com.edu.android.common.click.NetHelper
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.CommonTitleBar
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.R
import com.edu.android.widget.EmptyErrorView
import com.edu.android.widget.LoadingView
import com.facebook.drawee.view.SimpleDraweeView
import belbevio.Gender
import belbevio.TeacherInfo
import belbevio.TeamSection
import belbevio.UiTabStatus
import belbevio.UiTabType

class LessonDetailFragment : BaseFragment() {

    /**
     * Assigned only in initView, so onResume and the retry listener rely on initView having run
     * first; reading this lateinit field earlier throws.
     */
    private lateinit var viewModel: LessonDetailViewModel

    /**
     * Route of the Live or PlayBack tab picked by the section observer; it stays null until a
     * section arrives.
     */
    private var schema: String? = null
    private val adapter = AllFeedAdapter()
    /**
     * Each loader returns the argument when it is a String and otherwise the given default, so
     * with these non-null defaults the loaders never throw.
     */
    private var teamId: Lazy<String> = lazy(TeamIdLoader(this, "team_id", ""))
    private var sectionId: Lazy<String> = lazy(SectionIdLoader(this, "section_id", ""))
    private var enterFrom: Lazy<String> = lazy(EnterFromLoader(this, "enter_from", ""))

    /**
     * Read once when the fragment is constructed; when it is null, the ?: fallbacks below produce
     * the tab name or an empty string instead of resource text.
     */
    private val appContext: Context? = BaseApplication.appContext
    private var tabType = UiTabType.UiTabTypeUnknown
    /**
     * True until the first onResume, so only the first load passes true to loadLesson; later
     * resumes and retries pass false.
     */
    private var firstLoad = true
    private var tabStatus = UiTabStatus.UiTabStatusUnknown
    private var tips = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_detail, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the page entry each time the view is created, tagged with the enter_from
        // argument.
        reportPageEnter()
    }

    private fun reportPageEnter() {
        EcTeaUtils.enterPage("section_detail", enterFrom.value)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        Logger.log("yj_maidian", "lessondetail - enterfrom - $enterFrom")

        view!!.findViewById<CommonTitleBar>(R.id.title_bar).apply {
            adjustForStatusBar()
            setBackClickListener {
                activity?.finish()
            }
        }

        view!!.findViewById<RecyclerView>(R.id.rv_lesson_detail).apply {
            setHasFixedSize(true)
            adapter = this@LessonDetailFragment.adapter
            addItemDecoration(SpaceItemDecoration(-14))
        }

        view?.findViewById<EmptyErrorView>(R.id.errorView)?.apply {
            setImageResource(R.drawable.network_error)
            setText(BaseApplication.getInstance().getString(R.string.network_error))
            setRetryClickListener {
                // Reloads only when the network check passes, hiding the error view first so the
                // loading and content observers can take over.
                if (NetHelper.checkNetwork(true)) {
                    view!!.findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE
                    viewModel.loadLesson(teamId.value, sectionId.value, firstLoad)
                }
            }
        }


        // The ViewModel is scoped to this fragment, so its LiveData outlives view recreation.
        viewModel = ViewModelProviders.of(this).get(LessonDetailViewModel::class.java)

        // The non-null assertion means a null emission on loading would throw.
        viewModel.loading.observe(this, Observer<Boolean> {
            if (it!!) {
                view!!.findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
            } else {
                view!!.findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            }
        })

        // Any error hides the summary, the list and the spinner and shows the retry view; the
        // Throwable's content is not shown.
        viewModel.error.observe(this, Observer<Throwable> { t: Throwable? ->
            view!!.findViewById<View>(R.id.layout_lesson_summary).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_lesson_detail).visibility = View.GONE
            view!!.findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            view!!.findViewById<EmptyErrorView>(R.id.errorView).showRetry()

        })

        // Each emission replaces the whole list, then shows it and hides the loading and error
        // views.
        viewModel.supplementsLiveData.observe(this, Observer<List<AllFeedBaseViewItem>> { list ->
            adapter.updateItems(list, UpdateType.FullUpdate)
            view!!.findViewById<RecyclerView>(R.id.rv_lesson_detail).visibility = View.VISIBLE
            view!!.findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            view!!.findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE
        })

        viewModel.sectionLiveData.observe(this, Observer<TeamSection> { section ->
            view!!.findViewById<View>(R.id.layout_lesson_summary).visibility = View.VISIBLE

            // A missing or empty title falls back to the default string resource; otherwise the
            // title goes through truncateText.
            view!!.findViewById<MediumTextView>(R.id.tv_lesson_name).text = if (section?.section_title.isNullOrEmpty()) {
                appContext?.getText(R.string.section_title_default)
            } else {
                section?.section_title?.truncateText()
            }

            // Both times are scaled by 1000 before formatting, for example 90 becomes 90000; a
            // null time stays null.
            view!!.findViewById<TextView>(R.id.tv_lesson_date_time).text = DateUtils2.formatDateRange(
                    section?.begin_time?.toLong()?.times(1000), section?.end_time?.toLong()?.times(1000), " ")
            // Every tab visited overwrites tabType, tabStatus and tips, but the loop ends at the
            // first Live or PlayBack tab. Those fields therefore describe that tab, or the last
            // tab when none matches.
            section?.tabs?.forEach {
                tabType = it.tab_type
                tabStatus = it.tab_status
                tips = it.tips
                when (it.tab_type) {
                    UiTabType.UiTabTypeLive -> {
                        // A blank schema means the room isn't ready and only the preparing text
                        // shows. Otherwise a tab that isn't disabled also gets the animation and
                        // the enabled background.
                        val tabState = if (it.schema.isNullOrBlank()) {
                            appContext?.getString(R.string.lesson_preparing)
                                    ?: ""
                        } else {
                            if (it.tab_status != UiTabStatus.UiTabStatusDisabled) {
                                view!!.findViewById<LottieAnimationView>(R.id.live_lottie).visibility = View.VISIBLE
                                view!!.findViewById<LinearLayout>(R.id.ll_lesson_state)
                                        .background = appContext?.getDrawable(R.drawable.bg_lesson_enable)
                            }
                            appContext?.getString(R.string.lesson_playing) ?: it.tab_name
                        }
                        view!!.findViewById<TextView>(R.id.tv_lesson_state)
                                .text = tabState
                        schema = it.schema
                        // Leaves the whole observer lambda, not just this forEach step, so schema
                        // keeps this tab's route.
                        return@Observer
                    }
                    UiTabType.UiTabTypePlayBack -> {
                        // Same rule as Live, but it swaps the animation image for the feedback
                        // icon and also reveals the finished label.
                        val tabState = if (it.schema.isNullOrBlank()) {
                            appContext?.getString(R.string.making_feedback)
                                    ?: ""
                        } else {
                            if (it.tab_status != UiTabStatus.UiTabStatusDisabled) {
                                view!!.findViewById<LottieAnimationView>(R.id.live_lottie).apply {
                                    visibility = View.VISIBLE
                                    setImageDrawable(appContext?.getDrawable(R.drawable.icon_goto_feedback))
                                }
                                view!!.findViewById<LinearLayout>(R.id.ll_lesson_state)
                                        .background = appContext?.getDrawable(R.drawable.bg_lesson_enable)
                            }
                            appContext?.getString(R.string.goto_feedback) ?: it.tab_name
                        }
                        view!!.findViewById<TextView>(R.id.tv_lesson_state)
                                .text = tabState
                        schema = it.schema
                        view!!.findViewById<TextView>(R.id.tv_lesson_finished).visibility = View.VISIBLE
                        return@Observer
                    }
                    else -> {
                    }
                }
            }
        })


        // Opens the stored route only when the tab isn't disabled and a schema exists; otherwise
        // it explains why with a toast. For example, a disabled Live tab shows its own tips, and a
        // PlayBack tab with a blank schema shows the playback tip.
        view!!.findViewById<LinearLayout>(R.id.ll_lesson_state).setOnClickListener(createClickListener {
            if (tabStatus != UiTabStatus.UiTabStatusDisabled && !(schema.isNullOrEmpty())) {
                Router.buildRoute(activity, schema).withParam("enter_from", "section_detail").open()
                return@createClickListener
            }
            val tipsStr = when (tabType) {
                UiTabType.UiTabTypePlayBack -> {
                    appContext?.getString(R.string.making_playback_tip) ?: ""
                }
                UiTabType.UiTabTypeLive -> {
                    // An enabled Live tab reaches here only when its schema is empty, so the
                    // generic unable-to-enter text is used.
                    if (tabStatus == UiTabStatus.UiTabStatusDisabled) {
                        tips
                    } else {
                        appContext?.getString(R.string.enter_classroom_unable_tip) ?: ""
                    }
                }
                else -> {
                    ""
                }

            }
            // For tab types other than Live and PlayBack the toast text is an empty string.
            ToastUtils.showToast(appContext, tipsStr)
        })

        // Reveals the summary too, since the teacher and section data may arrive in either order.
        viewModel.teacherLiveData.observe(this, Observer<TeacherInfo> { teacherInfo ->
            view!!.findViewById<View>(R.id.layout_lesson_summary).visibility = View.VISIBLE

            // Without an avatar URL, a default picture is chosen: male for GenderMale and female
            // for any other value or a null teacher.
            if (teacherInfo?.half_avatar_uri?.url.isNullOrEmpty()) {
                var defaultImg = R.drawable.icon_teacher_half_default_female
                if (teacherInfo?.gender == Gender.GenderMale) {
                    defaultImg = R.drawable.icon_teacher_half_default_male
                }
                view!!.findViewById<SimpleDraweeView>(R.id.sdv_teacher_pic).setActualImageResource(defaultImg)
            } else {
                view!!.findViewById<SimpleDraweeView>(R.id.sdv_teacher_pic).setImageURI(teacherInfo?.half_avatar_uri?.url)
            }

            // A missing or empty name is replaced by the no-teacher-assigned text before the fixed
            // suffix is appended.
            val via = if (teacherInfo?.teacher_name.isNullOrEmpty()) {
                resources.getText(R.string.none_teacher_distribution_tip).toString()
            } else {
                teacherInfo?.teacher_name
            }

            view!!.findViewById<MediumTextView>(R.id.tv_teacher_name).text = (via + "老师")

            // Seniority is shown only when present; toInt truncates any fraction.
            teacherInfo?.seniority?.toInt()?.let {
                view!!.findViewById<TextView>(R.id.tv_teach_year_num).text = it.toString() + " 年教龄"
            }
        })
    }


    /**
     * Reloads on every resume so the tab state stays current after returning from an opened route;
     * firstLoad is cleared right after the first call.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadLesson(teamId.value, sectionId.value, firstLoad)
        firstLoad = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
