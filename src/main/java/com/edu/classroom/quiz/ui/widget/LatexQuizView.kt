/*
 * Quiz page header that shows the current question number, the total count and a question-type
 * label above the quiz content from AbsQuizView. updateButtons fills in the text and visibility
 * for the page index it is given. updateOperationVisibility only toggles visibility and reuses
 * whatever type text updateButtons last set, so it should follow at least one updateButtons call.
 * How the index becomes a question number depends on the state: while isQuizActive() the index is
 * already 1-based and 0 hides the header. Otherwise the index is 0-based, and any index from the
 * list size upward hides it.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.edu.android.daliketang.R
import com.edu.classroom.quiz.api.model.QuizQuestionInfo

/**
 习题页UI，显示题号、题数和题型
 */
class LatexQuizView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsQuizView(context, attrs, defStyleAttr) {

    private val questionIndexView: TextView
    private val questionCountView: TextView
    private val questionTypeView: TextView

    /**
     * The non-null assertions make construction fail if the layout is missing any of the three
     * ids.
     */
    init {
        inflate(context, R.layout.courseware_view_latex_quiz, this)
        questionIndexView = findViewById(R.id.quiz_question_index)!!
        questionCountView = findViewById(R.id.quiz_question_count)!!
        questionTypeView = findViewById(R.id.quiz_question_type)!!
    }

    override fun getQuizRenderMode(): Int {
        return 0
    }

    /**
     * The parent update runs first, then the header labels are adjusted for the same index.
     */
    override fun updateButtons(index: Int) {
        super.updateButtons(index)
        // When isQuizStartedOrEnded() is true, all three labels are hidden whatever the index is.
        if (isQuizStartedOrEnded()) {
            questionIndexView.visibility = View.INVISIBLE
            questionCountView.visibility = View.INVISIBLE
            questionTypeView.visibility = View.INVISIBLE
        } else if (isQuizActive()) {
            // In this state index 0 hides the header, and any other index is shown as is. For
            // example, index 3 with five questions reads "第 3 题" and " / 共 5 题".
            if (index == 0) {
                questionIndexView.visibility = View.INVISIBLE
                questionCountView.visibility = View.INVISIBLE
                questionTypeView.visibility = View.INVISIBLE
            } else {
                questionIndexView.visibility = View.VISIBLE
                questionCountView.visibility = View.VISIBLE
                val curStr = String.format("第 %s 题", index)
                // The text is only set when it differs, which avoids a redundant layout pass on
                // every call.
                if (!TextUtils.equals(curStr, questionIndexView.text)) {
                    questionIndexView.text = curStr
                }
                val countStr = String.format(" / 共 %s 题", quizInfo.questionList.size)
                if (!TextUtils.equals(countStr, questionCountView.text)) {
                    questionCountView.text = countStr
                }
                // `questionTypeLabel` takes a 1-based question number, which `index` already is in this
                // state.
                val typeLabel = questionTypeLabel(index);
                // An empty label means the type code was not recognised or the number is out of
                // range, so the type view is hidden instead of showing blank.
                if (!TextUtils.isEmpty(typeLabel)) {
                    questionTypeView.visibility = View.VISIBLE
                    if (!TextUtils.equals(typeLabel, questionTypeView.text)) {
                        questionTypeView.text = typeLabel
                    }
                } else {
                    questionTypeView.visibility = View.INVISIBLE
                }
            }
        } else {
            // The index here is 0-based, so any index equal to or above the list size has no
            // question to label.
            if (index >= quizInfo.questionList.size) {
                questionIndexView.visibility = View.INVISIBLE
                questionCountView.visibility = View.INVISIBLE
                questionTypeView.visibility = View.INVISIBLE
            } else {
                questionIndexView.visibility = View.VISIBLE
                questionCountView.visibility = View.VISIBLE
                // For example, index 0 reads "第 1 题" here.
                val curStr = String.format("第 %s 题", index + 1)
                if (!TextUtils.equals(curStr, questionIndexView.text)) {
                    questionIndexView.text = curStr
                }
                val countStr = String.format(" / 共 %s 题", quizInfo.questionList.size)
                if (!TextUtils.equals(countStr, questionCountView.text)) {
                    questionCountView.text = countStr
                }
                // The +1 turns the 0-based index into the 1-based number that `questionTypeLabel` expects.
                val typeLabel = questionTypeLabel(index + 1);
                if (!TextUtils.isEmpty(typeLabel)) {
                    questionTypeView.visibility = View.VISIBLE
                    if (!TextUtils.equals(typeLabel, questionTypeView.text)) {
                        questionTypeView.text = typeLabel
                    }
                } else {
                    questionTypeView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Visibility only: no text is changed, and the type view is shown only if updateButtons
     * already gave it text.
     */
    override fun updateOperationVisibility(index: Int) {
        super.updateOperationVisibility(index)
        // After isSubmitted(), index 0 hides the header. Unlike the other branch, a non-zero index
        // is not checked against the list size.
        if (isSubmitted()) {
            if (index == 0) {
                questionIndexView.visibility = View.INVISIBLE
                questionCountView.visibility = View.INVISIBLE
                questionTypeView.visibility = View.INVISIBLE
            } else {
                questionIndexView.visibility = View.VISIBLE
                questionCountView.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(questionTypeView.text)) {
                    questionTypeView.visibility = View.VISIBLE
                } else {
                    questionTypeView.visibility = View.INVISIBLE
                }
            }
        } else {
            if (index >= quizInfo.questionList.size) {
                questionIndexView.visibility = View.INVISIBLE
                questionCountView.visibility = View.INVISIBLE
                questionTypeView.visibility = View.INVISIBLE
            } else {
                questionIndexView.visibility = View.VISIBLE
                questionCountView.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(questionTypeView.text)) {
                    questionTypeView.visibility = View.VISIBLE
                } else {
                    questionTypeView.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Takes a 1-based number and returns the type label for that question. Codes "1" to "7" and
     * "43" each map to a fixed label. A null or empty list, an out-of-range number, a null
     * question or any other code gives the empty string.
     */
    private fun questionTypeLabel(index: Int): String {
        val questionList: List<QuizQuestionInfo?>? = quizInfo.questionList
        var str = ""
        if (questionList.isNullOrEmpty()) {
            return str;
        }
        // Number 1 maps to list position 0. Number 0 or any number above the list size falls
        // outside the range and returns "".
        if (index - 1 in 0..questionList.size - 1) {
            val questionInfo = questionList[index - 1]
            when (questionInfo?.questionType) {
                "1" -> {
                    str = "单选题"
                }
                "2" -> {
                    str = "填空题"
                }
                "3" -> {
                    str = "解答题"
                }
                "4" -> {
                    str = "实验题"
                }
                "5" -> {
                    str = "推断题"
                }
                "6" -> {
                    str = "计算题"
                }
                "7" -> {
                    str = "多选题"
                }
                "43" -> {
                    str = "判断题"
                }
            }
        }

        return str;
    }
}
