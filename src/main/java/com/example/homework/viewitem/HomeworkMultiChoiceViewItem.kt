/*
 * Feed item for a multiple-choice StructQuestion with a showAnswer flag. PRESENTER_ITEM pairs it
 * with HomeworkMultiChoiceViewHolder, built from the view passed to createViewHolder, and a layout
 * id.
 */
package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.StructQuestion

open class HomeworkMultiChoiceViewItem(
    val question: StructQuestion,
    val showAnswer: Boolean
) : AllFeedBaseViewItem() {

    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkMultiChoiceViewItem> {
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkMultiChoiceViewItem> =
                HomeworkMultiChoiceViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_single_choice
        }
    }

}
