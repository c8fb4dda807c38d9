/*
 * Shows a teacher's analysis of one homework for a group, with a student-list tab and a
 * question-detail tab, each backed by a fragment that receives a copy of the intent extras. The
 * homework id from the extras goes to HomeworkTeacherViewModel; its loading, error and data
 * LiveData drive the loading view, the error view, the tab subtitles, the correct-rate panel and
 * the container heights. Each data value also puts a fresh user-list fragment in place. Scrolling
 * sv_parent blends the header colours by how far it has scrolled past the rate panel and tabs.
 */
package com.example.homework.teacher

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.font.FontManager
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.R
import kotlinx.android.synthetic.main.activity_homework_analysis_team.*
import org.jetbrains.anko.dimen
import kotlin.math.abs

/**
 * 群内做题分析
 *
 */
@RouteUri
class HomeworkAnalysisTeamActivity : BaseActivity2() {
    override fun setLayout() {
        super.setLayout()
        setContentView(R.layout.activity_homework_analysis_team)
        // Falls back to "section_detail" when the intent has no "enter_from" extra.
        val enterFrom = intent?.getStringExtra("enter_from") ?: "section_detail"
        EcTeaUtils.enterPage(pageName, enterFrom)
    }

    /**
     * Assigned in initData; the retry listener set up in initView reads it when tapped.
     */
    lateinit var viewModel: HomeworkTeacherViewModel

    /**
     * Read once, on first use. A missing extra or a non-String value becomes an empty string,
     * which is passed to loadHomeworkUsers unchanged.
     */
    private val homeworkIdLazy: String by lazy {
        intent?.extras?.get("analysis_teacher_homework_id").run {
            if (this is String) this else ""
        }
    }

    /**
     * Unlike showUserListTab, this does no tag lookup and always replaces the container's content.
     * Because the data observer calls it, every new data value rebuilds the student list.
     */
    fun addUserListFragment() {
        val fragment = HomeworkUserListFragment()
        val transaction = this.supportFragmentManager.beginTransaction()
        intent?.run {
            extras?.let {
                // The fragment gets its own Bundle copied from the extras, not the intent's Bundle
                // itself.
                val bundle = Bundle(it)
                fragment.arguments = bundle
            }
        }
        transaction.replace(R.id.fragment_user_list, fragment, HomeworkUserListFragment::class.java.simpleName)
        fragment_team_detail?.visibility = View.INVISIBLE
        transaction.commit()
    }

    private fun showUserListTab() {
        // Uses the same simple-name tag as addUserListFragment, so a fragment is created only if
        // none is registered; otherwise the existing one is just shown.
        if (this.supportFragmentManager.findFragmentByTag(HomeworkUserListFragment::class.java.simpleName) == null) {
            val fragment = HomeworkUserListFragment()
            val transaction = this.supportFragmentManager.beginTransaction()
            intent?.run {
                extras?.let {
                    val bundle = Bundle(it)
                    fragment.arguments = bundle
                }
            }
            transaction.replace(R.id.fragment_user_list, fragment, HomeworkUserListFragment::class.java.simpleName)
            fragment_team_detail?.visibility = View.INVISIBLE
            transaction.commit()
        }
        sv_parent.setUserListFragment(true)
        button_teacher_analysis_tab_user_list?.isSelected = true
        button_teacher_analysis_tab_team_detail?.isSelected = false
        fragment_team_detail?.visibility = View.INVISIBLE
        fragment_user_list?.visibility = View.VISIBLE
    }

    private fun showTeamDetailTab() {
        // The transaction is started every time but committed only when no tagged fragment exists
        // yet.
        val transaction = this.supportFragmentManager.beginTransaction()
        if (this.supportFragmentManager.findFragmentByTag(HomeworkTeamDetailFragment::class.java.simpleName) == null) {
            val fragment = HomeworkTeamDetailFragment()
            intent?.run {
                extras?.let {
                    val bundle = Bundle(it)
                    fragment.arguments = bundle
                }
            }
            transaction.replace(R.id.fragment_team_detail, fragment, HomeworkTeamDetailFragment::class.java.simpleName)
            fragment_team_detail?.visibility = View.INVISIBLE
            transaction.commit()
        }
        sv_parent.setUserListFragment(false)
        button_teacher_analysis_tab_user_list?.isSelected = false
        button_teacher_analysis_tab_team_detail?.isSelected = true
        fragment_team_detail?.visibility = View.VISIBLE
        fragment_user_list?.visibility = View.INVISIBLE
    }

    override fun initView() {
        super.initView()
        iv_exam_result_back?.setOnClickListener {
            finish()
        }

        ll_result_coin?.visibility = View.GONE

        button_teacher_analysis_tab_user_list?.run {
            setOnClickListener {
                showUserListTab()
                EcTeaUtils.buttonClick(pageName, "student_list", "success")
            }
        }

        button_teacher_analysis_tab_team_detail?.run {
            setOnClickListener {
                showTeamDetailTab()
                EcTeaUtils.buttonClick(pageName, "question_list", "success")
            }
        }

        tv_exam_result_title?.text = intent?.getStringExtra("analysis_teacher_homework_title")
                ?: getString(R.string.string_exam_homework)
        rate_num?.typeface = FontManager.dinTypeface


        // Every scroll change recomputes the header blend from the new vertical offset.
        sv_parent.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            updateHeaderAlpha(scrollY)
        }

        analysis_team_errorView?.setRetryClickListener {
            viewModel.loadHomeworkUsers(homeworkIdLazy)
        }

