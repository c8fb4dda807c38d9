/*
 * Draws one row of a quiz result list. The row is either a placeholder or a filled-in row: the
 * question number, the user's answer in colour, the correct choices and a result icon, all drawn
 * through QuizAnswerRenderer. The row number comes from the item view's tag, which must be set
 * before bind runs. The option click reads the item saved by the most recent bind. Every view
 * lookup may return null, so each write is null-safe and is skipped if that view is missing from
 * the layout.
 */
package com.edu.classroom.quiz.ui.sheet

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edu.android.daliketang.R
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.api.model.UserQuizResultInfo
import com.edu.classroom.quiz.ui.widget.QuizAnswerRenderer

class QuizResultItemHolder(view: View, val listener: QuizAnswerListener<QuizQuestionInfo>?) : RecyclerView.ViewHolder(view) {
    private lateinit var itemData: UserQuizResultInfo

    private val titleView: TextView? = itemView.findViewById(R.id.item_quiz_result_question_title)
    private val userAnswerView: TextView? = itemView.findViewById(R.id.item_quiz_result_question_user_answer)
    private val trueAnswerView: TextView? = itemView.findViewById(R.id.item_quiz_result_question_true_answer)
    private val optionView: TextView? = itemView.findViewById(R.id.item_quiz_result_question_opt)
    private val resultIconView: ImageView? = itemView.findViewById(R.id.item_quiz_result_question_result)
    private val placeholderView: View? = itemView.findViewById(R.id.ll_placeholder)
    private val contentView: View? = itemView.findViewById(R.id.ll_content)

    /**
     * This first value is read when the holder is built. bind reads the tag again because a
     * recycled holder may get a new tag each time it is bound.
     */
    private var position: Int = itemView.tag as? Int ?: -1

    fun bind(item: UserQuizResultInfo) {
        itemData = item
        // An item with neither a question nor a user record counts as a placeholder. Only the
        // placeholder layout is shown, and none of the content views are filled in.
        if (isPlaceholderItem()) {
            placeholderView?.visibility = View.VISIBLE
            contentView?.visibility = View.GONE
            return
        } else {
            placeholderView?.visibility = View.GONE
            contentView?.visibility = View.VISIBLE
        }
        position = itemView.tag as? Int ?: -1
        // The tag is 0-based, so tag 2 gives "3" followed by the count suffix string. A missing or
        // non-Int tag leaves the title empty.
        titleView?.text = if (position != -1) "${position + 1}${itemView.context.resources.getText(R.string.quiz_result_question_count)}" else ""
        QuizAnswerRenderer.applyColoredAnswerText(
            userAnswerView,
            item.question,
            item.userQuestionRecord
        )

        QuizAnswerRenderer.applyChoiceText(
            trueAnswerView,
            item.question
        )

        QuizAnswerRenderer.applyResultIcon(
            resultIconView,
            item.userQuestionRecord
        )

        // The listener reads itemData when the click happens, so it reports the question of the
        // latest bound item. Nothing is sent when that question is null.
        optionView?.setOnClickListener {
            itemData.question?.let {
                listener?.onAnswer(it)
            }
        }
    }

    private fun isPlaceholderItem(): Boolean {
        return itemData.question == null && itemData.userQuestionRecord == null
    }
}
