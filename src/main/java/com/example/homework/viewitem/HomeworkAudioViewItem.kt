/*
 * An audio row for a question. ReadingQuestionView adds it with the question's item_id and its own
 * index when the question's plain text is not empty.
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
 * position is private, so only this class can read it; itemId and question are public.
 */
open class HomeworkAudioViewItem(val itemId: Long, val question: StructQuestion, private val position: Int) : AllFeedBaseViewItem() {
    companion object {
        /**
         * 默认布局
         */
        @Keep
        @JvmField
        val PRESENTER_ITEM = object : PresenterCreator<HomeworkAudioViewItem> {
            override fun createView(parentViewGroup: ViewGroup): View? {
                return super.createView(parentViewGroup)
            }

            // Holders are HomeworkAudioViewHolder instances over the viewholder_exam_audio layout.
            override fun createViewHolder(view: View): BaseItemViewHolder<HomeworkAudioViewItem> =
                HomeworkAudioViewHolder(view)

            override fun getLayoutId() = R.layout.viewholder_exam_audio
        }
    }

    /**
     * Always false, whatever the itemId or question.
     */
    override fun isSameContent(other: Any?): Boolean = false

}
