/*
 * Builds a CommonDialog from a DialogFactory.DialogBuilder, turning its string resource ids into
 * text and wiring confirm and cancel to the builder's callbacks through FactoryDialogListener.
 */
package com.edu.classroom.base.ui.dialog

import androidx.fragment.app.DialogFragment
import com.edu.classroom.base.ui.widget.CommonDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 通用弹窗工厂类
 */
class CommonDialogFactory : DialogFactory{
    companion object {
        var redirectTarget: ChangeQuickRedirect? = null
    }

    override fun create(builder: DialogFactory.DialogBuilder): DialogFragment {
        val patchProxyResult = PatchProxy.proxy(arrayOf(builder), this, redirectTarget, false, 4899)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DialogFragment
        }
        val dialog = CommonDialog()
        val resource = builder.context.resources
        // Each id is optional: a null id leaves that setter uncalled, and an id missing from
        // resources makes getString throw.
        builder.titleRes?.let { dialog.setTitle(resource.getString(it)) }
        builder.messageRes?.let { dialog.setContent(resource.getString(it)) }
        builder.positiveTextRes?.let { dialog.setButtonText(resource.getString(it)) }
        dialog.setListener(FactoryDialogListener(dialog,builder))
        return dialog
    }
}
