/*
 * Shows one course team's detail page: a header with the team, teacher and assistant, and a pager
 * of lesson lists split into upcoming and finished. initView wires the pager, tabs and listeners,
 * then creates CourseDetailViewModel and observes its LiveData. onResume, pull-to-refresh and
 * retry call loadCourseDetail, and each list, team or status it emits is pushed into the two
 * CourseDetailListFragment pages or the header views. The student's team status decides whether
 * the pager holds two pages or only the finished one, and fragments, tabs and adapter are rebuilt
 * together. Clicks and tab switches are logged through EcTeaUtils under the page name
 * "course_detail".
 */
package com.ec.android.sutdent.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.bytedance.common.utility.p
import com.bytedance.router.g_2
import com.ec.android.sutdent.DateUtils2
import com.ec.android.sutdent.ui.viewpager.ViewPagerIndicatorTab
import com.ec.android.sutdent.ui.viewpager.CoursePagerAdapter
import com.ec.android.sutdent.viewmodel.CourseDetailViewModel
import com.edu.android.common.activity.BaseActivity
import com.edu.android.common.activity.SlideActivity
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.createClickListener
import com.edu.android.common.click.NetHelper
import com.edu.android.common.dialog.style.ECDialogHelper
import com.edu.android.common.dialog.style.create
import com.edu.android.common.utils.AndroidUtils
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.utils.WeChatLauncher
import com.edu.android.daliketang.R
import com.edu.android.indicator.ViewPagerIndicator
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.a.i
import com.scwang.smartrefresh.layout.f.d

import belbevio.Gender
import belbevio.StudentTeamInfo
import belbevio.Team
import belbevio.UserTeamStatus

import kotlinx.android.synthetic.main.fragment_course_detail.*

class CourseDetailFragment : BaseFragment(), ActionCallback {

  companion object {}

  // Only assigned in initView; onResume, assistId and the click and retry handlers read it, so
  // they rely on initView having run first.
  private lateinit var viewModel: CourseDetailViewModel
  private lateinit var courseListPagerAdapter: CoursePagerAdapter
  // These two fields are what the list observers forward to, and the status observer replaces them
  // when it rebuilds the pager, so new emissions reach the pages currently shown.
  private var upcomingListFragment: CourseDetailListFragment? = null
  private var finishedListFragment: CourseDetailListFragment? = null

  var scrollListener: ToggleListener? = null
  // Its size, 1 or 2, is how the status observer tells which pager layout is currently installed.
  private var fragments = mutableListOf<Fragment>()
  // Kept in the same order as the pages; the tab click handlers use a tab's index here as the page
  // position.
  private val tabs = ArrayList<ViewPagerIndicator.Tab>()

  // Missing arguments fall back to "", so loading and tracking receive an empty string rather than
  // null.
  private val teamId by lazy { arguments?.getString("team_id") ?: "" }
  private val teamTitle by lazy { arguments?.getString("team_title") ?: "" }
  private val enterFrom by lazy { arguments?.getString("enter_from") ?: "" }
  // Starts at Int.MAX_VALUE so no app bar offset counts as scrolled until tv_course_name has been
  // measured in initView.
  private var scrollThreshold = Integer.MAX_VALUE
  private val appContext: Context? = BaseApplication.appContext

