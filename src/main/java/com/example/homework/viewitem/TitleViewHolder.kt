/*
 * Binds the title row of a homework question: a type icon chosen from the item's index, a
 * sub-question count label and an answer-state badge. The badge is set from the CorrectionInfo,
 * taken from the AnswerDelegate extra, whose answer_id matches the question's first answer. When
 * sub questions exist, the first sub question's first answer is used instead. The holder registers
 * on MessageBus at every bind and unregisters in onViewDetached. While registered, a
 * CorrectionWrapper event for one of its sub questions' answers redraws the badge with the
 * question, readOnly and iPadHint saved at bind time.
 */
package com.example.homework.viewitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.widget.RoundTextView
import com.edu.android.daliketang.R
import com.example.homework.AnswerDelegate
import com.example.homework.model.CorrectionWrapper
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.MessageBus
import belbevio.CorrectionInfo
import belbevio.HomeworkCorrectionStatus
import belbevio.StructQuestion

class TitleViewHolder(itemView: View) :
    BaseItemViewHolder<HomeworkTitleViewItem>(itemView) {

    private var presenter: AnswerDelegate? = null
    private var readOnly: Boolean = false
    private var iPadHint: Boolean = false
    /**
     * Set from showScore; updateAnswerState hides the badge unless this is true.
     */
    private var answerStateVisible: Boolean = false
    private var question: StructQuestion? = null

    private val titleTypeIcon: ImageView = itemView.findViewById(R.id.iv_exam_title_type)
    private val answerStateView: RoundTextView =
        itemView.findViewById(R.id.tv_exam_answer_state)
    private val subQuestionNumView: TextView = itemView.findViewById(R.id.tv_reading_sub_num)
    private var subQuestionCount: Int = 0

    override fun onBindItem(data: HomeworkTitleViewItem?) {
        MessageBus.register(this)
        presenter = getExtra(AnswerDelegate::class.java) as? AnswerDelegate
        // Fake bold draws the badge text bold without needing a bold typeface.
        answerStateView.paint.isFakeBoldText = true
        data?.let {
            question = it.question
            subQuestionCount = question?.questions?.size ?: 0
            // readOnly comes from fromTeamDetail and iPadHint from fromTeacher. Both are kept in
            // fields so onSubjectiveCorrectionEvent can reuse them.
            readOnly = it.fromTeamDetail
            iPadHint = it.fromTeacher
            val temp = it.index
            answerStateVisible = it.showScore
            if (subQuestionCount > 0) {
                subQuestionNumView.visibility = View.VISIBLE
                subQuestionNumView.text = "共 $subQuestionCount 题"
            } else {
                subQuestionNumView.visibility = View.GONE
            }

            // Questions with sub questions are matched by the first sub question's answer.
            val answerId = if (subQuestionCount > 0) {
                question?.questions?.get(0)?.answers?.takeIf { !it.isEmpty() }?.get(0)?.uid
            } else {
                question?.answers?.takeIf { !it.isEmpty() }?.get(0)?.uid
            }
            val correction = presenter?.corrections?.find { it ->
                it.answer_id == answerId
            }
            updateAnswerState(readOnly, correction, iPadHint)

            // Index values not listed here leave the icon unchanged, which on a recycled row is
            // the previous question's icon; 8 and 63 share one icon.
            when (temp) {
                3 -> {
                    titleTypeIcon.setImageResource(R.drawable.icon_exam_subjective)
                }
                1 -> {
                    titleTypeIcon.setImageResource(R.drawable.icon_exam_single_choice)
                }
                7 -> {
                    titleTypeIcon.setImageResource(R.drawable.icon_exam_multi_choice)
                }
                8 -> {
                    titleTypeIcon.setImageResource(R.drawable.icon_exam_reading_subjective)
                }
                60 -> {
                    titleTypeIcon.setImageResource(R.drawable.icon_exam_reading_choice)
                }
                63 -> {
                    titleTypeIcon.setImageResource(R.drawable.icon_exam_reading_subjective)
                }
            }
        }

    }

    @Subscriber
    fun onSubjectiveCorrectionEvent(event: CorrectionWrapper) {
        val correctionId = event.correctionId
        val correctionInfo = event.correctionInfo
        // Only sub-question answers are collected. For a question whose sub-question list is null
        // or empty, no event can match.
        val answerIdList =
            question?.questions?.map { it.answers?.takeIf { !it.isEmpty() }?.get(0)?.uid }
        // All three checks must pass; a null correctionInfo passed on would reset the badge to the
        // waiting text.
        if ((correctionId != null) && (answerIdList?.contains(correctionId) == true) && (correctionInfo != null)) {
            updateAnswerState(readOnly, correctionInfo, iPadHint)
        }
    }

    private fun updateAnswerState(readOnly: Boolean, correction: CorrectionInfo?, iPadHint: Boolean) {

        // The badge shows only when scores are shown and the row is not read only; otherwise it is
        // hidden.
        if (answerStateVisible == true && readOnly == false) {
            val finalUpdateText: String =
                if (iPadHint) "请在iPad端进行批改" else "待批改"

            answerStateView.visibility = View.VISIBLE

            // A correction counts only when is_correction is true. A missing or uncorrected one
            // falls to the run block and shows the waiting text. A corrected one whose status is
            // not listed in the when keeps the badge's previous text and color.
            correction?.takeIf { it.is_correction }?.let {
                when (it.correction_status) {
                    HomeworkCorrectionStatus.HomeworkQuestionStatusCorrectFirst, HomeworkCorrectionStatus.HomeworkQuestionStatusCorrectRevise -> {
                        answerStateView.text = "正确"
                        answerStateView.setContentColorResource(R.color.bg_exam_right)
                    }
                    HomeworkCorrectionStatus.HomeworkQuestionStatusUnknown -> {
                        answerStateView.text = finalUpdateText
                        answerStateView.setContentColorResource(R.color.color_exam_wait)
                    }
                    HomeworkCorrectionStatus.HomeworkQuestionStatusWrong -> {
                        answerStateView.text = "错误"
                        answerStateView.setContentColorResource(R.color.bg_exam_wrong)
                    }
                }
            } ?: run {
                answerStateView.text = finalUpdateText
                answerStateView.setContentColorResource(R.color.color_exam_wait)
            }
        } else {
            answerStateView.visibility = View.GONE
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Pairs with the register call in onBindItem, so a detached row stops receiving correction
        // events.
        MessageBus.unregister(this)
    }

    override fun onUnbind() {

    }

}
