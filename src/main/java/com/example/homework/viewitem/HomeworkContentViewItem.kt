/*
 * Feed item carrying a text and a position. PRESENTER_ITEM pairs it with HomeworkContentViewHolder
 * and the viewholder_exam_content layout.
 */
package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

open class HomeworkContentViewItem(
    val content: String,
    val position: Int,
) : AllFeedBaseViewItem() {

    /**
     * Always false, so this item never reports the same content as any other item, itself
     * included.
     */
    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkContentViewItem> {
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkContentViewItem> =
                HomeworkContentViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_content
        }
    }

}