  // Computed on first read and then kept, so it reflects teamLiveData's assistant at that first
  // moment only.
  private val assistId by lazy { viewModel.teamLiveData?.value?.assistant?.assistant_id ?: "" }
  // Lets only the first onResume show the loading view; later resumes reload without it.
  private var firstResume = true

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_course_detail, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    trackPageView()
  }

  @SuppressLint("SetTextI18n")
  override fun initView() {
    refresh_layout.a(object : d {
      override fun a_(refreshLayout: i) {
        // Pull-to-refresh reloads with the loading view only when the network check passes;
        // otherwise refreshLayout.i() is called and nothing is loaded.
        if (NetHelper.checkNetwork(true)) {
          viewModel.loadCourseDetail(teamId, true)
        } else {
          refreshLayout.i()
        }
      }
    })

    // Posted so the height is read after layout. Threshold = height minus extra spacing for every
    // line, e.g. 120 px tall, 2 lines and 6 px extra spacing give 120 - 12 = 108.
    tv_course_name.post {
      scrollThreshold = tv_course_name.height - (tv_course_name.lineSpacingExtra * tv_course_name.lineCount).toInt()
    }

    // 初始化 Pager
    courseListPagerAdapter = CoursePagerAdapter(childFragmentManager)
    rv_course_pager.adapter = courseListPagerAdapter
    rv_course_pager_indicator.setViewPager(rv_course_pager)
    rv_course_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageSelected(position: Int) {
        // Sliding the activity is enabled only while page 0 is selected and disabled on every
        // other page.
        activity?.let { (it as? SlideActivity)?.setSlideable(position == 0) }
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
      override fun onPageScrollStateChanged(state: Int) {}
    })

    // The list pages the system restored with this fragment (after a rotation) are the ones the
    // pager shows again, so they are reused; new ones would never be shown.
    upcomingListFragment = (restoredList(0) ?: CourseDetailListFragment.create(this)).apply {
      val bundle = Bundle().apply {
        putInt("flag_course", 0)
      }
      // Arguments are set again even on a restored page; flag_course 0 marks the upcoming page and
      // is the key restoredList matches on.
      arguments = bundle
      fragments.add(this)
    }
    finishedListFragment = (restoredList(1) ?: CourseDetailListFragment.create(this)).apply {
      val bundle = Bundle().apply {
        putInt("flag_course", 1)
      }
      arguments = bundle
      fragments.add(this)
    }
    courseListPagerAdapter.fragments = fragments
    courseListPagerAdapter.notifyDataSetChanged()
    tabs.add(createTab("待上课程"))
    tabs.add(createTab("已上课程"))
    rv_course_pager_indicator.setTabs(tabs)
    // A limit of 2 keeps both pages attached, whichever one is visible.
    rv_course_pager.offscreenPageLimit = 2
    for (tab in tabs) {
      // A tap jumps straight to that tab's page without animation.
      tab.getTabView().getTabView().setOnClickListener {
        val tabIndex = tabs.indexOf(tab)
        rv_course_pager.setCurrentItem(tabs.indexOf(tab), false)
      }
    }

    rv_course_pager_indicator.setViewPager(rv_course_pager)
    // Forwards pager selection and scrolling to the indicator so its highlight follows the page,
    // and logs each selection.
    rv_course_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageSelected(position: Int) {
        rv_course_pager_indicator.onPageSelected(position)
        trackTabSelected(rv_course_pager_indicator.getTabs(), position)
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        rv_course_pager_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
      }

      override fun onPageScrollStateChanged(state: Int) {
        rv_course_pager_indicator.onPageScrollStateChanged(state)
      }
    })
    // The page opens on index 1, the finished list, not the upcoming one.
    rv_course_pager.setCurrentItem(1, false)

    rv_course_pager_indicator.visibility = View.VISIBLE
    appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
      override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        // The offset is 0 when fully expanded and negative while collapsing, hence the abs; e.g.
        // -150 against a threshold of 108 reports true.
        scrollListener?.onToggled(Math.abs(verticalOffset) >= scrollThreshold)
      }
    })
    // Scoped to this fragment, so the same view model instance is returned across configuration
    // changes.
    viewModel = ViewModelProviders.of(this)[CourseDetailViewModel::class.java]

    viewModel.loading.observe(this, object :
        Observer<Boolean> {
      override fun onChanged(loading: Boolean?) {
        // Throws if loading ever emits null.
        if (loading!!) {
          loadingView.visibility = View.VISIBLE
        } else {
          loadingView.visibility = View.GONE
          refresh_layout.g()
        }
      }
    })
    viewModel.error.observe(this, object :
        Observer<Throwable> {
      override fun onChanged(th: Throwable?) {
        // Any error hides the loading view and shows errorView, whose retry button is set up at
        // the end of initView.
        resetLoadingState()
      }
    })
    viewModel.futureCourseList.observe(this, object : Observer<List<AllFeedBaseViewItem>> {
      override fun onChanged(getItems: List<AllFeedBaseViewItem>?) {
        // A null list is passed on unchanged to showItems.
        upcomingListFragment?.showItems(getItems)
      }
    })
    viewModel.beganCourseList.observe(this, object : Observer<List<AllFeedBaseViewItem>> {
      override fun onChanged(getItems: List<AllFeedBaseViewItem>?) {
        finishedListFragment?.showItems(getItems)
      }
    })
    tv_course_name.text = teamTitle

    viewModel.teamLiveData.observe(this, CourseSummaryObserver(this))

    viewModel.studentTeamInfoLiveData.observe(this, object : Observer<StudentTeamInfo> {
      override fun onChanged(studentTeamInfo: StudentTeamInfo?) {
        // Refund and finish show a badge icon; any other status, or null info, hides it.
        when (studentTeamInfo?.status) {
          UserTeamStatus.UserTeamStatusRefund -> {
            iv_course_state.visibility = View.VISIBLE
            iv_course_state.setImageResource(R.drawable.icon_course_refund)
          }
          UserTeamStatus.UserTeamStatusFinish -> {
            iv_course_state.visibility = View.VISIBLE
            iv_course_state.setImageResource(R.drawable.icon_course_finished)
          }
          else -> {
            iv_course_state.visibility = View.GONE
          }
        }
        when (studentTeamInfo?.status) {
          // For these three statuses the pager is cut to a single finished page; the size check
          // turns repeated emissions of the same kind into no-ops.
          UserTeamStatus.UserTeamStatusTransferOut, UserTeamStatus.UserTeamStatusFinish, UserTeamStatus.UserTeamStatusRefund ->
            if (fragments.size != 1) {
              val tmpFragments = mutableListOf<Fragment>()
              // A new instance is created and assigned, so later beganCourseList emissions go to
              // the page the adapter now shows.
              finishedListFragment = CourseDetailListFragment.create(this@CourseDetailFragment).apply {
                val bundle = Bundle().apply {
                  putInt("flag_course", 1)
                }
                arguments = bundle
              }
              tmpFragments.add(finishedListFragment!!)
              courseListPagerAdapter.fragments = tmpFragments
              courseListPagerAdapter.notifyDataSetChanged()
              tabs.clear()
              tabs.add(createTab("已上课程"))
              rv_course_pager_indicator.setTabs(tabs)
              rv_course_pager.offscreenPageLimit = 1
              fragments = tmpFragments
              // With one tab left, the indicator is hidden.
              rv_course_pager_indicator.visibility = View.GONE
            }
          else ->
            if (fragments.size != 2) {
              val tmpFragments = mutableListOf<Fragment>()
              upcomingListFragment = CourseDetailListFragment.create(this@CourseDetailFragment).apply {
                val bundle = Bundle().apply {
                  putInt("flag_course", 0)
                }
                arguments = bundle
              }
              tmpFragments.add(upcomingListFragment!!)
              finishedListFragment = CourseDetailListFragment.create(this@CourseDetailFragment).apply {
                val bundle = Bundle().apply {
                  putInt("flag_course", 1)
                }
                arguments = bundle
              }
              tmpFragments.add(finishedListFragment!!)
              courseListPagerAdapter.fragments = tmpFragments
              courseListPagerAdapter.notifyDataSetChanged()
              tabs.clear()
              tabs.add(createTab("待上课程"))
              tabs.add(createTab("已上课程"))
              rv_course_pager_indicator.setTabs(tabs)
              rv_course_pager.offscreenPageLimit = 2
              // Selects the finished page again, matching the initial layout from initView.
              rv_course_pager.setCurrentItem(1, false)
              fragments = tmpFragments
              rv_course_pager_indicator.visibility = View.VISIBLE
            }
        }
      }

    })

    // With a WeChat account, it is copied and the dialog shown; with none, a toast appears.
    // Tracking runs in both cases, logging "fail" when the account is empty.
    fl_add_wechat.setOnClickListener(createClickListener {
      val wechatId = viewModel.teamLiveData.value?.assistant?.wx_account ?: ""
      if (wechatId.isNotEmpty()) {
        AndroidUtils.copyToClipboard(context, wechatId)
        showCopiedDialog(wechatId)
      } else {
        ToastUtils.showToast(appContext, "暂无微信信息")
      }
      trackWeChatCopy(wechatId, assistId)
    })
    // 更新列表的偏移量
    rv_course_indicator_divider.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
      applyOffsetToLists()
    }

    // 加载错误
    errorView?.let {
      // Retry only hides errorView and reloads once the network check passes; otherwise the error
      // stays on screen.
      it.setImageResource(R.drawable.network_error)
      it.setText(BaseApplication.getInstance().getString(R.string.network_error))
      it.setRetryClickListener(View.OnClickListener {
        if (NetHelper.checkNetwork(true)) {
          errorView.visibility = View.GONE
          viewModel.loadCourseDetail(teamId, showLoading = true)
        }
      })
    }
  }

  private fun trackWeChatCopy(wechatId: String, assistId: String) {
    EcTeaUtils.buttonClick(
        pageName = "course_detail",
        buttonName = "copy_wechat",
        result = if (wechatId.isNotEmpty()) "success" else "fail",
        extra = hashMapOf<String?, Any?>().apply {
          put("assistant_id", assistId)
        })
  }

  // 埋点切换Tab
  private fun trackTabSelected(tabs: List<ViewPagerIndicator.Tab>, position: Int) {
    // Logs nothing when position is out of range or the tab's view is not a ViewPagerIndicatorTab.
    val selectedTabs = tabs.takeIf { it.size > position && it[position].getTabView() is ViewPagerIndicatorTab }
    selectedTabs?.apply {
      val tabView = get(position).getTabView() as ViewPagerIndicatorTab
      // The visible tab title, not the position, is turned into the logged button name.
      val curTabName = tabView.getTitleView().text.toString()
      EcTeaUtils.buttonClick(
          pageName = "course_detail",
          buttonName = curTabName.toCourseTabName(),
          result = "success"
      )
    }
  }

  // Matches on the flag_course argument. Bundle.getInt returns 0 for a missing key, so a list
  // fragment with arguments but no flag matches flag 0.
  private fun restoredList(flag: Int): CourseDetailListFragment? =
      childFragmentManager.fragments.filterIsInstance<CourseDetailListFragment>().find { it.arguments?.getInt("flag_course") == flag }

  private fun applyOffsetToLists() {
    // Both pages receive the same value, taken from the divider's current position.
    val offset = computeTabOffset()
    upcomingListFragment?.setHeight(offset)
    finishedListFragment?.setHeight(offset)
  }

  private fun showCopiedDialog(wechat: String) {
    activity?.let { act ->
      var dialog: Dialog? = null
      val option = ECDialogHelper.P1Option(
          title = "班主任老师微信已复制",
          content = "老师微信号：$wechat",
          leftBtnOption = create {
            setText("取消")
            onClick = {
              dialog?.dismiss()
            }
          },
          rightBtnOption = create {
            setText("打开微信")
            // WeChat is opened and tracked only while the fragment still has a context; the dialog
            // is dismissed either way.
            onClick = {
              context?.let { context: Context ->
                WeChatLauncher.openWeChat(context)
                trackOpenWeChat()
              }
              dialog?.dismiss()
            }
          }
      )
      dialog = ECDialogHelper.showTitledDialog(act, option)
      dialog.show()
    }
  }

  private fun trackOpenWeChat() {
    EcTeaUtils.buttonClick(
        pageName = "course_detail",
        buttonName = "open_wechat",
        result = "success",
        extra = hashMapOf<String?, Any?>().apply {
          put("assistant_id", assistId)
        })
  }

  // Called from the error observer.
  private fun resetLoadingState() {
    refresh_layout.g()
    loadingView.visibility = View.GONE
    errorView.showError()
  }

  private fun computeTabOffset(): Int {
    val location = intArrayOf(0, 0)
    rv_course_indicator_divider.getLocationInWindow(location)
    // The divider's y position in window coordinates is subtracted from p.b(context); e.g. 2000
    // and a divider at 600 give 1400.
    return p.b(context) - location[1]
  }

  override fun initData(savedInstanceState: Bundle?) {}

  override fun onResume() {
    super.onResume()
    // showLoading is true on the first resume only, since firstResume is cleared right after.
    viewModel.loadCourseDetail(teamId, showLoading = firstResume)
    firstResume = false
  }

  private fun trackPageView() {
    EcTeaUtils.enterPage("course_detail", enterFrom)
  }

  // Retry requested through ActionCallback always shows the loading view.
  override fun onRetry() {
    viewModel.loadCourseDetail(teamId, showLoading = true)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  // Each tab is a bold ViewPagerIndicatorTab that wraps its title in width and fills the indicator
  // in height.
  private fun createTab(title: String): ViewPagerIndicator.Tab {
    val tab = ViewPagerIndicatorTab(context)
    tab.titleBold = true
    tab.setTabTitle(title)
    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
    return ViewPagerIndicator.Tab(tab, layoutParams)
  }

  // A nested class, not inner, so it reaches the views through the fragment reference; it fills
  // the header from each Team emitted by teamLiveData.
  class CourseSummaryObserver(private val fragment: CourseDetailFragment) : Observer<Team> {
    override fun onChanged(team: Team?) {
      // The summary is made visible even when the emitted team is null.
      fragment.layout_course_summary.visibility = View.VISIBLE

      team?.let { t ->
        fragment.tv_course_name.text = t.team_name ?: ""
        if (t.start_time != null && t.end_time != null) {
          // Each time is converted to Long and scaled by 1000 before formatting, e.g. 1600000000
          // becomes 1600000000000, a product too large for Int. The date text is left as is unless
          // both times are present.
          fragment.tv_course_date.text = "${DateUtils2.formatDate(t.start_time?.let { it.toLong() * 1000 })} - ${DateUtils2.formatDate(t.end_time?.let { it.toLong() * 1000 })}"
        }
        // A missing team_ui or total_section shows 0.
        fragment.tv_lesson_num.text =
            String.format(fragment.resources.getString(R.string.section_total_tip), t.team_ui?.total_section ?: 0)

        // The listener captures this emission's team and is replaced on each new one.
        fragment.rl_teacher_layout.setOnClickListener(createClickListener {
          val teacherId = t.teacher?.teacher_id
          EcTeaUtils.buttonClick(
              pageName = "course_detail",
              buttonName = "teacher_detail",
              result = if (teacherId.isNullOrEmpty()) "fail" else "success",
              extra = hashMapOf<String?, Any?>().apply {
                put("teacher_id", teacherId ?: "")
              }
          )
          // With no schema, a toast appears; otherwise the schema goes to g_2.a with showTitle and
          // enter_from set to "course_detail".
          if (t.teacher?.ui?.schema.isNullOrEmpty()) {
            ToastUtils.showToast(fragment.context, "主讲老师未配置")
          } else {
            g_2.a(fragment.activity, t.teacher?.ui?.schema.orEmpty())
                .a("showTitle", true)
                .a("enter_from", "course_detail")
                .a()
          }
        })

        fragment.tv_teacher_name.text = t.teacher?.teacher_name ?: fragment.appContext?.getString(R.string.none_teacher_distribution_tip)

        if (t.teacher?.avatar_uri?.url.isNullOrEmpty()) {
          // Only GenderMale picks the male placeholder; any other gender, including null, gets the
          // female one.
          val resId = if (t.teacher?.gender == Gender.GenderMale) R.drawable.icon_teacher_half_default_male else R.drawable.icon_teacher_half_default_female
          fragment.sdv_teacher_avatar.setActualImageResource(resId)
        } else {
          fragment.sdv_teacher_avatar.setImageURI(t.teacher?.avatar_uri?.url)
        }

        // 如果助教老师不为空，就显示
        if (t.assistant != null) {
          // These views are only made visible here; nothing in this observer hides them when a
          // later team has no assistant.
          fragment.rl_tutor_layout.visibility = View.VISIBLE
          fragment.line.visibility = View.VISIBLE
          fragment.fl_add_wechat.visibility = View.VISIBLE
          fragment.tv_tutor_name.text = t.assistant?.assistant_name ?: fragment.appContext?.getString(R.string.none_teacher_distribution_tip)
          if (t.assistant?.avatar_url.isNullOrEmpty()) {
            val resId = if (t.assistant?.gender == Gender.GenderMale) R.drawable.icon_teacher_half_default_male else R.drawable.icon_teacher_half_default_female
            fragment.sdv_tutor_avatar.setActualImageResource(resId)
          } else {
            fragment.sdv_tutor_avatar.setImageURI(t.assistant?.avatar_url)
          }
        }
        // 更新列表高度
        fragment.applyOffsetToLists()
      }
    }
  }
}
