/*
 * Base dialog fragment that tracks whether its view exists, publishes its dialog's decor view to a
 * shared registry, and builds a dialog that follows the host activity's system UI and the
 * eye-protect setting. onActivityCreated stores a weak reference to the decor view, and both
 * dismiss paths clear the reference the registry holds. The dialog from onCreateDialog shows
 * unfocusable, copies the activity's system UI visibility, then regains focus. On each show it
 * also lays a full-screen mask over its content. Subclasses may override clearViews, which
 * onDestroyView calls.
 */
package com.edu.classroom.other.ui

import android.app.Dialog
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.edu.android.daliketang.R
import com.edu.classroom.base.ClassroomServiceLocator
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

open class BaseDialogFragment : DialogFragment() {

    /**
     * True only between onViewCreated and onDestroyView. onCreate and onDestroy also reset it, so
     * a recreated fragment starts as false, and only this class can change it.
     */
    var isViewCreated = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect, false, 7620).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        isViewCreated = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect, false, 7621).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {

            val decorView = dialogWindow.decorView
            // A weak reference keeps the registry from holding the decor view alive. Nothing is
            // registered when the dialog or its window is null.
            ClassroomServiceLocator.getInstance().getDialogViewRegistry()
                    .setDialogDecorView(WeakReference(decorView))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect, false, 7622)
        if (result.isSupported) {
            return result.result as Dialog
        }
        return object : Dialog(activity, theme) {
            private var maskView: View? = null

            override fun show() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7630).isSupported) {
                    return
                }
                val mDialogWindow = window
                val activity = this@BaseDialogFragment.activity
                if (mDialogWindow != null && activity!!.window != null) {
                    // Keeps the dialog window unfocusable while it is being shown
                    mDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    super.show()
                    // When the activity is finishing, both the system UI copy and the focus
                    // restore are skipped, and the dialog stays unfocusable.
                    if (!activity.isFinishing) {
                        mDialogWindow.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility
                        mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }
                } else {
                    super.show()
                }

                // 增加护眼模式
                if (mDialogWindow != null && activity != null) {
                    // The mask color is read on every show: the eye-protect color when the mode is
                    // on, otherwise transparent. A mode change therefore takes effect on the next
                    // show.
                    val maskColorId = if (EyeProtectManager.isEyeProtectOn()) R.color.eye_protect_mask_color else R.color.transparent

                    if (maskView == null) {
                        maskView = View(context)
                        maskView!!.setBackgroundColor(ContextCompat.getColor(context, maskColorId))
                        val decorParams = WindowManager.LayoutParams()
                        decorParams.format = PixelFormat.RGBA_8888
                        // -1 is MATCH_PARENT, so the mask covers the whole dialog content. It is
                        // added only on the first show and recolored on later ones.
                        decorParams.width = -1
                        decorParams.height = -1
                        mDialogWindow.addContentView(maskView!!, decorParams)
                    } else {
                        maskView!!.setBackgroundColor(ContextCompat.getColor(activity, maskColorId))
                    }
                }
            }

            override fun dismiss() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7631).isSupported) {
                    return
                }
                super.dismiss()
                // Dropping the mask reference makes the next show create and add a new mask view.
                maskView = null
            }
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7623).isSupported) {
            return
        }
        super.dismiss()
        // This clears the weak reference the registry returns, not the view itself, and runs after
        // super.dismiss; dismissAllowingStateLoss does the same.
        val weakReference = ClassroomServiceLocator.getInstance().getDialogViewRegistry().getDialogDecorView()
        weakReference?.clear()
    }

    override fun dismissAllowingStateLoss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7624).isSupported) {
            return
        }
        super.dismissAllowingStateLoss()
        val weakReference = ClassroomServiceLocator.getInstance().getDialogViewRegistry().getDialogDecorView()
        weakReference?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, patchRedirect, false, 7625).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7626).isSupported) {
            return
        }
        super.onDestroyView()
        isViewCreated = false

        clearViews()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7627).isSupported) {
            return
        }
        super.onDestroy()
        isViewCreated = false
    }

    private var cachedViews: HashMap<*, *>? = null

    open fun clearViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7629).isSupported) {
            return
        }
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
