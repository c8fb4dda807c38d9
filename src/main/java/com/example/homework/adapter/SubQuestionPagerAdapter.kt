/*
 * Pages through the sub-questions of one parent StructQuestion and shows each as an
 * ExamQuestionPageView bound with bindSubQuestion. loadQuestion copies the parent's questions and
 * the showAnswer flag, then notifyDataSetChanged together with POSITION_NONE rebuilds every page.
 * Destroyed views go into a two-slot pool that instantiateItem reuses, and setPrimaryItem keeps
 * currentView pointing at the page the pager treats as current.
 */
package com.example.homework.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pools
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.example.homework.AnswerDelegate
import com.example.homework.model.QuestionType2
import com.example.homework.ui.AbsQuestionPageView
import com.example.homework.ui.ExamQuestionPageView
import belbevio.StructQuestion

class SubQuestionPagerAdapter(
    private val fromTeacher: Boolean = false,
    private val fromTeamDetail: Boolean = false,
    private val firstTitle: String? = null,
    private val secondTitle: String? = null
) : PagerAdapter() {
    var currentView: View? = null
    private var parentQuestion: StructQuestion? = null
    private var showAnswer: Boolean = false

    private var currentPosition = 0

    override fun getCount(): Int {
        return subQuestions.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    val subQuestions = ArrayList<StructQuestion>()

    /**
     * Because it is a var, callers can swap in another pool; the new pool applies only to views
     * bound after the swap.
     */
    var recycledViewPool = RecyclerView.RecycledViewPool()
    var answerState = AnswerDelegate()
    private val recycledViews = Pools.SimplePool<ExamQuestionPageView>(2)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val subQuestion = subQuestions[position]
        // Example: answers whose first answer_type is 2 give 2, while null or empty answers give
        // -1.
        var questionType =
            subQuestion.answers?.takeIf { it.isNotEmpty() }?.get(0)?.answer_type ?: -1
        var pageView = recycledViews.acquire()
        if (pageView == null) {
            // A new view gets position 0 and the adapter-wide titles; the per-question content
            // comes from bindSubQuestion.
            pageView = ExamQuestionPageView(
                0, container.context, null, firstTitle, secondTitle
            )
        }
        if (pageView is AbsQuestionPageView) {
            pageView.fromTeacher = fromTeacher
            pageView.fromTeamDetail = fromTeamDetail
            pageView.setQuestionRecyclerPool(recycledViewPool)
            // showAnswer is the value stored by the last loadQuestion call.
            pageView.bindSubQuestion(
                subQuestion,
                questionType,
                showAnswer,
                this.answerState
            )
        }
        container.addView(pageView)
        return pageView
    }

    /**
     * Replaces all sub-questions and resets currentPosition; pages already shown are rebuilt with
     * the new showAnswer.
     */
    fun loadQuestion(question: StructQuestion, questionType: QuestionType2, showAnswer: Boolean) {
        this.parentQuestion = question
        this.showAnswer = showAnswer

        subQuestions.clear()
        currentPosition = 0
        subQuestions.clear()
        var questionsList = question.questions

        for (item in questionsList) {
            subQuestions.add(item)
        }
        notifyDataSetChanged()
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        currentView = `object` as View
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        if (`object` is ExamQuestionPageView) {
            // SimplePool.release returns false when both slots are full, and the extra view is
            // then discarded.
            recycledViews.release(`object`)
        }
    }
}
