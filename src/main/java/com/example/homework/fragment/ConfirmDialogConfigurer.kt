/*
 * Sets up a dialog text option labelled "确定" whose click submits the fragment's homework and then
 * dismisses the referenced dialog.
 */
package com.example.homework.fragment

import android.app.Dialog
import com.edu.android.common.dialog.style.TextOption.TextOptionBuilder
import kotlin.jvm.internal.Ref

internal class ConfirmDialogConfigurer(
    private val dialogRef: Ref.ObjectRef<Dialog?>,
    private val fragment: HomeworkPaperFragment,
    private val index: Int
) : (TextOptionBuilder) -> Unit {

    override fun invoke(builder: TextOptionBuilder) = configureConfirmButton(builder)

    fun configureConfirmButton(builder: TextOptionBuilder) {
        builder.setText("确定")
        builder.setOnClick {
            // Elapsed time and user answers are read from the fragment at click time, so the
            // submission reflects state when the user confirms.
            fragment.sendSubmitRequestFor(
                homeworkId = fragment.homeworkId,
                reviseMode = fragment.reviseMode,
                elapsedTime = fragment.getExamElapsedTime(),
                answersMap = fragment.getUserAnswers()
            )
            // Dismissal runs after the submit call; a still-null reference skips it.
            dialogRef.element?.dismiss()
        }
    }
}
