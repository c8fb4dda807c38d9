/*
 * Looks up the tv_hello_world TextView from its layout, while binding and unbinding leave every
 * view exactly as inflated.
 */
package com.example.homework.viewitem

import android.view.View
import android.widget.TextView
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

class HomeworkPaperViewHolder(
    itemView: View
) : BaseItemViewHolder<HomeworkPaperViewItem>(itemView) {

    private val helloText = itemView.findViewById<TextView>(R.id.tv_hello_world)

    override fun onUnbind() {
    }

    override fun onBindItem(item: HomeworkPaperViewItem?) {
    }
}
