/*
 * Represents a title row as a feed item that may carry a homework entry, and PRESENTER_ITEM pairs
 * it with the recycle-title layout and RecycleTitleViewHolder.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.PrepareHomework

/**
 * With no arguments, the item has sectionIndex 0 and no homework.
 */
class RecycleTitleViewItem constructor(val sectionIndex: Int = 0 , val homework : PrepareHomework? = null) : AllFeedBaseViewItem() {

    companion object {
        @Keep
        @JvmField
        public final val PRESENTER_ITEM: PresenterCreator<RecycleTitleViewItem> =
            object : PresenterCreator<RecycleTitleViewItem> {

            override fun getLayoutId(): Int {
                return R.layout.viewholder_recycle_title
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<RecycleTitleViewItem> {
                return RecycleTitleViewHolder(view)
            }
        }
    }

    /**
     * Returns false for any argument, including this same item.
     */
    override fun isSameContent(other: Any?): Boolean {
        return false
    }
}
