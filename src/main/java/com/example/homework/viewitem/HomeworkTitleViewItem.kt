package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.StructQuestion

/**
 * Question title row; index and showScore are fixed, while fromTeamDetail and fromTeacher start from
 * the given values.
 */
open class HomeworkTitleViewItem(
    val question: StructQuestion,
    val index: Int,
    val showScore: Boolean,
    fromTeamDetail: Boolean,
    fromTeacher: Boolean
) : AllFeedBaseViewItem() {

    /**
     * Setters are private: only code inside this class can change fromTeamDetail or fromTeacher.
     */
    var fromTeamDetail: Boolean = fromTeamDetail
        private set

    var fromTeacher: Boolean = fromTeacher
        private set

    /**
     * Always false, even against an identical item.
     */
    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkTitleViewItem> {
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkTitleViewItem> =
                TitleViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_title
        }
    }

}
