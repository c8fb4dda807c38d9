/*
 * Puts an id on the system clipboard using the application context, then passes a message made of
 * the label and a fixed suffix to o.a.
 */
package com.edu.android.daliketang.project.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bytedance.common.utility.o
import com.edu.android.common.app.BaseApplication

/**
 * Debug panel helper: puts an id (did, uid) on the clipboard under its label and says so.
 */
object DebugLogHelper {

    fun copyToClipboard(label: String, text: String?) {
        // Returns without copying when there is no app context or no clipboard service.
        val context = BaseApplication.appContext ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // A null text is copied as an empty string.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
        o.a(context, "$label 已复制")
    }
}
