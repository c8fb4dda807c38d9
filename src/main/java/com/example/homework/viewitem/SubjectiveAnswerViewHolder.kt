/*
 * Shows a subjective question's reference answer as LaTeX in a list row, using the first entry of
 * answer_res on the question's first answer.
 */
package com.example.homework.viewitem

import android.view.View
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.edu.ev.latex.android.LaTeXtView

class SubjectiveAnswerViewHolder(itemView: View) :
    BaseItemViewHolder<HomeworkSubjectiveAnswerViewItem>(itemView) {

    private val contentView: LaTeXtView =
        itemView.findViewById(R.id.homework_subjective_answer_content)

    override fun onBindItem(data: HomeworkSubjectiveAnswerViewItem?) {
        if (data == null) return

        // Any null or empty list along this chain yields null, and that null is passed to
        // setLaTeXText.
        contentView.setLaTeXText(
            data.question?.answers?.takeIf { !it.isEmpty() }
                ?.get(0)
                ?.answer_res
                ?.takeIf { !it.isEmpty() }
                ?.get(0)
        )
    }

    override fun onUnbind() {

    }

}
