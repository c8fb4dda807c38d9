/*
 * Shows a dialog that keeps the host activity's system UI visibility and can lay a full-window
 * tint over its content. setContentView wraps every caller layout in a shared root layout. show
 * copies the activity's system UI visibility onto the dialog window and adds or recolors the tint
 * view, and onWindowFocusChanged copies those flags again when focus returns. Each overridden
 * method first asks PatchProxy and returns early when it reports the call as supported.
 */
package com.edu.android.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.edu.android.common.prefs.SpHelper
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class ImmersiveDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }

    /**
     * Lazily casts context to Activity on first access, so the dialog must be built with an
     * Activity or the cast throws ClassCastException; show and onWindowFocusChanged read its
     * window through this.
     */
    val mContext: Activity by lazy {
//     BEGIN
        val result = PatchProxy.proxy(arrayOf(), this@ImmersiveDialog, patchRedirect, false, 763)
        if (result.isSupported) {
            result.result as Activity
        } else {
//     END
            context as Activity
        }
    }
    /**
     * Tint view added over the content on the first show and only recolored on later shows of the
     * same dialog.
     */
    private var eyeProtectMask: View? = null
    private var rootView: ViewGroup? = null
    /**
     * Mirrors the last value passed to setCanceledOnTouchOutside; setContentView reads it, so it
     * must be set before setContentView for the root click-to-dismiss listener to be attached.
     */
    private var canceledOnTouchOutside = false
    override fun setContentView(layoutResID: Int) {
//     BEGIN
        if (PatchProxy.proxy(arrayOf(layoutResID), this@ImmersiveDialog, patchRedirect, false, 759).isSupported) {
            return
        }
//     END
        super.setContentView(R.layout.common_basedialog_layout)
        rootView = findViewById<ViewGroup>(R.id.rootView)
        LayoutInflater.from(context).inflate(layoutResID, rootView)
        if (canceledOnTouchOutside) {
            // A click that reaches the wrapper root, meaning one not consumed by a child view,
            // dismisses the dialog.
            rootView?.setOnClickListener {
//     BEGIN
                if (PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 764).isSupported) {
                    return@setOnClickListener
                }
//     END
                dismiss()
            }
        }
    }

    override fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
//     BEGIN
        if (PatchProxy.proxy(arrayOf<Any>((if (canceledOnTouchOutside) 1 else 0).toByte()), this@ImmersiveDialog, patchRedirect, false, 760).isSupported) {
            return
        }
//     END
        super.setCanceledOnTouchOutside(canceledOnTouchOutside)
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    override fun show() {
//     BEGIN
        if (PatchProxy.proxy(arrayOf(), this@ImmersiveDialog, patchRedirect, false, 761).isSupported) {
            return
        }
//     END
        if (window == null || mContext.window == null) {
            super.show()
        } else {
            // The window is shown as not focusable so it does not take focus before the activity's
            // system UI visibility is copied onto it; the flag is then cleared so the dialog can
            // take input.
            window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            super.show()
            //Activity context finish
            if(!mContext.isFinishing) {
                window!!.decorView.systemUiVisibility = mContext.window.decorView.systemUiVisibility
                window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }

        // The eye_protection setting is read on every show, defaulting to false, so a change takes
        // effect the next time the dialog is shown.
        val colorResId = if (SpHelper.getSettingSp(context).getBoolean("eye_protection", false)) {
            R.color.eye_protect_mask_color
        } else {
            R.color.transparent
        }
        if (eyeProtectMask == null) {
            eyeProtectMask = View(context)
            eyeProtectMask?.setBackgroundColor(ContextCompat.getColor(context, colorResId))
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.format = PixelFormat.RGBA_8888
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            // Added after the content at MATCH_PARENT size, so the mask covers the whole dialog
            // layout.
            window!!.addContentView(eyeProtectMask, layoutParams)
        } else {
            eyeProtectMask?.setBackgroundColor(ContextCompat.getColor(context, colorResId))
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
//     BEGIN
        if (PatchProxy.proxy(arrayOf<Any>((if (hasFocus) 1 else 0).toByte()), this@ImmersiveDialog, patchRedirect, false, 762).isSupported) {
            return
        }
//     END
        super.onWindowFocusChanged(hasFocus)
        // Only on gaining focus, and only when both windows exist, is the activity's system UI
        // visibility copied onto the dialog's decor view again.
        if (hasFocus && window != null && mContext.window != null) {
            window?.decorView?.systemUiVisibility = mContext.window.decorView.systemUiVisibility
        }
    }
}
