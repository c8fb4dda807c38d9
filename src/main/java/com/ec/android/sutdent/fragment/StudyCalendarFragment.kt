/*
 * Shows a month calendar above a list of feed items for the chosen day. initView connects the view
 * model's loading, error, data and special-date LiveData to the visibility of the list, loading
 * and error views. It also connects the calendar's month and clicked-date LiveData to the host
 * activity's title and right-hand text. initData uses viewModel, so initView must have assigned it
 * first, and a one-time guide overlay slides in on the first visit.
 */
package com.ec.android.sutdent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ec.android.student.calendar.CustomCalendar
import com.ec.android.sutdent.activity.StudyCalendarActivity
import com.ec.android.sutdent.ui.SpaceItemDecoration
import com.ec.android.sutdent.viewmodel.StudyCalendarViewModel
import com.edu.android.animation.AnimatorFactory
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as AllFeedAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.NetHelper
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.daliketang.R
import com.edu.android.widget.ElasticOutInterpolator
import kotlinx.android.synthetic.main.fragment_study_calendar.*
import org.joda.time.LocalDate

/**
 * 日历Fragment
 */
class StudyCalendarFragment : BaseFragment() {

    private lateinit var viewModel: StudyCalendarViewModel
    /**
     * Read lazily from the arguments written by newInstance; the first access throws
     * IllegalArgumentException if the key is missing or not a String.
     */
    private val param1: String by lazy { (arguments?.get("param1") as? String) ?: throw IllegalArgumentException("param1 is null") }
    private val adapter = AllFeedAdapter()
    /**
     * Fixed when the fragment is constructed; the clicked-date handler compares against it to
     * decide whether the activity's right text is cleared.
     */
    private val today = LocalDate.now()
    /**
     * Last date passed to the view model, so the retry button reloads the month the user was
     * looking at.
     */
    private var selectedDate: LocalDate = LocalDate.now()

    companion object {
        @JvmStatic
        fun newInstance(param1: String) = StudyCalendarFragment().apply {
            arguments = Bundle().apply {
                // Same "param1" key that the lazy property reads back.
                putString("param1", param1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_study_calendar, container, false)
    }

    override fun initView() {
        EcTeaUtils.enterPage("calendar_list", "recent_section_list")
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(SpaceItemDecoration(-4))
        recyclerView.adapter = adapter

        // Retry only hides the error view and reloads when checkNetwork(true) returns true. The
        // lambda reads viewModel only on click, after it has been assigned below.
        errorView?.apply {
            setImageResource(R.drawable.network_error)
            setText(BaseApplication.getApplication().getString(R.string.network_error))
            setRetryClickListener {
                if (NetHelper.checkNetwork(true)) {
                    errorView.visibility = View.GONE
                    viewModel.loadMonth(selectedDate)
                }
            }
        }
        viewModel = ViewModelProviders.of(this)[StudyCalendarViewModel::class.java]
        viewModel.loading.observe(this, Observer { loading ->
            if (loading!!) loadingView.visibility = View.VISIBLE else {
                loadingView.visibility = View.GONE
            }
        })
        // Any error payload is ignored; list and loading are hidden and the retry state is shown.
        viewModel.error.observe(this, Observer {
            recyclerView.visibility = View.GONE
            loadingView.visibility = View.GONE
            errorView.showRetry()
        })
        // A non-empty list scrolls to the top before the partial update. Null or empty data hides
        // all three views and hands off to showEmptyState, which reuses the error view for the
        // empty message.
        viewModel.data.observe(this, Observer { data ->
            if (data != null && data.size > 0) {
                recyclerView.scrollToPosition(0)
                adapter.updateItems(data, UpdateMode.PartUpdate)
                recyclerView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
                errorView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.GONE
                loadingView.visibility = View.GONE
                errorView.visibility = View.GONE
                showEmptyState()
            }
        })

        viewModel.specialDate.observe(this, Observer { specialDate: List<LocalDate> ->
            calendar_view.setSpecialDates(specialDate)
        })
        // Title is year and month without padding, so March 2024 becomes "2024.3". The right text
        // is set to the default when the shown month differs from the current one, and it is not
        // cleared here otherwise.
        calendar_view.monthLiveData.observe(this, Observer { localDate: LocalDate ->
            (activity as StudyCalendarActivity).titleView.text = "${localDate.year}.${localDate.monthOfYear}"
            val today = LocalDate.now()
            if (today.monthOfYear != localDate.monthOfYear) {
                (activity as StudyCalendarActivity).updateRightText(getString(R.string.today_default_text))
            }
        })
        // The right text is empty when the clicked date equals today, otherwise it shows the
        // default text.
        calendar_view.getClickedDate().observe(this, Observer { localDate: LocalDate ->
            viewModel.selectDate(localDate)
            selectedDate = localDate
            if (localDate.isEqual(today)) {
                (activity as? StudyCalendarActivity)?.updateRightText("")
            } else {
                (activity as? StudyCalendarActivity)?.updateRightText(getString(R.string.today_default_text))
            }
        })
        // When the calendar reports an intercepted touch, the guide fades from alpha 1 to 0 over
        // 180 ms and then becomes GONE.
        calendar_view.setTouchListener(object : CustomCalendar.TouchListener {
            override fun onTouchIntercepted() {
                AnimatorFactory.create {
                    addAnimationSet {
                        addAnimation {
                            targets = listOfNotNull<View>(calendar_guide_layout)
                            animateAlpha(floatArrayOf(1f, 0f))
                            interpolator = LinearInterpolator()
                            duration = 180L
                        }
                        setEndAction {
                            calendar_guide_layout.visibility = View.GONE
                        }
                    }
                }.start()
            }
        })
        // A missing or false "calendar_guide_enable" flag means the guide has not been shown yet.
        val hasEnterGuide = SpHelper.getAppSp(context).getBoolean("calendar_guide_enable", false)
        if (!hasEnterGuide) {
            // After 500 ms the guide slides in from 172 dp to 0 (172 × density px, e.g. 344 px at
            // density 2). The flag is saved only in the end action, so if the animation never
            // finishes the guide shows again next time.
            calendar_guide_layout.postDelayed({
                calendar_guide_layout.visibility = View.VISIBLE
                AnimatorFactory.create {
                    addAnimationSet {
                        addAnimation {
                            targets = listOfNotNull<View>(calendar_guide_layout)
                            animateTranslationX(floatArrayOf((172 * resources.displayMetrics.density), 0f))
                            interpolator = ElasticOutInterpolator(2.17F)
                            duration = 430L
                        }
                        setEndAction {
                            SpHelper.getAppEditor(context).putBoolean("calendar_guide_enable", true)
                            SpHelper.getAppEditor(context).apply()
                        }
                    }
                }.start()
            }, 500)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.selectDate(selectedDate)
    }

    /**
     * Uses a fresh LocalDate.now() instead of the cached today, and also moves the calendar's own
     * selection; selectedDate is not assigned here.
     */
    fun resetToToday(){
        viewModel.selectDate(LocalDate.now())
        calendar_view.selectToday()
    }

    /**
     * Replaces the error view's image and text with the empty-content message.
     */
    fun showEmptyState() {
        errorView?.showError()
        errorView?.apply {
            setImageResource(R.drawable.empty_exception)
            setText("暂无学习内容")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
