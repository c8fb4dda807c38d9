/*
 * Feed item for a single-choice StructQuestion plus a showAnswer flag. PRESENTER_ITEM maps it to
 * HomeworkSingleChoiceViewHolder and the viewholder_exam_single_choice layout.
 */
package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.StructQuestion

/**
 * The class is open, so subclasses may extend it; question and showAnswer are fixed at
 * construction.
 */
open class HomeworkSingleChoiceViewItem(
    val question: StructQuestion,
    val showAnswer: Boolean
) : AllFeedBaseViewItem() {

    /**
     * Always false, so the item never counts as showing the same content as any other item.
     */
    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkSingleChoiceViewItem> {
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkSingleChoiceViewItem> =
                HomeworkSingleChoiceViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_single_choice
        }
    }

}
