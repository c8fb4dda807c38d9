/*
 * Holds every option ECAlertDialog reads while binding its views, with defaults that let any field
 * be left out. spanable defaults to null here and to false in the builder; bindContent checks it
 * with == true, so both leave title links off.
 */
package com.edu.android.common.dialog.style

import android.content.DialogInterface
import android.graphics.drawable.Drawable

import com.meituan.robust.ChangeQuickRedirect

/**
 * spanable, scrollable and showClose are var. Changes made before the dialog's first show still
 * reach bindContent.
 */
data class ECAlertDialogContent(
    val title: CharSequence? = null,
    val titleColor: Int? = null,
    val content: String? = null,
    val contentColor: Int? = null,
    val singleContent: String? = null,
    val singleBtnOption: TextOption? = null,
    val leftBtnOption: TextOption? = null,
    val rightBtnOption: TextOption? = null,
    val cancelWhenTouchOutside: Boolean = true,
    val cancelWhenClickBack: Boolean = true,
    val onDismissListener: DialogInterface.OnDismissListener? = null,
    var spanable: Boolean? = null,
    var scrollable: Boolean = true,
    var showClose: Boolean = false,
    val bgDrawable: Drawable? = null
) {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
