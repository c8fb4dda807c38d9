/*
 * Turns a list of EmQuestionInfo into ViewPager pages, then builds, binds and tracks a view for
 * each page. loadQuestions must run first: it fills pages, appends an answer-sheet page for
 * students outside result mode, and calls notifyDataSetChanged, and because getItemPosition always
 * answers POSITION_NONE, every live page is then rebuilt. instantiateItem picks a view class by
 * page type, reuses a pooled view when the pool yields one, and binds question pages with the
 * shared answerState and RecyclerView pool. Live views are kept by position in instantiatedViews,
 * which the focus, timer, answer-sheet and pause methods read to reach pages on screen.
 */
package com.example.homework.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pools
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.example.homework.AnswerDelegate
import com.example.homework.HomeworkStore
import com.example.homework.fragment.PageCallback
import com.example.homework.model.AnswerSheetItem
import com.example.homework.model.HomeworkItem
import com.example.homework.model.QuestionItem
import com.example.homework.model.QuestionType2
import com.example.homework.model.UserAnswer
import com.example.homework.teacher.HomeworkPageLiveData
import com.example.homework.ui.AbsQuestionPageView
import com.example.homework.ui.ExamQuestionPageView
import com.example.homework.ui.PaperAnswerSheetView
import com.example.homework.ui.PaperAnswerSheetViewForResult
import com.example.homework.ui.ReadingQuestionView
import belbevio.CorrectionInfo
import belbevio.EmQuestionInfo
import belbevio.StructQuestion

