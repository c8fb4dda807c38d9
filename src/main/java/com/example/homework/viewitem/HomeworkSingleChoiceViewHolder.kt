/*
 * Renders a single-choice question as one row per value of the first option group, and stores the
 * picked key in a shared UserAnswer. Binding mirrors the multiple-choice holder: it gets the
 * AnswerDelegate extra and finds the UserAnswer matching the first answer's uid. It takes the
 * first answer_res entry as the correct answer and rebuilds the rows. When answers are not being
 * shown, a click on a row calls selectOption. selectOption keeps at most one row selected and
 * reports the change through onItemCleared.
 */
package com.example.homework.viewitem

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

class HomeworkSingleChoiceViewHolder(itemView: View) : BaseItemViewHolder<HomeworkSingleChoiceViewItem>(itemView) {

    private val optionContainer = itemView.findViewById<LinearLayout>(R.id.ll_exam_single_choice)
    private var answerManager : AnswerDelegate? = null
    private var options: List<Option>? = null
    private var answerItem : UserAnswer? = null

    override fun onBindItem(item: HomeworkSingleChoiceViewItem?) {
        answerManager = getExtra(AnswerDelegate::class.java) as? AnswerDelegate
        // An empty or missing answers list gives a null answer, so no UserAnswer is matched and
        // nothing is stored.
        val answer = item?.question?.answers?.takeIf { it.isNotEmpty() }?.get(0)
        options = item?.question?.options
        val showAnswer = item?.showAnswer ?: false

        answerItem = answerManager?.userAnswers?.firstOrNull { answer?.uid != null && it.answerId == answer.uid }
        val userAnswer = answerItem?.choiceAnswer

        // Only the first entry counts; for example, ["B", "D"] gives "B".
        val rightAnswer = answer?.answer_res?.takeIf { it.isNotEmpty() }?.get(0)
        // Rows are rebuilt in option_values order, so selectOption can map each child index back
        // to its key.
        optionContainer.removeAllViews()
        options?.takeIf { it.isNotEmpty() }?.get(0)?.option_values?.forEachIndexed { index, optionValue ->
            val choiceItem = ExamChoiceItemView(context)
            val llp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            llp.topMargin = if (index == 0) {
                choiceItem.context.dip(20)
            } else {
                choiceItem.context.dip(14)
            }
            choiceItem.bind(optionValue.key, optionValue.value, showAnswer, rightAnswer, userAnswer)
            if(!showAnswer){
                choiceItem.setOnClickListener(
                    HomeworkSingleChoiceClickListener(
                        index,
                        optionValue,
                        this@HomeworkSingleChoiceViewHolder,
                        showAnswer,
                        rightAnswer,
                        userAnswer
                    )
                )
            }
            optionContainer.addView(choiceItem, llp)
        }
    }

    override fun onUnbind() {
    }

    /**
     * Clicking the selected row clears it, setting hasDone to false and choiceAnswer to an empty
     * string. Clicking any other row selects only the clicked view, matched by reference, and
     * stores that row's key. For example, clicking the third row stores option_values[2].key.
     */
    private fun selectOption(view: View) {
        if (view.isSelected) {
            view.isSelected = !view.isSelected
            answerItem?.let{ it.hasDone = false
                it.choiceAnswer = ""}
        } else {
            (0 until optionContainer.childCount).forEach {
                val option = optionContainer.getChildAt(it)
                option.isSelected = option == view

                if (option.isSelected) {
                    val selected = options?.takeIf { it.isNotEmpty() }?.get(0)?.option_values?.getOrNull(it)?.key

                    answerItem?.let {
                        it.hasDone = true
                        // If no key is found, an empty string is stored, but hasDone is still
                        // true.
                        it.choiceAnswer = selected ?: ""
                    }
                }
            }
        }
        // Reached from both branches, so every click notifies the delegate, even when answerItem
        // is null.
        answerManager?.onItemCleared(answerItem)
    }

    /**
     * Forwards each click on a row to selectOption of the holder that created the listener.
     */
    class HomeworkSingleChoiceClickListener(
        private val index: Int,
        private val value: OptionValue,
        private val holder: HomeworkSingleChoiceViewHolder,
        private val showAnswer: Boolean,
        private val answerRes: String?,
        private val choiceAnswer: String?
    ) :
        View.OnClickListener {

        override fun onClick(v: View) {
            holder.selectOption(v)
        }
    }

}
