/*
 * Feed item for one correction result, holding its index, the CorrectionInfo and optional hooks.
 * PRESENTER_ITEM builds a HomeworkResultViewHolder for the viewholder_exam_result layout.
 */
package com.example.homework.viewitem

import android.view.View
import androidx.annotation.Keep
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.PresenterCreator
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.example.homework.fragment.RangeCallback
import com.example.homework.ui.PaperAnswerSheetView
import belbevio.CorrectionInfo

class HomeworkResultViewItem(
        val index: Int,
        val correctionInfo: CorrectionInfo,
        val answerSheetListener: PaperAnswerSheetView.AnswerIndexListener? = null,
        val resultFragment: RangeCallback? = null,
        val showCorrection: Boolean = false,
) : AllFeedBaseViewItem() {

    /**
     * No two items compare as the same content, since this always returns false.
     */
    override fun isSameContent(other: Any?): Boolean = false

    companion object {
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkResultViewItem> {
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkResultViewItem> =
                HomeworkResultViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_result
        }
    }

}