open class QuestionPagerAdapter(
    var fromTeacher: Boolean = false, private val fromTeamDetail: Boolean = false
) : PagerAdapter() {
    private var currentQuestionInfo: EmQuestionInfo? = null
    private var currentQuestion: StructQuestion? = null
    var showResult = false
    /**
     * Out-of-range positions, including negative ones, return null instead of throwing, unlike
     * instantiateItem, which indexes pages directly.
     */
    open fun getPage(position: Int): HomeworkItem? {
        if (position >= 0 && position < pages.size) {
            return pages[position]
        }
        return null
    }

    val pages = ArrayList<HomeworkItem>()
    var subPageListener: PageCallback? = null
    var indexListener: PaperAnswerSheetView.AnswerIndexListener? = null
    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Holds only attached pages: entries are added in instantiateItem and removed in destroyItem,
     * so lookups for off-screen positions return null.
     */
    private val instantiatedViews = HashMap<Int, View>()

    var answerState: AnswerDelegate = AnswerDelegate()

    /**
     * One SimplePool per QuestionType2 value, each holding at most two views, created up front so
     * acquire never meets a missing key.
     */
    private val viewPools = HashMap<QuestionType2, androidx.core.util.Pools.SimplePool<View>>().apply {
        QuestionType2.values().forEach { this[it] = androidx.core.util.Pools.SimplePool(2) }
    }
    /**
     * Shared by all question pages so their inner RecyclerViews can reuse item views across pages.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val type = pages[position].type
        // A null result means the pool is empty, and the matching branch below constructs a new
        // view.
        val reusedView = viewPools[type]?.acquire()

        // A reused view keeps the position and titles it was constructed with; only a fresh view
        // gets this page's texts, while bind below refreshes the content.
        val view: View = when (type) {
            QuestionType2.QUESTION_NORMAL -> {
                (reusedView as ExamQuestionPageView?)
                    ?: ExamQuestionPageView(position, context, null, pages[position].primaryText, pages[position].secondaryText)
            }
            QuestionType2.QUESTION_READING ->
               ( reusedView as ReadingQuestionView?) ?: ReadingQuestionView(
                    position,
                   context, null, fromTeacher, fromTeamDetail,
                    pages[position].primaryText, pages[position].secondaryText
                )
            QuestionType2.ANSWER_SHEET -> {
               // Which answer-sheet class is used depends on showResult at instantiation time, and
               // both classes receive the current indexListener.
               if(!showResult){
                   ((reusedView as PaperAnswerSheetView?) ?: PaperAnswerSheetView(context)).also {
                       it.indexListener = indexListener
                   }
               }else{
                   ((reusedView as PaperAnswerSheetViewForResult?) ?: PaperAnswerSheetViewForResult(context)).also {
                       it.indexListener = indexListener
                   }
               }

            }
        }

        // Listeners, flags and the shared pool are set before bind so that binding sees the
        // current settings; views of other types skip this setup.
        if (view is AbsQuestionPageView) {
            view.setSubPageListener(subPageListener)
            view.fromTeamDetail = fromTeamDetail
            view.fromTeacher = fromTeacher
            view.setQuestionRecyclerPool(recycledViewPool)

            view.bind(
                pages[position] as QuestionItem,
                showResult,
                answerState
            )
        }

        instantiatedViews[position] = view
        // -1 is MATCH_PARENT for both width and height, so each page fills the pager.
        container.addView(view, ViewGroup.LayoutParams(-1, -1))
        return view
    }

    /**
     * The position entry is dropped so later lookups miss it, and onPageHidden lets a question
     * page react to leaving the pager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        instantiatedViews.remove(position)
        if (`object` is AbsQuestionPageView) {
            `object`.onPageHidden()
        }
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which
     * loadQuestions relies on to show new questions.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Null input leaves pages empty apart from a possible answer-sheet page built with null info.
     * Example: three questions for a student outside result mode give pages 0 to 2 plus the answer
     * sheet at 3, so the count is 4.
     */
    fun loadQuestions(questions: List<EmQuestionInfo>?) {
        pages.clear()
        questions?.forEach {
            var teamCorrectRate: String? = null
            var questionCorrectRate: String? = null

            // Correct rates come only from teacher data; for students both stay null.
            var team =
                if (fromTeacher) HomeworkPageLiveData.instance.value else null
            if (team != null) {
                // If several entries share the item_id, the rates of the last one win.
                team.question_list.forEach { x ->
                    if (it.item_id == x.item_id) {
                        teamCorrectRate = x.team_correct_rate
                        questionCorrectRate = x.question_correct_rate
                    }
                }
            }

            val structQuestion = it.question_info
            // Overwritten on every iteration, so after the loop it holds the last question, which
            // the answer-sheet item receives.
            currentQuestionInfo = it
            currentQuestion = structQuestion
            val pageItem: QuestionItem =
                QuestionItem(it, it.item_type, teamCorrectRate, questionCorrectRate)
            // Types 1, 7 and 3 and any unlisted type map to the normal page; 60, 8 and 63 map to
            // it too when question_info is null or has no sub-questions.
            val pageType = when (it.item_type) {
                1,
                7,
                3,
                -> QuestionType2.QUESTION_NORMAL
                // 含子题时按阅读题展示
                60,
                8,
                63,
                -> if (it.question_info?.questions.isNullOrEmpty()) QuestionType2.QUESTION_NORMAL else QuestionType2.QUESTION_READING
                else -> QuestionType2.QUESTION_NORMAL
            }

            pageItem.type = pageType
            pages.add(pageItem)
        }
        // Teacher mode and result mode get no trailing answer-sheet page.
        if (!fromTeacher && !showResult) {
            pages.add(AnswerSheetItem(currentQuestionInfo))
        }
        notifyDataSetChanged()
    }

    fun getViewAt(position: Int): View? {
        return instantiatedViews[position]
    }

    fun updateAnswerSheet(
        isResult: Boolean,
        isPreview: Boolean,
        userAnswerList: List<UserAnswer>,
        list: List<CorrectionInfo>?
    ) {
        // Expects the last page to be the answer sheet that matches isResult; with four pages it
        // reads position 3, and if that page is not instantiated the lookup is null and nothing
        // updates.
        if(!isResult){
            val view = instantiatedViews[count - 1] as PaperAnswerSheetView?
            view?.updateAnswers(
                isResult,
                isPreview,
                userAnswerList,
                HomeworkStore.userAnswers
            )
        }else{
            val view = instantiatedViews[count - 1] as PaperAnswerSheetViewForResult?
            view?.setData(list)
        }

    }

    /**
     * 只有一个视图获取焦点
     */
    fun setSelectedPosition(pos: Int) {
        // Each live question page is told whether it sits at pos; views of other types are left
        // untouched.
        for ((key,value) in instantiatedViews) {
            if (value is AbsQuestionPageView) {
                value.setFocused(key== pos)
            }
        }
    }

    /**
     * 通知所有视图（包括回收池中的视图）页面已隐藏
     */
    fun pauseAllPages() {
        // Live pages are notified first, then every pooled view.
        instantiatedViews.values.forEach {
            if (it is AbsQuestionPageView) {
                it.onPageHidden()
            }
        }

        // 处理回收池
        viewPools.values.forEach { pool -> // pool 是 SimplePool<View> 类型
            // 使用 while 循环从池中取出所有 View，直到池为空
            while (true) {
                // acquire() 返回的是 View?，需要处理可空性
                val viewFromPool = pool.acquire() ?: break // 如果池为空，acquire() 返回 null，跳出循环

                // Draining leaves every pool empty, so later instantiateItem calls build new views
                // instead of reusing these.
                if (viewFromPool is AbsQuestionPageView) {
                    viewFromPool.onPageHidden()
                }
            }
        }
    }

    /**
     * Has no effect if the position is off screen or holds a view that is not a question page.
     */
    fun updatePageTime(currentPosition: Int, time: Long) {
        val pageView = instantiatedViews[currentPosition]
        if (pageView is AbsQuestionPageView) {
            pageView.setTime(time)
        }
    }

}
