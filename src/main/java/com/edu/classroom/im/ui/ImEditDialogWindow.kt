/*
 * Shows a dialog anchored at the bottom, full width with its height wrapping the content, and sets
 * immersive system UI flags while it appears.
 */
package com.edu.classroom.im.ui

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ImEditDialogWindow(private val activity: FragmentActivity, context: Context, theme: Int) : Dialog(context, theme) {

    override fun show() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7131).isSupported) {
            return
        }
        val mDialogWindow = window
        if (mDialogWindow != null) {
            // The window is shown unfocusable and becomes focusable only after the system UI flags
            // are set; those flags hide the navigation and status bars in sticky immersive mode.
            // Devices whose manufacturer is vivo or oppo, in any case, skip the flags, and without
            // a window the dialog simply shows.
            mDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mDialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
            mDialogWindow.setGravity(Gravity.BOTTOM)
            super.show()
            if (!Build.MANUFACTURER.equals("vivo", true) &&
                    !Build.MANUFACTURER.equals("oppo", true)) {
                mDialogWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
            }
            mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            super.show()
        }
    }

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
