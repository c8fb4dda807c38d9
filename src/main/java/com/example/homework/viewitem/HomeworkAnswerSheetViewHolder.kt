/*
 * Binds one answer-sheet cell. It shows the 1-based question number and marks the container
 * selected when the user answer has hasDone set. A click reports the answer's itemId and answerId
 * to the item's listener through onRangeChanged.
 */
package com.example.homework.viewitem

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.click.createClickListener
import com.edu.android.daliketang.R

class HomeworkAnswerSheetViewHolder(itemView: View) :
    BaseItemViewHolder<HomeworkAnswerSheetViewItem>(itemView) {

    private val numberText: TextView = itemView.findViewById(R.id.tv_answer_sheet_item)
    private val itemContainer: FrameLayout = itemView.findViewById(R.id.fl_answer_sheet_item)

    /**
     * 作业答题卡的布局
     */
    @SuppressLint("SetTextI18n")
    override fun onBindItem(item: HomeworkAnswerSheetViewItem?) {
        // A null item or index falls back to 0, so the cell shows "1".
        val questionIndex = item?.questionIndex?:0
        numberText.text = (questionIndex + 1).toString()
        // Selection state and the click listener are only set when the item carries a userAnswer.
        item?.userAnswer?.let {userAnswer->
            itemContainer.isSelected = userAnswer.hasDone
            itemView.setOnClickListener(
                createClickListener(
                    onClick = {
                        item.listener?.onRangeChanged(userAnswer.itemId, userAnswer.answerId)
                    }))
        }

    }

    override fun onUnbind() {

    }
}