        // Starts with the student-list tab selected, which matches the fragment that
        // addUserListFragment shows.
        button_teacher_analysis_tab_user_list?.run {
            isSelected = true
            setTitle("学生名单")
        }
        button_teacher_analysis_tab_team_detail?.run {
            isSelected = false
            setTitle("题目详情")
        }
    }

    /**
     * Fraction last applied to the header, used to skip updates that change almost nothing.
     */
    private var lastScrollFraction = 0f

    /**
     * Gives the rate panel's height in pixels from its dimen resource. It gives 0 when layout_rate
     * is absent or GONE, which the data observer sets when there is no correct rate. The result is
     * also passed to sv_parent before it is returned.
     */
    fun computeRateHeight(): Int {
        var ratePanelHeight = 0
        layout_rate?.run {
            ratePanelHeight = dimen(R.dimen.teacher_homework_rate_height)
        }
        layout_rate?.run {
            if (visibility == View.GONE) {
                ratePanelHeight = 0
            }
        }
        sv_parent.setRate_heght(ratePanelHeight)
        return ratePanelHeight
    }

    private fun updateHeaderAlpha(scrollY: Int) {
        // Scroll offset over the combined rate panel and tab height; with a panel of 200 px and
        // tabs of 100 px, scrollY 150 gives 0.5. Values above 1 are possible here.
        var scrollFraction = scrollY.toFloat() / (computeRateHeight() + dimen(R.dimen.homework_teacher_tab_height))

        // The comparison uses the unclamped value. Scrolling from 400 to 420 px in the example
        // above gives 1.4 against a stored 1.0, so it still proceeds and clamps back to 1.
        if (abs(scrollFraction - lastScrollFraction) < 0.01) {
            return
        }

        if (scrollFraction >= 1) {
            scrollFraction = 1F
        } else if (scrollFraction <= 0) {
            scrollFraction = 0F
        }

        iv_exam_result_back?.run {
            // Above 0.63 the dark icon fades in with alpha equal to the fraction, so 0.7 gives
            // alpha 0.7. Below it, the white icon fades out, so 0.5 gives alpha 0.5.
            if (scrollFraction > 0.63) {
                setImageResource(R.drawable.common_title_back)
                alpha = scrollFraction
            } else {
                setImageResource(R.drawable.common_title_back_white)
                alpha = 1F - scrollFraction
            }
        }

        val argbEvaluator = ArgbEvaluator()
        teacher_parent?.run {
            // Blends linearly from color_bg_1 at fraction 0 to white at 1.
            val newColor = argbEvaluator.evaluate(scrollFraction, getColor(R.color.color_bg_1), Color.WHITE) as Int
            setBackgroundColor(newColor)
        }
        tv_exam_result_title?.run {
            // The title goes from white to black as the header turns white, so it stays readable.
            val newColor = argbEvaluator.evaluate(scrollFraction, Color.WHITE, Color.BLACK) as Int
            setTextColor(newColor)
        }
        lastScrollFraction = scrollFraction
    }

    override fun initData(savedInstanceState: Bundle?): Boolean {
        // Scoped to this activity, so the same ViewModel instance survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(HomeworkTeacherViewModel::class.java)
        // The load starts before the observers are attached. LiveData hands its latest value to an
        // observer once the lifecycle is active, so an early result is still delivered.
        viewModel.loadHomeworkUsers(homeworkIdLazy)

        viewModel.loading.observe(this, Observer {
            analysis_team_loadingView?.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.error.observe(this, Observer {
            analysis_team_errorView?.visibility = View.VISIBLE
        })

        viewModel.data.observe(this, Observer {
            it?.apply {
                button_teacher_analysis_tab_user_list?.setSubTitle("$total_submit/$total_students")
                button_teacher_analysis_tab_team_detail?.setSubTitleWithCnTitle("$total_questions", "题")
                // A null or empty correct_rate hides the rate panel. computeRateHeight then
                // reports 0, which shrinks the scroll range used by updateHeaderAlpha.
                if (correct_rate?.isNotEmpty() == true) {
                    rate_num?.text = it.correct_rate
                } else {
                    layout_rate?.run {
                        visibility = View.GONE
                    }
                }

                // The notch height counts only on devices where ToastUtils reports a notch.
                val additionalHeight =
                        if (ToastUtils.hasNotch(this@HomeworkAnalysisTeamActivity))
                            (ToastUtils.getNotchHeight(applicationContext))
                        else 0

                fragment_user_list?.run {
                    // Container height is the decor view height minus the notch, navigation bar
                    // and title bar heights; for example 2000 − 80 − 120 − 150 = 1650 px. The same
                    // height is applied to all three containers.
                    val alreadyUsedHeight = (window.decorView.measuredHeight - additionalHeight - ToastUtils.getNavigationBarHeight(applicationContext))
                    layoutParams.height = alreadyUsedHeight - dimen(R.dimen.homework_teacher_titlebar_height)
                }

                fragment_teacher_homework_container?.run {
                    val alreadyUsedHeight = (window.decorView.measuredHeight - additionalHeight - ToastUtils.getNavigationBarHeight(applicationContext))
                    layoutParams.height = alreadyUsedHeight - dimen(R.dimen.homework_teacher_titlebar_height)
                }

                fragment_team_detail?.run {
                    val alreadyUsedHeight = (window.decorView.measuredHeight - additionalHeight - ToastUtils.getNavigationBarHeight(applicationContext))
                    layoutParams.height = alreadyUsedHeight - dimen(R.dimen.homework_teacher_titlebar_height)
                }

                addUserListFragment()
            }
        })
        return super.initData(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the value in the shared HomeworkPageLiveData singleton when this screen is
        // destroyed.
        HomeworkPageLiveData.instance.value = null
    }

    /**
     * Page name passed to every EcTeaUtils page and click event from this screen.
     */
    private val pageName = "exercise_detail"
}
