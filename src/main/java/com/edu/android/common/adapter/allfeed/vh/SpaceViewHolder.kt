/*
 * Holder around an empty Space view created in the parent's context; binding and unbinding do
 * nothing, so it only fills a slot.
 */
package com.edu.android.common.adapter.allfeed.vh

import android.view.ViewGroup
import android.widget.Space
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem

class SpaceViewHolder(parent: ViewGroup) : BaseItemViewHolder<AllFeedBaseViewItem>(Space(parent.context)) {
    override fun onBindItem(item: AllFeedBaseViewItem?) {
    }

    override fun onUnbind() {

    }
}
