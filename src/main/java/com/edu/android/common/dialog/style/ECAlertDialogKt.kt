/*
 * createAlertDialog runs the given block on a fresh builder and returns the created dialog without
 * showing it; the caller must call show, which triggers onCreate and the binding.
 */
package com.edu.android.common.dialog.style

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var patchRedirect: ChangeQuickRedirect? = null

fun createAlertDialog(context: Context, block: ECAlertDialogBuilder.() -> Unit): ECAlertDialog {
    val result = PatchProxy.proxy(arrayOf(context, block), null, patchRedirect, true, 811)
    if (result.isSupported) {
        return result.result as ECAlertDialog
    }
    val builder = ECAlertDialogBuilder(context)
    builder.block()
    return builder.create()
}
