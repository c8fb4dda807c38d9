/*
 * Shows one reading question as two stacked regions: a RecyclerView head with the title, the
 * content and an optional audio row, and a sub-question ViewPager inside readingContainer. A drag
 * handle moves the split by changing the container's top padding and the head's bottom padding
 * together. bind rebuilds the head adapter, loads the sub-questions and, after layout, resets the
 * split. setTime and scrollToBoundary only move the pager. Every step that reads height is posted,
 * because height is 0 before the first layout.
 */
package com.example.homework.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode
import com.edu.android.common.utils.setPaddingBottom
import com.edu.android.common.utils.setPaddingTop
import com.edu.android.daliketang.R
import com.edu.android.widget.SSViewPager
import com.example.homework.AnswerDelegate
import com.example.homework.adapter.SubQuestionPagerAdapter
import com.example.homework.model.QuestionItem
import com.example.homework.util.QuestionTextExtractor
import com.example.homework.viewitem.HomeworkAudioViewItem
import com.example.homework.viewitem.HomeworkContentViewItem
import com.example.homework.viewitem.HomeworkTitleViewItem
import org.jetbrains.anko.dip
import kotlin.math.max
import kotlin.math.min

@SuppressLint("CustomViewStyleable", "ViewConstructor")
class ReadingQuestionView constructor(
    val index: Int = 0,
    context: Context, attrs: AttributeSet? = null,
    isFromTeacher: Boolean = false,
    isFromTeamDetail: Boolean = false,
    val classRate: String? = null,
    val curRate: String? = null
) : AbsQuestionPageView(context, attrs) {

    /**
     * The handle-relative y of the last ACTION_DOWN; each move is measured from this point.
     */
    private var touchOffsetY = 0f
    /**
     * Replaced on each bind, because its dependency map holds that bind's AnswerDelegate.
     */
    private var adapter = AllFeedListAdapter()
    private val pagerAdapter = SubQuestionPagerAdapter(isFromTeacher, isFromTeamDetail, classRate, curRate)
    private val minDragOffset = context.dip(64)
    /**
     * The container's top padding is capped at height minus this value.
     */
    private val bottomReserve = context.dip(159)
    /**
     * bind sets the container's top padding to height minus this value.
     */
    private val headHeight = context.dip(342)
    private val layoutManager = LinearLayoutManager(context)
    init {
        inflate(context, R.layout.exam_reading_question_page, this)
        // Posted so that height is known; the container is then fixed to this view's full height.
        findViewById<FrameLayout>(R.id.readingContainer).post {
            findViewById<FrameLayout>(R.id.readingContainer).layoutParams.height = height
            findViewById<FrameLayout>(R.id.readingContainer).requestLayout()
        }

        findViewById<SSViewPager>(R.id.readingViewPager).adapter = pagerAdapter
        findViewById<SSViewPager>(R.id.readingViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reports the selected sub-question index to proxySubPageListener, if one is set.
                proxySubPageListener?.onSubQuestionSelected(position)

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        post {
            // This matches bind's default split. At height 1000 px and 1 px per dp, the container
            // top is 658 and the head's bottom padding is 332, so the head content ends at 668.
            findViewById<RecyclerView>(R.id.rv_reading_question_head).setPaddingBottom(headHeight - dip(10))

            // Dragging the handle moves the split between the question head and the sub-question pager
            findViewById<View>(R.id.btnDragger).setOnTouchListener { v, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchOffsetY = event.y
                        // Keeps ancestors from intercepting the gesture once the handle is
                        // pressed.
                        requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // event.y is relative to the handle, which moves with the padding, so this
                        // is the distance moved since the last applied move.
                        val newTop = (event.y - touchOffsetY).toInt()
                        val paddingTop =
                            findViewById<FrameLayout>(R.id.readingContainer).paddingTop + newTop
                        // The value is clamped to [minDragOffset, height - bottomReserve]. At 1 px
                        // per dp and height 1000, a padding of 600 dragged up by 600 gives 0,
                        // which is raised to 64, and the head's bottom padding becomes 926.
                        val finalTop = min(
                            max(paddingTop, minDragOffset),
                            height - bottomReserve
                        )
                        findViewById<RecyclerView>(R.id.rv_reading_question_head).setPaddingBottom(
                            height - finalTop - context.dip(10))
                        findViewById<FrameLayout>(R.id.readingContainer).setPadding(0, finalTop, 0, 0)

                    }
                }
                // Returning true on ACTION_DOWN is what makes the handle receive the move events
                // that follow.
                true
            }
        }
    }

    override fun bind(questionPage: QuestionItem, showAnswer: Boolean, examController: AnswerDelegate) {
        super.bind(questionPage, showAnswer, examController)
        mQuestion = questionPage.questionsInfo.question_info
        val currentIndex = questionPage.questionIndex
        val list = mutableListOf<AllFeedBaseViewItem>()
        val readingStr = QuestionTextExtractor.extractPlainText(mQuestion)
        list.add(HomeworkTitleViewItem(mQuestion,currentIndex,showAnswer, fromTeamDetail, fromTeacher))
        list.add(HomeworkContentViewItem(mQuestion.content,  currentIndex))
        // The audio row is added only when plain text can be extracted. It is given this view's
        // index.
        if(readingStr.isNotEmpty()){
            list.add(HomeworkAudioViewItem(questionPage.questionsInfo.item_id, mQuestion, index))
        }
        val dependencies: MutableMap<Class<*>, Any?> = mutableMapOf()
        dependencies[AnswerDelegate::class.java] = examController
        // The new adapter is reattached below; otherwise the list would keep showing the old one.
        adapter = AllFeedListAdapter(dependencies)

        findViewById<RecyclerView>(R.id.rv_reading_question_head).apply {
            setHasFixedSize(true)
            adapter = this@ReadingQuestionView.adapter
            layoutManager = this@ReadingQuestionView.layoutManager
        }

        adapter.updateItems(list, UpdateMode.FullUpdate)

        pagerAdapter.answerState = examController
        // The head scroll and the pager are reset to the start for each bound question.
        findViewById<RecyclerView>(R.id.rv_reading_question_head).scrollY = 0
        pagerAdapter.loadQuestion(mQuestion, questionPage.type, showAnswer)
        findViewById<SSViewPager>(R.id.readingViewPager).currentItem = 0

        // Undoes any earlier drag and restores the default split.
        post {
            findViewById<FrameLayout>(R.id.readingContainer).setPaddingTop(height - headHeight)
        }
    }


    override fun setTime(time: Long) {
        // Matches a sub-question by its first answer's uid. Sub-questions with no answers never
        // match, and the result is -1 when none does.
        val index = pagerAdapter.subQuestions.indexOfFirst {
            it.answers.getOrNull(0)?.uid == time
        }

        findViewById<SSViewPager>(R.id.readingViewPager).currentItem = index
    }

    override fun setQuestionRecyclerPool(recycledViewPool: RecyclerView.RecycledViewPool) {
        pagerAdapter.recycledViewPool = recycledViewPool
    }

    /**
     * Also destroys the page the pager currently holds, but only if that page is an
     * ExamQuestionPageView.
     */
    override fun onPageDestroyed() {
        super.onPageDestroyed()
        (pagerAdapter.currentView as? ExamQuestionPageView)?.onPageDestroyed()
    }


    /**
     * Jumps without animation to the first sub-question, or to index count - 1 when top is false.
     */
    fun scrollToBoundary(top: Boolean) {
        val pager = findViewById<SSViewPager>(R.id.readingViewPager)
        if (top) {
            pager.setCurrentItem(0, false)
        } else {
            pager.setCurrentItem(pagerAdapter.count - 1, false)
        }
    }

}
