/*
 * A list footer row with no data of its own. PRESENTER_ITEM binds the viewholder_footer layout to
 * a FooterViewHolder.
 */
package com.example.homework.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import kotlin.jvm.JvmField

/**
 * Carries no state, so every instance renders the same layout.
 */
open class FooterViewItem : AllFeedBaseViewItem() {
    companion object {
        /**
         * 默认布局
         */
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<FooterViewItem> {
            override fun createView(parentViewGroup: ViewGroup): View? {
                return super.createView(parentViewGroup)
            }

            // Each inflated footer view gets its own FooterViewHolder.
            override fun createViewHolder(view: View): BaseItemViewHolder<FooterViewItem> =
                FooterViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_footer
        }
    }

    /**
     * Never reports equal content, even between two footers.
     */
    override fun isSameContent(other: Any?): Boolean = false

}
