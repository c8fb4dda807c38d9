/*
 * DialogListener whose show and dismiss callbacks both do nothing.
 */
package com.edu.classroom.base.ui.dialog2

import android.app.Dialog

class EmptyDialogListener : DialogListener {
    override fun onDialogDismiss(dialog: Dialog?) {}

    override fun onDialogShow(dialog: Dialog?) {}
}
