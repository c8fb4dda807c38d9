/*
 * Shows the analysed homework's questions in a pager, one page per question, filled from the
 * shared HomeworkPageLiveData. initView attaches the adapter to the pager and initData observes
 * the live data, passing each new analysis's questions to the adapter.
 */
package com.example.homework.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.edu.android.common.activity.BaseFragment
import com.edu.android.daliketang.R
import com.example.homework.adapter.QuestionPagerAdapter
import com.example.homework.ui.PaperViewPager

/**
 * The "题目详情" tab of the teacher's analysis screen: the homework's questions, one page each,
 * with their answers, analysis and the class's and the question's correct rates, all taken from
 * the analysis the activity loaded (HomeworkPageLiveData).
 */
class HomeworkTeamDetailFragment : BaseFragment() {

    private val pagerAdapter = QuestionPagerAdapter(fromTeacher = true, fromTeamDetail = true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_team_detail, container, false)
    }

    override fun initView() {
        pagerAdapter.showResult = true
        requireView().findViewById<PaperViewPager>(R.id.team_detail_pager).adapter = pagerAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The observer is tied to the fragment's lifecycle, so updates arrive only while it is
        // started; a null analysis passes null questions to the adapter.
        HomeworkPageLiveData.instance.observe(this, Observer { analysis ->
            pagerAdapter.loadQuestions(analysis?.questions)
        })
    }
}
