/*
 * Wraps one optional HomeworkUserInfo for the homework list and sorts a homework into one of three
 * state constants. PRESENTER_ITEM pairs the viewholder_exam_main layout with ExamMainViewHolder.
 */
package com.example.homework.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.HomeworkUserInfo
import kotlin.jvm.JvmField

/**
 * Row item that inflates viewholder_exam_main and binds it with ExamMainViewHolder: one homework
 * of the student's list.
 */
class ExamMainViewItem(val homework: HomeworkUserInfo? = null) :  AllFeedBaseViewItem() {
    companion object {
        const val STATE_TODO = 0
        const val STATE_PENDING = 1
        const val STATE_CORRECTED = 2

        /** Not submitted, submitted and awaiting correction, or corrected. */
        fun stateOf(info: HomeworkUserInfo): Int = when {
            // A null is_submit counts as not submitted. With is_submit true and is_correction
            // null, the result is STATE_PENDING.
            info.is_submit != true -> STATE_TODO
            info.is_correction != true -> STATE_PENDING
            else -> STATE_CORRECTED
        }

        /**
         * 默认布局
         */
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<ExamMainViewItem> {
            // Keeps the interface's default view creation; only the layout id and the holder are
            // customised.
            override fun createView(parentViewGroup: ViewGroup): View? {
                return super.createView(parentViewGroup)
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<ExamMainViewItem> =
                ExamMainViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_main
        }
    }

    /**
     * Always false, so this row is never reported as having the same content as another item.
     */
    override fun isSameContent(other: Any?): Boolean = false

}
