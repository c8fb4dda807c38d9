/*
 * Declares two calls that show a dialog title or message from a string resource id.
 */
package com.edu.classroom.base.ui

import android.content.Context
import androidx.annotation.StringRes

interface DialogShower {
    fun showTitle(context: Context, @StringRes titleRes: Int)
    fun showMessage(context: Context, @StringRes msgRes: Int)
}
