/*
 * Holder for a header row: it looks up tv_hello_world when built, but binding and unbinding leave
 * the inflated layout unchanged.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.widget.TextView
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

class HeaderViewHolder(itemView: View) : BaseItemViewHolder<HeaderViewItem>(itemView) {
    private val helloView       = itemView.findViewById<TextView>(R.id.tv_hello_world)
    override fun onBindItem(item: HeaderViewItem?) {

    }

    override fun onUnbind() {

    }
}
