/*
 * Binds the analysis block of a question. It finds the user's answer through the AnswerDelegate
 * extra and decides from position whether the choice-answer row shows. It renders the hint as
 * LaTeX through showAnalysisText and colours each chosen option by whether it occurs in the
 * correct answer. onBindItem sets visibility on parentLayout, itemView, choiceAnswerLayout and
 * textLayout in sequence, and later checks override earlier ones, so the showAnalysis step must
 * stay after the showChoice steps.
 */
package com.example.homework.viewitem

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.common.utility.p
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.config.EcConfig
import com.edu.android.daliketang.R
import com.edu.ev.latex.android.LaTeXtView
import com.example.homework.AnswerDelegate
import com.example.homework.model.UserAnswer

class HomeworkAnalysisViewHolder(itemView: View) :
    BaseItemViewHolder<HomeworkAnalysisViewItem>(itemView) {
    private val parentLayout = itemView.findViewById<LinearLayout>(R.id.analysis_parent_layout)
    private val choiceAnswerLayout = itemView.findViewById<LinearLayout>(R.id.ll_exam_analysis_choice_answer)
    private val textLayout = itemView.findViewById<LinearLayout>(R.id.ll_exam_analysis_text)
    private val correctAnswerText =
        itemView.findViewById<TextView>(R.id.tv_exam_analysis_choice_correct_answer)
    private val chooseAnswerDescText = itemView.findViewById<TextView>(R.id.tv_exam_analysis_choose_your_answer_desc)
    private val yourAnswerText =
        itemView.findViewById<TextView>(R.id.tv_exam_analysis_choice_your_answer)
    private val contentView = itemView.findViewById<LaTeXtView>(R.id.latv_exam_analysis_content)
    private var host: AnswerDelegate? = null
    private var matchedAnswerItem: UserAnswer? = null

    override fun onBindItem(item: HomeworkAnalysisViewItem?) {
        // Reset first because the showAnalysis branch below may have hidden this layout on an
        // earlier bind of the recycled holder.
        parentLayout.visibility = View.VISIBLE
        host = getExtra(AnswerDelegate::class.java) as? AnswerDelegate
        item?.apply {
            // position is read here as a question type code and compared with 1, 7 and 60, not
            // used as an index.
            val questionTypeInt = position
            val answer = question?.answers?.getOrNull(0)
            // Matched only against the uid of the first answer. With no first answer the
            // comparison is against null.
            matchedAnswerItem = host?.userAnswers?.find { it.answerId == answer?.uid }
            val analysisText = question?.hint
            if (showAnswer) {
                chooseAnswerDescText.text = "学生答案:"
            }
            //题型1、7、60展示选择答案
            var showChoice = true
            // Values 1, 7 and 60 show the choice row; every other value hides it.
            when (questionTypeInt) {
                1, 7, 60 -> showChoice = true
                else -> showChoice = false
            }
            if (showChoice) {
                choiceAnswerLayout.visibility = View.VISIBLE
                showAnalysisText(analysisText, true)
                (textLayout.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    // Both branches set topMargin, 20f here and 8f below through p.a, so a
                    // recycled view never keeps the other case's margin.
                    topMargin = p.a(context, 20f).toInt()
                }
            } else {
                choiceAnswerLayout.visibility = View.GONE
                showAnalysisText(analysisText, false)
                (textLayout.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    topMargin = p.a(context, 8f).toInt()
                }
            }
            if (showChoice) {
                // Each element of answer_res is appended in order with no separator. This string
                // is both displayed and used below to test each chosen character.
                val correctAnswer = StringBuilder()
                answer?.answer_res?.forEach {
                    correctAnswer.append(it)
                }
                correctAnswerText.text = correctAnswer
                chooseAnswerDescText.visibility = View.VISIBLE
                yourAnswerText.visibility = View.VISIBLE
                // A null or empty choiceAnswer shows the fixed not-answered text in red at 16. An
                // answered choice uses 20, so textSize is set on both paths.
                if (matchedAnswerItem?.choiceAnswer.isNullOrEmpty()) {
                    yourAnswerText.text = "未作答"
                    yourAnswerText.textSize = 16f
                    yourAnswerText.setTextColor(
                        EcConfig.getConfig().context!!.getColor(R.color.red)
                    )
                } else {
                    // With showAnswer, an answered choice hides both the label and the answer,
                    // even though the label text was set earlier.
                    if (showAnswer) {
                        chooseAnswerDescText.visibility = View.GONE
                        yourAnswerText.visibility = View.GONE
                    }
                    yourAnswerText.textSize = 20f
                    val spanStrBuilder = SpannableStringBuilder("")
                    // Each character's span runs from its index to the current end, which covers
                    // just that character since it was just appended. For example, choice "AB"
                    // against correct "AC" colours A with bg_exam_right and B with bg_exam_wrong.
                    matchedAnswerItem?.choiceAnswer?.forEachIndexed { i, c ->
                        spanStrBuilder.append(c)
                        val color = if (correctAnswer.contains(c)) {
                            ContextCompat.getColor(itemView.context, R.color.bg_exam_right)
                        } else {
                            ContextCompat.getColor(itemView.context, R.color.bg_exam_wrong)
                        }
                        spanStrBuilder.setSpan(
                            ForegroundColorSpan(color),
                            i,
                            spanStrBuilder.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    yourAnswerText.text = spanStrBuilder
                }
            }
            // showAnalysis hides the choice row even when showChoice made it visible. With no hint
            // text it also hides the whole parent layout.
            if (showAnalysis) {
                choiceAnswerLayout.visibility = View.GONE
                if (analysisText.isNullOrEmpty()) {
                    parentLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A non-choice item with no text hides the entire item view. A choice item stays visible and
     * only drops the text layout, so its answer row can still show.
     */
    private fun showAnalysisText(str: String?, isChoice: Boolean) {
        if (isChoice.not() && str.isNullOrEmpty()) {
            itemView.visibility = View.GONE
            return
        }
        // Set back to visible because a recycled view may have been hidden by the early return
        // above.
        itemView.visibility = View.VISIBLE
        if (!str.isNullOrEmpty()) {
            textLayout.visibility = View.VISIBLE
            contentView.setLaTeXText(str)
        } else {
            textLayout.visibility = View.GONE
        }
    }


    override fun onUnbind() {

    }
}
