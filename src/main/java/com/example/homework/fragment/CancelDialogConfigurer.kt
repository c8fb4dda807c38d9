/*
 * Sets up a dialog text option with the label "取消" whose click dismisses the dialog held in the
 * shared reference.
 */
package com.example.homework.fragment

import android.app.Dialog
import com.edu.android.common.dialog.style.TextOption.TextOptionBuilder
import kotlin.jvm.internal.Ref

internal class CancelDialogConfigurer(
    private val dialogRef: Ref.ObjectRef<Dialog?>
) : (TextOptionBuilder) -> Unit {

    override fun invoke(builder: TextOptionBuilder) = configureCancelButton(builder)

    fun configureCancelButton(builder: TextOptionBuilder) {
        builder.setText("取消")
        // The reference is read at click time, so the dialog may be assigned after this runs; null
        // means nothing is dismissed.
        builder.onClick = {
            dialogRef.element?.dismiss()
        }
    }
}
