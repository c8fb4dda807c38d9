/*
 * Feed item for a subjective correction, holding its StructQuestion and a showAnswer flag.
 * PRESENTER_ITEM pairs it with SubjectiveCorrectionViewHolder and the
 * viewholder_homework_subjective_correction layout.
 */
package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.StructQuestion

open class HomeworkSubjectiveCorrectionViewItem(
    val question: StructQuestion,
    showAnswer: Boolean
) : AllFeedBaseViewItem() {

    /**
     * Only code inside this class can reassign showAnswer, and nothing in the class does, so it
     * keeps the constructor value.
     */
    var showAnswer: Boolean = showAnswer
        private set

    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkSubjectiveCorrectionViewItem> {
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkSubjectiveCorrectionViewItem> =
                SubjectiveCorrectionViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_homework_subjective_correction
        }
    }

}
