/*
 * Renders a multiple-choice question as one ExamChoiceItemView row per value of the first option
 * group, and writes the user's picks into a shared UserAnswer. onBindItem gets the AnswerDelegate
 * extra and finds the UserAnswer whose answerId matches the first answer's uid. It joins
 * answer_res into the correct-answer string and rebuilds the rows. When answers are not being
 * shown, a click on a row calls toggleOption. toggleOption rebuilds the stored answer from every
 * selected row and reports it through onItemCleared. Row position must equal the option_values
 * index, because toggleOption maps each child back to its key.
 */
package com.example.homework.viewitem

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.example.homework.AnswerDelegate
import com.example.homework.model.UserAnswer
import com.example.homework.ui.ExamChoiceItemView
import belbevio.Option
import belbevio.OptionValue
import org.jetbrains.anko.dip

class HomeworkMultiChoiceViewHolder(
    itemView: View
) : BaseItemViewHolder<HomeworkMultiChoiceViewItem>(itemView) {

    private var answerManager: AnswerDelegate? = null
    private val optionContainer = itemView.findViewById<LinearLayout>(R.id.ll_exam_single_choice)
    private var options: List<Option>? = null
    private var answerItem: UserAnswer? = null

    override fun onBindItem(item: HomeworkMultiChoiceViewItem?) {
        // Null when the extra is missing or is not an AnswerDelegate; in that case nothing is read
        // from or written to the stored answers.
        answerManager = getExtra(AnswerDelegate::class.java) as? AnswerDelegate

        val answer = item?.question?.answers?.takeIf { it.isNotEmpty() }?.get(0)

        // A match needs a non-null uid, so with no answers or a null uid answerItem stays null:
        // rows still toggle visually, but nothing is stored.
        answerItem = answerManager?.userAnswers?.firstOrNull { answer?.uid != null && it.answerId == answer.uid }
        val userAnswer = answerItem?.choiceAnswer

        options = item?.question?.options

        val showAnswer = item?.showAnswer ?: false

        // For example, answer_res ["A", "C"] becomes "AC", which every row receives as the correct
        // answer.
        val answerBuilder = StringBuilder()
        answer?.answer_res?.forEach {
            answerBuilder.append(it)
        }

        // Clearing the old rows first keeps each child index equal to its option_values index,
        // which toggleOption relies on.
        optionContainer.removeAllViews()
        options?.takeIf { it.isNotEmpty() }?.get(0)?.option_values?.forEachIndexed { index, optionValue ->
            val choiceItem = ExamChoiceItemView(context)
            val llp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This gives 20dp above the first row and 14dp between later rows.
            llp.topMargin = if (index == 0) {
                choiceItem.context.dip(20)
            } else {
                choiceItem.context.dip(14)
            }

            choiceItem.bind(optionValue.key, optionValue.value, showAnswer, answerBuilder.toString(), userAnswer)
            // In show-answer mode the rows get no listener, so the answer cannot be changed.
            if (!showAnswer) {
                choiceItem.setOnClickListener(
                    HomeworkMultiChoiceClickListener(index, optionValue, this@HomeworkMultiChoiceViewHolder, showAnswer, answerBuilder, userAnswer)
                )
            }
            optionContainer.addView(choiceItem, llp)
        }
    }

    override fun onUnbind() {
    }

    /**
     * Rather than adding or removing one key, this re-reads all rows after flipping the clicked
     * one, so keys always come out in row order. For example, picking C and then A stores "AC".
     * flag records whether any row is selected; with none selected, hasDone becomes false and
     * choiceAnswer becomes an empty string.
     */
    private fun toggleOption(view: View) {
        view.isSelected = !view.isSelected
        val userAnswer = SpannableStringBuilder()
        var flag = false
        (0 until optionContainer.childCount).forEach {
            val option = optionContainer.getChildAt(it)
            if (option.isSelected) {
                val optionKey = options?.takeIf { it.isNotEmpty() }?.get(0)?.option_values?.getOrNull(it)?.key
                // A selected row with no matching option value adds nothing.
                userAnswer.append(optionKey ?: "")
                flag = true
            }
        }

        answerItem?.let {
            it.hasDone = flag
            it.choiceAnswer = userAnswer.toString()
        }

        // Runs after every toggle, even when answerItem is null.
        answerManager?.onItemCleared(answerItem)
    }

    /**
     * Forwards each click on a row to toggleOption of the holder that created the listener,
     * passing the clicked view.
     */
    class HomeworkMultiChoiceClickListener(
        private val index: Int,
        private val value: OptionValue,
        private val holder: HomeworkMultiChoiceViewHolder,
        private val showAnswer: Boolean,
        private val builder: StringBuilder,
        private val choiceAnswer: String?
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            holder.toggleOption(v)
        }
    }
}
