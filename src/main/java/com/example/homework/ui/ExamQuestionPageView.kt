/*
 * Builds a scrolling list of view items for one question page: title, content, audio when the
 * question has plain text, an answer area chosen by type code, a rate row, the analysis and a
 * footer. The list is shown in the inner RecyclerView through a fresh AllFeedListAdapter that
 * carries the AnswerDelegate. bind does this for a whole page. bindSubQuestion does it for a
 * nested question with a caller-given type and fewer items. The layout manager is shared across
 * binds, while the adapter is replaced by each bind and is the one setTime and onPageDestroyed act
 * on. The rate row appears only for a teacher in team detail, and only for types other than 3, 8
 * and 63.
 */
package com.example.homework.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode
import com.edu.android.daliketang.R
import com.example.homework.AnswerDelegate
import com.example.homework.model.QuestionItem
import com.example.homework.model.QuestionTypeChecker
import com.example.homework.util.QuestionTextExtractor
import com.example.homework.viewitem.FooterViewItem
import com.example.homework.viewitem.HomeworkAnalysisRateViewItem
import com.example.homework.viewitem.HomeworkAnalysisViewItem
import com.example.homework.viewitem.HomeworkAudioViewItem
import com.example.homework.viewitem.HomeworkContentViewItem
import com.example.homework.viewitem.HomeworkMultiChoiceViewItem
import com.example.homework.viewitem.HomeworkSingleChoiceViewItem
import com.example.homework.viewitem.HomeworkSubjectiveAnswerViewItem
import com.example.homework.viewitem.HomeworkSubjectiveCorrectionViewItem
import com.example.homework.viewitem.HomeworkSubjectivePicViewItem
import com.example.homework.viewitem.HomeworkTitleViewItem
import belbevio.StructQuestion
import kotlinx.android.synthetic.main.exam_view_question_page.view.*

