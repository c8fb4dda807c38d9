/*
 * Turns a DialogBuilder into a ClassRoomDialog: optional string resource ids are resolved through
 * the builder's context into the title and button texts, and the two buttons are wired back to the
 * builder's callbacks. The left button reports to the cancel callback and the right to the confirm
 * callback, each passing the dialog itself.
 */
package com.edu.android.daliketang.teach.dialog

import androidx.fragment.app.DialogFragment
import com.edu.classroom.base.ui.dialog.DialogFactory
import com.edu.classroom.base.ui.dialog.DialogFactory.DialogBuilder

class ClassRoomDialogCreator : DialogFactory {
  override fun create(builder: DialogBuilder): DialogFragment {
    val classRoomDialog = ClassRoomDialog()
    val resources = builder.context.resources
    // A null resource id means the matching setter is never called for that text.
    builder.titleRes?.let {
      classRoomDialog.setTitle(resources.getString(it))
    }
    builder.negativeTextRes?.let {
      classRoomDialog.setLeftBtnText(resources.getString(it))
    }
    builder.positiveTextRes?.let {
      classRoomDialog.setRightBtnText(resources.getString(it))
    }

    classRoomDialog.setListener(ClassRoomDialogCallback(classRoomDialog, builder))
    return classRoomDialog
  }

  class ClassRoomDialogCallback(
    private val dialog: ClassRoomDialog,
    private val builder: DialogBuilder,
  ) : ClassRoomDialog.ButtonListener() {

    /**
     * With no cancel callback set, the click does nothing here.
     */
    override fun onLeftButtonClicked() {
      builder.cancelCallback?.onCallback(dialog)
    }

    override fun onRightButtonClicked() {
      builder.confirmCallback?.onCallback(dialog)
    }
  }
}
