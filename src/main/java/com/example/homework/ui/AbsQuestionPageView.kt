/*
 * A base for question page views. bind stores the question taken from the item, the show-answer
 * flag and the shared AnswerDelegate, and subclasses override the page hooks and must implement
 * setTime. Sub-question selections go through proxySubPageListener to whichever PageCallback was
 * set most recently. This lets subclasses hand the proxy to child views before any real listener
 * exists.
 */
package com.example.homework.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.homework.AnswerDelegate
import com.example.homework.fragment.PageCallback
import com.example.homework.model.QuestionItem
import belbevio.StructQuestion

abstract class AbsQuestionPageView : RelativeLayout {
    private var focused = false
    protected lateinit var mQuestion: StructQuestion
    protected var showAnswer: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A repeated value is ignored. Losing focus also clears the view's focus, while gaining focus
     * only records the flag.
     */
    fun setFocused(value: Boolean) {
        if (focused == value) {
            return
        }
        focused = value
        if (!value) {
            clearFocus()
        }
    }

    protected var selfIndex = 0

    private var subPageListener: PageCallback? = null
    /**
     * Reads subPageListener when each event arrives, so a listener set later still receives
     * events. With no listener set, the event is dropped.
     */
    protected val proxySubPageListener = object : PageCallback {
        override fun onSubQuestionSelected(index: Int) {
            subPageListener?.onSubQuestionSelected(index)
        }
    }

    var fromTeamDetail: Boolean = false

    var fromTeacher: Boolean = false

    /**
     * Holds a default delegate until bind replaces it.
     */
    var examController = AnswerDelegate()

    /**
     * mQuestion is lateinit, so this must run before a subclass reads it.
     */
    open fun bind(questionPage: QuestionItem, showAnswers: Boolean, examController: AnswerDelegate) {
        showAnswer = showAnswers
        mQuestion = questionPage.questionsInfo.question_info
        this.examController = examController
    }

    fun setSubPageListener(listener: PageCallback?) {
        subPageListener = listener
    }

    open fun setPageViewIndex(index: Int) {
        selfIndex = index
    }

    open fun setQuestionRecyclerPool(recycledViewPool: RecyclerView.RecycledViewPool) {

    }

    abstract fun setTime(timeInSeconds: Long)

    fun onPageShown() {
    }

    open fun onPageHidden() {
    }

    open fun onPageDestroyed() {}
}
