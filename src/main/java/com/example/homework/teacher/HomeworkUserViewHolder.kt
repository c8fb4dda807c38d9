/*
 * Binds one student entry to a list row, showing the score, the submit time and a possibly
 * shortened name. It also attaches, only for scored entries, a click that opens the homework
 * result route with the student's details and formatted submit time.
 */
package com.example.homework.teacher

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.router.g_2
import com.edu.android.animation.displayLength
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.font.FontManager
import com.edu.android.daliketang.R
import java.text.SimpleDateFormat
import java.util.Date

class HomeworkUserViewHolder(view: View) : BaseItemViewHolder<HomeworkUserListViewItem>(view) {
    private val nameView: TextView? = view.findViewById(R.id.stu_name)
    private val rateView: TextView? = view.findViewById(R.id.stu_rate)
    private val submitTimeView: TextView? = view.findViewById(R.id.stu_submit_time)
    private val iconView = view.findViewById<ImageView>(R.id.stu_icon)
    private val rateSymbolView: TextView? = view.findViewById(R.id.stu_rate_symbol)

    override fun onBindItem(item: HomeworkUserListViewItem?) {
        super.onBindItem(item)
        // The score and its symbol are only updated when the rate view exists and the item is
        // non-null; a null score shows "-- " and hides the symbol with INVISIBLE, so the row keeps
        // its spacing.
        if (rateView != null) {
            rateView.typeface = FontManager.dinTypeface

            if (item != null) {
                if (item.score == null) {
                    rateSymbolView?.visibility = View.INVISIBLE
                } else {
                    rateSymbolView?.visibility = View.VISIBLE
                }
                rateView.text = if (item.score == null) "-- " else "${item.score}"
            }
        }

        // submitTime is in seconds and is multiplied by 1000 for Date, e.g. 90 becomes 90000 ms; a
        // null item falls back to 0, and the pattern is formatted in the default locale and time
        // zone.
        val date = Date((item?.submitTime ?: 0L) * 1000)
        val dateStr =SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
        if (submitTimeView != null && item != null) {
            // A submit time of 0 means the student has not submitted yet
            submitTimeView.text = if (item.submitTime != 0L) {
                submitTimeView.typeface = FontManager.dinTypeface
                submitTimeView.paint.isFakeBoldText = false
                dateStr } else {
                    submitTimeView.paint.isFakeBoldText = true
                "未提交"
            }
        }
        nameView?.apply {
            // A name whose displayLength exceeds 8 is cut to its first four characters followed by
            // "...", while shorter names are shown whole.
            text = if (item?.userName.displayLength() > 8) {
                val s = item?.userName?.substring(0,4)
                "$s..."
            } else {
                item?.userName
            }
            paint.isFakeBoldText = true
        }
        // The listener is set on every bind and carries the student info, homework id, name, user
        // id and the formatted dateStr.
        itemView.setOnClickListener {
            g_2.a(itemView.context, "//homework/result")
                .a("analysis_user_info", item?.userInfo)
                .a("homework_id", item?.homeworkId)
                .a("exam_first_result", true)
                .a("exam_student_name", item?.userName)
                .a("exam_student_id", item?.userInfo?.user_id)
                .a("exam_from_teacher",true)
                .a("exam_submit_time",dateStr)
                .a()
        }
        // This check runs after the listener is set so that a null score removes it again, leaving
        // unscored rows unclickable and without the icon.
        if (item?.score == null) {
            itemView.setOnClickListener(null)
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
        }
    }

}
