/*
 * Declares the feedback row type for the shared feed adapter and, through a static creator, pairs
 * it with its layout and view holder.
 */
package com.edu.android.daliketang.mine.activity.viewitem

import android.view.View

import androidx.annotation.Keep

import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.mine.R

import kotlin.jvm.JvmField

class FeedBackViewItem : AllFeedBaseViewItem() {

    /**
     * Always false, even against the same instance, so content is never reported equal.
     */
    override fun isSameContent(obj: Any?): Boolean {
        return false
    }

    companion object {
        /**
         * JvmField exposes a plain static field, and Keep stops shrinkers removing or renaming it.
         */
        @JvmField
        @Keep
        val PRESENTER_ITEM = object : PresenterCreator<FeedBackViewItem> {
            override fun getLayoutId(): Int = R.layout.viewholder_feed_back

            override fun createViewHolder(view: View): BaseItemViewHolder<FeedBackViewItem> =
                FeedBackViewHolder(view)
        }
    }
}
