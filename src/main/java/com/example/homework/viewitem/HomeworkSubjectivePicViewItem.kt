/*
 * Feed item for a StructQuestion with a showAnswer flag. PRESENTER_ITEM pairs it with
 * SubjectivePicViewHolder and the viewholder_exam_subjective_pic layout.
 */
package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.StructQuestion

open class HomeworkSubjectivePicViewItem(
    val question: StructQuestion,
    val showAnswer: Boolean
) : AllFeedBaseViewItem() {

    /**
     * Always false, so this item never matches the content of another.
     */
    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkSubjectivePicViewItem> {
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkSubjectivePicViewItem> =
                SubjectivePicViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_subjective_pic
        }
    }

}
