/*
 * An analysis row for one StructQuestion at a given position, with flags for showing the answer
 * and the analysis. PRESENTER_ITEM ties viewholder_exam_analysis to HomeworkAnalysisViewHolder.
 */
package com.example.homework.viewitem

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import belbevio.StructQuestion
import kotlin.jvm.JvmField

/**
 * Both flags default to false, so an item built from only a question and a position leaves both
 * off.
 */
open class HomeworkAnalysisViewItem(val question: StructQuestion, val position: Int, val showAnswer: Boolean = false, val showAnalysis: Boolean = false) : AllFeedBaseViewItem() {
    companion object {
        /**
         * 默认布局
         */
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkAnalysisViewItem> {
            override fun createView(parentViewGroup: ViewGroup): View? {
                return super.createView(parentViewGroup)
            }

            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkAnalysisViewItem> =
                HomeworkAnalysisViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_analysis
        }
    }

    /**
     * Returns false for any other item, so this row's content is never treated as unchanged.
     */
    override fun isSameContent(other: Any?): Boolean = false

}
