/*
 * Callbacks for a dialog being shown or dismissed; either callback may receive a null dialog.
 */
package com.edu.classroom.base.ui.dialog2

import android.app.Dialog

interface DialogListener {
    fun onDialogShow(dialog: Dialog?)
    fun onDialogDismiss(dialog: Dialog?)
}
