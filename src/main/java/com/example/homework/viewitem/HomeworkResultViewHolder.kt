/*
 * Shows one question's correction result as a numbered badge in an answer sheet. The background,
 * result icon, description text and voice icon all depend on the correction flags and status. Each
 * bind first hides the three optional views and then shows only what the current state needs, so a
 * recycled view keeps nothing from its previous item. A click goes to answerSheetListener when one
 * is set; otherwise it goes to resultFragment and logs a button-click event.
 */
package com.example.homework.viewitem

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.click.createClickListener
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.config.EcConfig
import com.edu.android.daliketang.R
import belbevio.HomeworkCorrectionStatus

class HomeworkResultViewHolder(itemView: View) :
    BaseItemViewHolder<HomeworkResultViewItem>(itemView) {

    private val bodyLayout = itemView.findViewById<FrameLayout>(R.id.fl_exam_result_item_body)
    private val resultIcon = itemView.findViewById<ImageView>(R.id.iv_exam_result_item)
    private val descText = itemView.findViewById<TextView>(R.id.tv_exam_result_item_dec)
    /**
     * Captured at construction, before any bind overwrites descText, so the pending states can
     * restore the layout's original text.
     */
    private val pendingText: CharSequence? = descText.text
    private val numText = itemView.findViewById<TextView>(R.id.tv_exam_result_item_num)
    private val voiceIcon = itemView.findViewById<ImageView>(R.id.iv_exam_result_item_voice)

    @SuppressLint("SetTextI18n")
    override fun onBindItem(item: HomeworkResultViewItem?) {
        item?.run {
            var isCorrected = correctionInfo.is_correction
            var correctionStatus = correctionInfo.correction_status
            // The voice icon is wanted only for unchecked items that have a non-empty audio_uri,
            // and it is shown only on the corrected branch.
            var needVoice = if (correctionInfo.is_checked) {
                false
            } else {
                correctionInfo.audio_uri.isNotEmpty()
            }
            // index is zero-based, so the first item shows "1".
            numText.text = (index + 1).toString()
            // These are copied into locals before the closure, so the listener uses this bind's
            // ids.
            val itemId = correctionInfo.item_id
            val answerId = correctionInfo.answer_id
            itemView.setOnClickListener(createClickListener {
                val answerSheetListener = answerSheetListener
                // answerSheetListener takes precedence. The fragment call and the tracking event
                // run only when it is null; if resultFragment is also null, only the event fires.
                if (answerSheetListener != null) {
                    answerSheetListener.onRangeChanged(itemId, answerId)
                } else {
                    resultFragment?.onRangeChanged(Pair(itemId, answerId), showCorrection)
                    EcTeaUtils.buttonClick(
                        "exercise_answer_result",
                        "question_button",
                        "success"
                    )
                }
            })
            // All optional views are reset here because the branches below only ever make views
            // visible.
            descText.visibility = View.GONE
            voiceIcon.visibility = View.GONE
            resultIcon.visibility = View.GONE
            if (isCorrected){
                when (correctionStatus) {
                    // A wrong answer gets the wrong background plus the wrong icon.
                    HomeworkCorrectionStatus.HomeworkQuestionStatusWrong -> {
                        bodyLayout.background =
                            EcConfig.getInstance().context.getDrawable(R.drawable.bg_oval_exam_wrong)
                        resultIcon.visibility = View.VISIBLE
                        resultIcon.setImageResource(R.drawable.icon_exam_result_wrong)
                    }
                    HomeworkCorrectionStatus.HomeworkQuestionStatusCorrectFirst -> {
                        bodyLayout.background =
                            EcConfig.getInstance().context.getDrawable(R.drawable.bg_oval_exam_right)
                        resultIcon.setImageResource(R.drawable.icon_exam_result_right)
                        resultIcon.visibility = View.VISIBLE
                    }
                    // A revised answer gets the right background, but shows a white text label
                    // instead of an icon.
                    HomeworkCorrectionStatus.HomeworkQuestionStatusCorrectRevise -> {
                        bodyLayout.background =
                            EcConfig.getInstance().context.getDrawable(R.drawable.bg_oval_exam_right)
                        descText.visibility = View.VISIBLE
                        descText.setTextColor(
                            EcConfig.getInstance().context.resources.getColor(R.color.white)
                        )
                        descText.text = "已订正"
                    }
                    else -> {
                        // Any other status, including one not listed above, looks the same as an
                        // uncorrected item: checking background with the original pending text in
                        // the wait color.
                        bodyLayout.background =
                            EcConfig.getInstance().context.getDrawable(R.drawable.bg_oval_exam_checking)
                        descText.visibility = View.VISIBLE
                        descText.setTextColor(
                            EcConfig.getInstance().context.resources.getColor(R.color.color_exam_wait)
                        )
                        descText.text = pendingText
                    }
                }
                if(needVoice){
                    voiceIcon.visibility = View.VISIBLE
                }
            }else{
                // An uncorrected item always shows the pending look, whatever its status, and
                // never shows the voice icon.
                bodyLayout.background =
                    EcConfig.getInstance().context.getDrawable(R.drawable.bg_oval_exam_checking)
                descText.visibility = View.VISIBLE
                descText.setTextColor(
                    EcConfig.getInstance().context.resources.getColor(R.color.color_exam_wait)
                )
                descText.text = pendingText
            }
        }
    }

    override fun onUnbind() {
    }
}
