/*
 * Feed item for a subjective answer, holding only its StructQuestion. PRESENTER_ITEM pairs it with
 * SubjectiveAnswerViewHolder and the viewholder_homework_subjective_answer layout.
 */
package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.StructQuestion

open class HomeworkSubjectiveAnswerViewItem(
    val question: StructQuestion,
) : AllFeedBaseViewItem() {

    /**
     * Returns false whatever is passed, so content is never treated as unchanged.
     */
    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkSubjectiveAnswerViewItem> {
            // Each call builds a new SubjectiveAnswerViewHolder around the given view.
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkSubjectiveAnswerViewItem> =
                SubjectiveAnswerViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_homework_subjective_answer
        }
    }

}
