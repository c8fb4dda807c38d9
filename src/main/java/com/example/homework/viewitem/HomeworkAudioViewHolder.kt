/*
 * Binds a question's audio player. Text extracted from the question by QuestionTextExtractor
 * serves as the audio URL. It is passed with 0, the item's itemId and the first answer's uid to
 * HomeworkAudioView.setData.
 */
package com.example.homework.viewitem

import android.view.View

import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.example.homework.AnswerDelegate
import com.example.homework.ui.HomeworkAudioView
import com.example.homework.util.QuestionTextExtractor

class HomeworkAudioViewHolder(itemView: View) : BaseItemViewHolder<HomeworkAudioViewItem>(itemView) {

    private val audioView = itemView.findViewById<HomeworkAudioView>(R.id.layout_exam_audio)
    private var host: AnswerDelegate? = null

    /**
     * 作业的音频view
     */
    override fun onBindItem(item: HomeworkAudioViewItem?) {
        host = getExtra(AnswerDelegate::class.java) as? AnswerDelegate
        // Nothing is bound when no AnswerDelegate extra is available.
        if (host == null) return
        item?.question?.
        let {question->
            val audioUrl = QuestionTextExtractor.extractPlainText(question)
            // An empty URL, or a question without answers, leaves setData uncalled for this bind.
            if (audioUrl.isEmpty()) return
            question.answers?.getOrNull(0)?.let {
                audioView.setData(audioUrl, 0, item.itemId, it.uid)
            }
        }

    }



    override fun onUnbind() {

    }
}
