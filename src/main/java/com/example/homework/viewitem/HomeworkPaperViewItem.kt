/*
 * Feed item with no data of its own. PRESENTER_ITEM maps it to HomeworkPaperViewHolder and the
 * viewholder_exam_paper layout.
 */
package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

class HomeworkPaperViewItem : AllFeedBaseViewItem() {

    /**
     * Returning false for every argument means this item is never treated as showing the same
     * content as another.
     */
    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkPaperViewItem> {
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkPaperViewItem> =
                HomeworkPaperViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_paper
        }
    }

}
