/*
 * Holder for an empty-state row; binding and unbinding do nothing, so it shows its layout as
 * inflated.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder

class EmptyViewHolder(itemView: View) : BaseItemViewHolder<EmptyViewItem>(itemView) {
    override fun onBindItem(item: EmptyViewItem?) {

    }

    override fun onUnbind() {

    }
}
