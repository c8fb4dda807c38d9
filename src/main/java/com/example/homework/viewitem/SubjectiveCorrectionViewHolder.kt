/*
 * Builds the correction section of a subjective question row. On bind it reads the AnswerDelegate
 * extra and finds the CorrectionInfo whose answer_id equals the uid of the question's first
 * answer. It then fills the container with one SubjectiveCorrectionView per answer record, or with
 * a single placeholder when there is nothing to show. The holder is the preview listener of every
 * view it adds, and it forwards a picked image url to the delegate's onTextEntered.
 */
package com.example.homework.viewitem

import android.view.View
import android.widget.LinearLayout
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.example.homework.AnswerDelegate
import com.example.homework.ui.PreviewListener
import com.example.homework.ui.SubjectiveCorrectionView
import belbevio.CorrectionInfo

class SubjectiveCorrectionViewHolder(itemView: View) : BaseItemViewHolder<HomeworkSubjectiveCorrectionViewItem>(itemView), PreviewListener {
    private val correctionContainer: LinearLayout = itemView.findViewById(R.id.ll_subjective_correction)
    private var presenter: AnswerDelegate? = null
    private var correction: CorrectionInfo? = null

    override fun onBindItem(data: HomeworkSubjectiveCorrectionViewItem?) {
        presenter = getExtra(AnswerDelegate::class.java) as? AnswerDelegate
        val answer = data?.question?.answers?.takeIf { !it.isEmpty() }?.get(0)

        correction = presenter?.corrections?.find { it.answer_id == answer?.uid }

        // Rows are recycled, so views left from the previous bind are removed before new ones are
        // added.
        correctionContainer.removeAllViews()

        correction?.let { correction ->
            correction.answer_records?.takeIf { !it.isEmpty() }?.let { recordList ->
                val recordCount = recordList.size
                // The second argument is true for every record except the last. With 3 records it
                // is true, true, false, and a lone record gets false.
                recordList.forEachIndexed { index, record ->
                    val correctionView = SubjectiveCorrectionView(record, recordCount > 1 && index < recordCount - 1, correction.item_id, correction.answer_id, itemView.context, fromTeacher = data?.showAnswer)
                    correctionView.setOnPreviewListener(this)
                    correctionContainer.addView(correctionView)
                }
            }
        } ?: run {
            // No correction or no answer records: show an empty placeholder view.
            correctionContainer.addView(SubjectiveCorrectionView(null, false, 0, 0, itemView.context, fromTeacher = data?.showAnswer))
        }
    }

    override fun onUnbind() {
    }

    override fun onImageSelected(url: String) {
        presenter?.onTextEntered(url)
    }

}
