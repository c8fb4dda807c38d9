/*
 * An answer-sheet row for one question index and its UserAnswer. PRESENTER_ITEM inflates
 * viewholder_exam_answer_sheet and creates a HomeworkAnswerSheetViewHolder.
 */
package com.example.homework.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.example.homework.model.UserAnswer
import com.example.homework.ui.PaperAnswerSheetView
import kotlin.jvm.JvmField

/**
 * listener is an optional PaperAnswerSheetView.AnswerIndexListener and may be null, while
 * userAnswer is required.
 */
class HomeworkAnswerSheetViewItem(val questionIndex: Int, val userAnswer: UserAnswer, val listener: PaperAnswerSheetView.AnswerIndexListener?) : AllFeedBaseViewItem() {
    companion object {
        /**
         * 默认布局
         */
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkAnswerSheetViewItem> {
            override fun createView(parentViewGroup: ViewGroup): View? {
                return super.createView(parentViewGroup)
            }

            // A new HomeworkAnswerSheetViewHolder wraps each inflated view.
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkAnswerSheetViewItem> =
                HomeworkAnswerSheetViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_answer_sheet
        }
    }

    /**
     * Always false, so no two answer-sheet rows are reported as having the same content, whatever
     * their index or answer.
     */
    override fun isSameContent(other: Any?): Boolean = false

}
