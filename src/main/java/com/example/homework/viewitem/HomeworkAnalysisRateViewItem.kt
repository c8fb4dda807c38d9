/*
 * A row item holding a class rate, a current rate and an expanded flag. PRESENTER_ITEM inflates
 * viewholder_exam_analysis_rate and binds it with HomeworkAnalysisRateViewHolder.
 */
package com.example.homework.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import kotlin.jvm.JvmField

/**
 * Both rates are nullable strings kept exactly as given; nothing here formats or checks them.
 */
class HomeworkAnalysisRateViewItem(val classRate: String?, val curRate: String?, val expanded: Boolean) : AllFeedBaseViewItem() {
    companion object {
        /**
         * 默认布局
         */
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkAnalysisRateViewItem> {
            override fun createView(parentViewGroup: ViewGroup): View? {
                return super.createView(parentViewGroup)
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkAnalysisRateViewItem> =
                HomeworkAnalysisRateViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_analysis_rate
        }
    }

    /**
     * Always false, so two rate rows never count as having the same content, even when their rates
     * and flag are equal.
     */
    override fun isSameContent(other: Any?): Boolean = false

}
