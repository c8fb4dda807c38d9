/*
 * Holds one feedback row inflated from the layout its creator supplies.
 */
package com.edu.android.daliketang.mine.activity.viewitem

import android.view.View
import android.widget.TextView

import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.mine.R

class FeedBackViewHolder(itemView: View) : BaseItemViewHolder<FeedBackViewItem>(itemView) {
    /**
     * Looked up once at construction; a layout without this id makes the non-null assignment
     * throw.
     */
    private val tvHelloWorld: TextView = itemView.findViewById(R.id.tv_hello_world)

    override fun onBindItem(item: FeedBackViewItem?) {

    }

    override fun onUnbind() {

    }
}
