/*
 * Declares toasts shown either from a string resource id or from literal text.
 */
package com.edu.classroom.base.ui

import android.content.Context
import androidx.annotation.StringRes

interface Toaster {
    fun showToastResId(context: Context, @StringRes resId: Int)

    fun showToastText(context: Context, text: String)
}
