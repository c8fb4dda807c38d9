package com.edu.classroom.base.ui.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

/**
 * Makes the classroom's confirm dialogs; the app may supply its own look (UiConfig.dialog).
 */
interface DialogFactory {

    fun create(builder: DialogBuilder): DialogFragment

    interface DialogCallback {
        fun onCallback(fragment: DialogFragment)
    }

    /**
     * What a dialog shows and does: texts as string resources, a confirm (positive, right) and a
     * cancel (negative, left) callback. Unset texts keep the dialog's own.
     */
    class DialogBuilder(val context: Context) {
        @StringRes
        var titleRes: Int? = null
            private set

        @StringRes
        var messageRes: Int? = null
            private set

        @StringRes
        var positiveTextRes: Int? = null
            private set

        @StringRes
        var negativeTextRes: Int? = null
            private set

        var confirmCallback: DialogCallback? = null
            private set

        var cancelCallback: DialogCallback? = null
            private set

        fun setTitle(@StringRes res: Int) = apply { titleRes = res }

        fun setMessage(@StringRes res: Int) = apply { messageRes = res }

        fun setPositiveText(@StringRes res: Int) = apply { positiveTextRes = res }

        fun setNegativeText(@StringRes res: Int) = apply { negativeTextRes = res }

        fun setConfirmCallback(callback: DialogCallback?) = apply { confirmCallback = callback }

        fun setCancelCallback(callback: DialogCallback?) = apply { cancelCallback = callback }
    }
}
