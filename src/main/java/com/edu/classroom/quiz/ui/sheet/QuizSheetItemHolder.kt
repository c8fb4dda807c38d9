/*
 * Row holder for one question in an answer sheet, showing a numbered label and a selected or
 * unselected status, and reporting taps to its listener. The row's position comes from the
 * container view's tag. The tag is read once at construction and again on every bind, so a tag set
 * between creation and binding is picked up.
 */
package com.edu.classroom.quiz.ui.sheet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.daliketang.R
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QuizSheetItemHolder(view: View, listener: OnQuizItemClickListener<QuizQuestionInfo>?) : RecyclerView.ViewHolder(view) {

    private lateinit var itemData: QuizQuestionInfo
    private var containerView: View = view
    var listener: OnQuizItemClickListener<QuizQuestionInfo>? = listener
        private set
    private var countView: TextView? = null
    /**
     * -1 means the tag was missing or was not an Int.
     */
    var index: Int = -1
        private set
    private var statusView: TextView? = null

    init {
        this.statusView = this.containerView.findViewById(R.id.item_quiz_question_status)
        this.countView = this.containerView.findViewById(R.id.item_quiz_question_count)
        val tag: Any? = this.containerView.tag
        this.index = (tag as? Int) ?: -1
    }

    fun bind(item: QuizQuestionInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(item), this, changeQuickRedirect, false, 9260).isSupported) {
            return
        }
        this.itemData = item
        val tag: Any? = this.containerView.tag
        this.index = (tag as? Int) ?: -1
        this.countView?.apply {
            // Tag 0 gives the quiz_result_question_count text followed by "1"; with index -1 the
            // label is empty.
            setText(if (this@QuizSheetItemHolder.index != -1) this@QuizSheetItemHolder.containerView.context.getResources().getText(R.string.quiz_result_question_count).toString() + (this@QuizSheetItemHolder.index + 1) else "")
        }
        val record = this.itemData.questionRecord
        // A question counts as answered only when it has a record with selected answers; a null
        // record shows the unselected text and the stroke background.
        if (record != null && record.hasSelectedAnswers()) {
            this.statusView?.setText(this.containerView.context.getResources().getText(R.string.quiz_result_question_selected))
            this.statusView?.setBackgroundResource(R.drawable.courseware_quiz_sheet_item_bg)
        } else {
            this.statusView?.setText(this.containerView.context.getResources().getText(R.string.quiz_result_question_no_selected))
            this.statusView?.setBackgroundResource(R.drawable.courseware_quiz_sheet_item_stroke_bg)
        }
        // Each bind replaces the previous click listener, so a tap reports the item and index from
        // the latest bind.
        this.containerView.setOnClickListener(object : View.OnClickListener {

            private val changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9263).isSupported) {
                    return
                }
                if (this@QuizSheetItemHolder.itemData != null) {
                    this@QuizSheetItemHolder.listener?.onItemClick(this@QuizSheetItemHolder.itemData, this@QuizSheetItemHolder.index)
                }
            }
        })
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
