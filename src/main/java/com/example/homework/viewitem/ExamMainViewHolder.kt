/*
 * Binds one homework row: the name, a state label from ExamMainViewItem.stateOf, and a click that
 * passes a route chosen by that state, plus homework_id and enter_from, to g_2.a. onUnbind clears
 * that click listener.
 */
package com.example.homework.viewitem

import android.view.View
import android.widget.TextView
import com.bytedance.router.g_2
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R

class ExamMainViewHolder(itemView: View) :
        BaseItemViewHolder<ExamMainViewItem>(itemView) {

    private val helloWorldView: TextView = itemView.findViewById(R.id.tv_hello_world)
    private val stateView: TextView = itemView.findViewById(R.id.tv_exam_main_state)

    override fun onBindItem(item: ExamMainViewItem?) {
        // A null item or a null homework returns before any view is touched, so the row keeps
        // whatever an earlier bind set.
        val homework = item?.homework ?: return
        helloWorldView.text = homework.homework_name
        val state = ExamMainViewItem.stateOf(homework)
        // Any state other than STATE_TODO or STATE_PENDING falls through to the else label.
        stateView.text = when (state) {
            ExamMainViewItem.STATE_TODO -> "未完成"
            ExamMainViewItem.STATE_PENDING -> "待批改"
            else -> "已批改"
        }
        // Unsubmitted homework opens the paper; submitted homework opens its result.
        itemView.setOnClickListener {
            val route = if (state == ExamMainViewItem.STATE_TODO) "//homework/paper" else "//homework/result"
            g_2.a(itemView.context, route).a("homework_id", homework.homework_id).a("enter_from", "homework_list").a()
        }
    }

    override fun onUnbind() {
        // Clearing the listener keeps a recycled view from holding the previous homework's click
        // handler.
        itemView.setOnClickListener(null)
    }

}
