/*
 * Binds the list's header row: fills the prepare count from sectionIndex and the quiz count from
 * the homework's prepare_num, then wires the calendar, unseen materials and exercise list click
 * listeners to their views.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.PrepareHomework

class RecycleTitleViewHolder (itemView: View) : BaseItemViewHolder<RecycleTitleViewItem>(itemView) {
    override fun onBindItem(item: RecycleTitleViewItem?) {
        if (item != null) {
            bindCounts(item.sectionIndex,item.homework)
        }
    }

    override fun onUnbind() {
    }
    private fun bindCounts(count: Int, homework: PrepareHomework?) {
        itemView.findViewById<TextView>(R.id.prepare_count_tv).text =itemView.resources.getString(R.string.pre_count_text,count.toString())
        // Without homework the quiz count shows "0"; otherwise prepare_num goes through toInt
        // before formatting.
        if (homework != null){
            itemView.findViewById<TextView>(R.id.quiz_count_tv).text =itemView.resources.getString(R.string.quiz_count_text,homework.prepare_num.toInt().toString())
        }else{
            itemView.findViewById<TextView>(R.id.quiz_count_tv).text =itemView.resources.getString(R.string.quiz_count_text,"0")
        }
        // Listeners are created anew on each bind, so they carry this item's count and homework.
        itemView.findViewById<TextView>(R.id.click_tv).setOnClickListener(CalendarClickListener(itemView))
        itemView.findViewById<ImageView>(R.id.pre_ban).setOnClickListener(UnseenMaterialsClickListener(itemView))
        itemView.findViewById<ImageView>(R.id.quiz_ban).setOnClickListener(ExerciseListClickListener(itemView,count,homework))

    }

}