class ExamQuestionPageView  constructor(
    val index: Int =0,
    context: Context, attrs: AttributeSet? = null,
    val classRate: String? = null,
    val curRate: String? = null
) : AbsQuestionPageView(context, attrs) {

    // Replaced on every bind so the adapter holds the current AnswerDelegate. This initial
    // instance only serves until the first bind.
    private var adapter = AllFeedListAdapter()
    // Kept for the view's lifetime so setTime can reset the scroll position of whichever list was
    // bound last.
    private val layoutManager = LinearLayoutManager(context)

    init {
        inflate(context, R.layout.exam_view_question_page, this)

    }

    override fun bind(questionPage: QuestionItem,isAnswerVisible: Boolean,examController:AnswerDelegate) {
        super.bind(questionPage, isAnswerVisible,examController)
        // The delegate goes in a map keyed by AnswerDelegate's class. Because a new adapter is
        // built each time, it must be assigned to recyclerView again below.
        adapter = AllFeedListAdapter(mutableMapOf<Class<*>, Any?>(AnswerDelegate::class.java to examController))

        val questionInfo = questionPage.questionsInfo.question_info
        // questionIndex is the type code every branch below switches on.
        val questionType = questionPage.questionIndex

        // The audio item is added only when this extracted plain text is non-empty.
        val questionTypePlainText = QuestionTextExtractor.extractPlainText(questionInfo)
        val userAnswer = questionInfo.answers?.firstOrNull()

        val dataList = mutableListOf<AllFeedBaseViewItem>().apply {
            // 1. 题目标题
            add(HomeworkTitleViewItem(questionInfo, questionType,isAnswerVisible,fromTeamDetail,fromTeacher))

            // 2. 主要内容
            add(HomeworkContentViewItem(questionInfo.content, questionType))

            // 3. 音频播放
            if( questionTypePlainText.isNotEmpty()) add(HomeworkAudioViewItem(questionPage.questionsInfo.item_id, questionInfo,index))

            // 4. 答案选项
            when (questionType) {
                // Only type codes 1, 7 and 3 get an answer area; any other code goes straight to
                // the rate and analysis steps.
                1 -> {
                    add(HomeworkSingleChoiceViewItem(questionInfo, isAnswerVisible))
                }7->{
                    add(HomeworkMultiChoiceViewItem(questionInfo, isAnswerVisible))
                }
                // With answers shown, the correction item comes before the student's answer unless
                // the page was opened from team detail. With answers hidden, only the picture item
                // is added.
                3 -> {
                    // 学生手写答案回显
                    if(isAnswerVisible){
                        // 订正
                        if( !fromTeamDetail) add(HomeworkSubjectiveCorrectionViewItem(questionInfo,fromTeacher))
                        add(HomeworkSubjectiveAnswerViewItem(questionInfo))

                    }else{
                        add(HomeworkSubjectivePicViewItem(questionInfo,isAnswerVisible))
                    }

                }
            }

            // 5. 正确率和分数
            if(fromTeacher && fromTeamDetail && questionType !=3 && questionType !=8 && questionType!=63) add(HomeworkAnalysisRateViewItem(classRate, curRate,true))

            // 6. 解析
            // 是否隐藏解析
            val isHideAnalysis = questionInfo.hint.isNullOrBlank() && !(QuestionTypeChecker.isInteractiveType(questionType))
            // The analysis appears only when answers are visible and either the hint is non-blank
            // or QuestionTypeChecker reports an interactive type. For example, a type 1 question
            // with a blank hint gets no analysis.
            if (isAnswerVisible && !isHideAnalysis) {
                // 根据是否有 classRate 和 curRate 决定调用哪个重载方法
                if (classRate != null && curRate != null||fromTeamDetail) {
                    // The four-argument form is used when both rates are given or the page comes
                    // from team detail.
                    add(HomeworkAnalysisViewItem(questionInfo,questionType,true,fromTeamDetail))
                } else {
                    add(HomeworkAnalysisViewItem(questionInfo,questionType))
                }
            }
            add(FooterViewItem())
        }

        // RecyclerView设置
        recyclerView.apply {
            // With nested scrolling off, this inner list does not dispatch nested scroll events to
            // an enclosing scrolling parent.
            isNestedScrollingEnabled = false
            layoutManager = this@ExamQuestionPageView.layoutManager
            // Assigned after the new adapter is created so the RecyclerView shows this bind's
            // items and not the previous adapter's.
            adapter = this@ExamQuestionPageView.adapter
        }

        adapter.updateItems(dataList, UpdateMode.FullUpdate)
    }
    fun bindSubQuestion(subQuestion: StructQuestion,type:Int, isAnswerVisible: Boolean,examController: AnswerDelegate) {
        val question = subQuestion
        val questionType = type

        val userAnswer = question.answers?.firstOrNull()

        // Unlike bind, this path does not call super.bind and adds no title or audio items. The
        // content item gets the first answer's answer_type, or -1 when there is none, rather than
        // the type code.
        val dataList = mutableListOf<AllFeedBaseViewItem>().apply {
            // Inside apply, adapter still resolves to this view's field, so the new adapter is in
            // place before recyclerView is set below.
            adapter = AllFeedListAdapter(mutableMapOf<Class<*>, Any?>(AnswerDelegate::class.java to examController))
            // 2. 主要内容
            add(HomeworkContentViewItem(question.content, question.answers?.firstOrNull()?.answer_type ?: -1))
            // 4. 答案选项
            when (questionType) {
                1 -> {
                    add(HomeworkSingleChoiceViewItem(question, isAnswerVisible))
                }
                7->{
                    add(HomeworkMultiChoiceViewItem(question, isAnswerVisible))
                }
                3 -> {
                    // 学生手写答案回显
                    if(isAnswerVisible){
                        // 订正
                        if( !fromTeamDetail) add(HomeworkSubjectiveCorrectionViewItem(question,fromTeacher))
                        add(HomeworkSubjectiveAnswerViewItem(question))

                    }else{
                        add(HomeworkSubjectivePicViewItem(question,isAnswerVisible))
                    }

                }
            }

            // 5. 正确率和分数
            if(fromTeacher && fromTeamDetail && questionType !=3 && questionType !=8&& questionType!=63) add(HomeworkAnalysisRateViewItem(classRate, curRate,true))

            // 6. 解析
            // 是否隐藏解析
            val isHideAnalysis = question.hint.isNullOrBlank() && !(QuestionTypeChecker.isInteractiveType(questionType))
            if (isAnswerVisible && !isHideAnalysis) {
                // 根据是否有 classRate 和 curRate 决定调用哪个重载方法
                if (classRate != null && curRate != null) {
                    add(HomeworkAnalysisViewItem(question,questionType,true,fromTeamDetail))
                } else {
                    add(HomeworkAnalysisViewItem(question,questionType))
                }
            }
            add(FooterViewItem())
        }

        // RecyclerView设置
        recyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = this@ExamQuestionPageView.layoutManager
            adapter = this@ExamQuestionPageView.adapter
        }

        adapter.updateItems(dataList, UpdateMode.FullUpdate)
    }

    // The time value is ignored; each call only scrolls the list back to its first item.
    override fun setTime(time: Long) {
        layoutManager.scrollToPosition(0)
    }

    // A shared pool lets item views be reused across several question pages.
    override fun setQuestionRecyclerPool(pool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(pool)
    }

    override fun onPageDestroyed() {
        super.onPageDestroyed()
        // Runs after the base teardown and gives the current adapter a null list, so only the
        // adapter from the last bind is cleared.
        adapter.updateItems(null, UpdateMode.FullUpdate)
    }
}
