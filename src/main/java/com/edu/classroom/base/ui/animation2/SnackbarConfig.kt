/*
 * Holds a snackbar's message resource, display time in milliseconds and action callback; the
 * shorter constructor fills in 2000 ms.
 */
package com.edu.classroom.base.ui.animation2

import android.content.Context
import androidx.annotation.StringRes

class SnackbarConfig(private val context: Context, @StringRes private val messageRes: Int, private val duration: Long, private val action: (() -> Unit)) {

    constructor(context: Context, @StringRes messageRes: Int, action: (() -> Unit)) : this(context, messageRes, 2000L, action)

}
