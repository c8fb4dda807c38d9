/*
 * Adapts CommonDialog's confirm and cancel events to the optional callbacks held by a
 * DialogFactory.DialogBuilder, passing along the dialog that raised them.
 */
package com.edu.classroom.base.ui.dialog

import com.edu.classroom.base.ui.widget.CommonDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FactoryDialogListener(
    private val dialog: CommonDialog,
    private val builder: DialogFactory.DialogBuilder
) :
    CommonDialog.CommonDialogListener() {
    companion object {
        var redirectTarget: ChangeQuickRedirect? = null
    }

    override fun onConfirm() {
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget, false, 4900).isSupported) return
        // A null callback makes the press do nothing here; this listener never dismisses the
        // dialog itself.
        builder.confirmCallback?.onCallback(dialog)
    }

    override fun onCancel() {
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget, false, 4901).isSupported) return
        builder.cancelCallback?.onCallback(dialog)
    }
}
