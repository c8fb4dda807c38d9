/*
 * Shows a submitted or corrected subjective answer from an AnswerRecord. init inflates the layout
 * and copies the pictures and audio from the record. It loads the pictures into a preview-only
 * image chooser and the audio into the player, or falls back to a no-answer state. Image previews
 * are forwarded to the PreviewListener given later through setOnPreviewListener. The title and
 * visibility are decided once in init from the constructor's correctionMode and fromTeacher.
 */
package com.example.homework.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.edu.android.daliketang.R
import belbevio.AnswerRecord
import kotlinx.android.synthetic.main.layout_subjective_correction.view.*

@SuppressLint("ViewConstructor")
class SubjectiveCorrectionView constructor(
    val answerRecord: AnswerRecord?,
    private val correctionMode: Boolean = false,
    val itemId: Long,
    val answerId: Long,
    context: Context,
    attrs: AttributeSet? = null,
    private var fromTeacher: Boolean? = false
): RelativeLayout(context, attrs) {

    // Copied from answerRecord in init; they keep these defaults when the record is null.
    private var picUris: List<String>? = null
    private var isCorrection: Boolean = false
    private var audioUri: String = ""
    private var audioDuration: Int = 0

    // Read only when a preview happens, so a listener set after construction still works, and
    // previews made before it is set are dropped.
    private var previewListener: PreviewListener? = null

    init {
        inflate(context, R.layout.layout_subjective_correction, this)

        answerRecord?.let {
            this.picUris = it.pic_uri
            this.isCorrection = it.is_correction
            this.audioUri = it.audio_uri
            this.audioDuration = it.audio_duration
            subjective_correction_choose_view.setOnlyPreviewMode(true)

            subjective_correction_choose_view.setChooseImageListener(
                object : HomeworkImageChooseView.ImageChooseListener {
                    override fun onImageRemoved(path: String?) {
                    }

                    override fun onAddClick() {
                    }

                    // Forwards only when index is in range and the entry is non-null. For example,
                    // three files with index 3 forward nothing.
                    override fun onPreviewImages(files: Array<String?>?, index: Int) {
                        (if (files != null && files.size > index) files else null)?.let { targetFiles ->
                            targetFiles[index]?.let { previewListener?.onImageSelected(it) }
                        }
                    }

                }
            )

            // Correction mode gives the correction title and otherwise the own-answer title; a
            // teacher viewer outside correction mode gets the student-answer title instead.
            tv_subjective_correction_title.text = if (correctionMode) "订正答案" else "我的答案"
            if (fromTeacher == true && !correctionMode) {
                tv_subjective_correction_title.text = "学生答案"
            }
            when {
                // With no pictures the whole answer, audio included, is treated as absent.
                picUris.isNullOrEmpty() -> showNoAnswer()
                else -> {
                    picUris?.forEach {
                        subjective_correction_choose_view.addOriginPath(it)
                    }

                    when {
                        // The player is filled only when there is both a URI and a non-zero
                        // duration; otherwise the audio label and player are hidden.
                        audioUri.isNotEmpty() && audioDuration != 0 -> {
                            audio_subjective_teacher_audio.setData(
                                audioUri,
                                audioDuration,
                                itemId,
                                answerId
                            )
                        }

                        else -> {
                            tv_subjective_correction_teacher_audio.visibility = View.GONE
                            audio_subjective_teacher_audio.visibility = View.GONE
                        }
                    }
                }
            }
        } ?: run {
            // A null record still sets the student-answer title when fromTeacher is true, then
            // shows the no-answer state.
            if (fromTeacher == true) {
                tv_subjective_correction_title.text = "学生答案"
            }
            showNoAnswer()
        }
    }

    // Hides the picture, audio label and player views and shows the empty-answer text.
    private fun showNoAnswer() {
        subjective_correction_choose_view.setVisibility(View.GONE)
        tv_subjective_correction_teacher_audio.setVisibility(View.GONE)
        audio_subjective_teacher_audio.setVisibility(View.GONE)
        tv_subjective_none_answer.setVisibility(View.VISIBLE)
    }

    fun setOnPreviewListener(listener: PreviewListener) {
        this.previewListener = listener
    }

    // Only updates the field; the title set in init is not recomputed.
    fun setFromTeacher(fromTeacher: Boolean?) {
        this.fromTeacher = fromTeacher
    }
}
