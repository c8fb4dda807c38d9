package com.example.homework.viewitem

import android.view.View
import android.widget.TextView
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

class ExamMainViewHolder(itemView: View) :
        BaseItemViewHolder<ExamMainViewItem>(itemView) {

    /**
     * Resolved once at construction; a missing id throws NullPointerException here, not at bind
     * time.
     */
    private val helloWorldView: TextView = itemView.findViewById(R.id.tv_hello_world)

    override fun onBindItem(item: ExamMainViewItem?) {

    }

    override fun onUnbind() {

    }

}
