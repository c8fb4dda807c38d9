/*
 * Base dialog fragment whose dialog copies the host activity's system UI visibility when shown and
 * lays a full-window tint view over its content, colored by the eye_protection setting. After the
 * activity is created, the dialog's decor view is handed to BaseApplication as a weak reference,
 * and both dismiss paths clear that reference. Every method first asks PatchProxy and, when it
 * reports the call as supported, returns at once (with its result where one is needed) and skips
 * the body. Reaching the application through EcConfig.getConfigOrThrow needs EcInitializer.install
 * to have run first, or a RuntimeException is thrown.
 */
package com.edu.android.common.activity

import android.app.Dialog
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.prefs.SpHelper
import com.edu.android.config.EcConfig
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 对话框 Fragment 基类：同步 Activity 的系统 UI 状态并提供护眼遮罩。
 */
open class BaseDialogFragment : DialogFragment() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
    /**
     * True only between onViewCreated and onDestroyView or onDestroy; onCreate starts it at false.
     */
    private var viewCreated = false
    private var viewCache: HashMap<Any, Any?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 356).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        viewCreated = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 357).isSupported) {
            return
        }
        // The dialog exists once super has run, so its window can be read here; getConfigOrThrow
        // throws if EcConfig was never initialized, and an application that is not a
        // BaseApplication gets nothing stored.
        super.onActivityCreated(savedInstanceState)
        // 以弱引用把对话框的 DecorView 交给 BaseApplication 持有
        dialog?.window?.let { window ->
            (EcConfig.getConfigOrThrow().application as? BaseApplication)?.apply {
                topDecorViewRef = WeakReference(window.decorView)
            }
        }
    }

    /**
     * Builds the dialog on the host activity with the fragment's theme; requireActivity throws if
     * the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 358)
        if (result.isSupported) {
            return result.result as Dialog
        }
        return object : Dialog(requireActivity(), theme) {
            /**
             * Tint view for this dialog instance, created on the first show and forgotten on
             * dismiss.
             */
            private var maskView: View? = null
            override fun show() {
                if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 366).isSupported) {
                    return
                }
                val window = window
                val activity = this@BaseDialogFragment.activity
                // If either window is missing, the dialog is shown without the focus-flag steps.
                if (window != null && activity!!.window != null) {
                    // 显示前暂时设为不可获取焦点，显示后同步 Activity 的 systemUiVisibility 再恢复
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    super.show()
                    // When the activity is finishing, the copy is skipped and the dialog window
                    // stays non-focusable.
                    if (!activity.isFinishing) {
                        window.decorView.systemUiVisibility =
                            activity.window.decorView.systemUiVisibility
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }
                } else {
                    super.show()
                }
                if (window != null && activity != null) {
                    // The setting is read on every show and defaults to false, so a changed
                    // setting applies at the next show.
                    val isEyeProtection = SpHelper.getSettingSp(activity).getBoolean("eye_protection", false)

                    val maskColor = if (isEyeProtection) R.color.eye_protect_mask_color else R.color.transparent

                    // The first show adds a MATCH_PARENT view above the dialog content, colored
                    // with the dialog's context; later shows only recolor the existing view with
                    // the activity's context.
                    if (maskView == null) {
                        maskView = View(context)
                        maskView?.setBackgroundColor(ContextCompat.getColor(context, maskColor))

                        window.addContentView(maskView, WindowManager.LayoutParams().apply {
                            format = PixelFormat.RGBA_8888
                            width = WindowManager.LayoutParams.MATCH_PARENT
                            height = WindowManager.LayoutParams.MATCH_PARENT
                        })
                    } else {
                        maskView?.setBackgroundColor(ContextCompat.getColor(activity, maskColor))
                    }
                }
            }

            override fun dismiss() {
                if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 367).isSupported) {
                    return
                }
                super.dismiss()
                // With the reference dropped, the next show() builds and adds a new mask view.
                maskView = null
            }
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 359).isSupported) {
            return
        }
        // The weak decor reference is cleared only after the dialog is dismissed; this call also
        // throws if EcConfig is not initialized.
        super.dismiss()
        (EcConfig.getConfigOrThrow().application as? BaseApplication)?.apply {
            topDecorViewRef?.clear()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 360).isSupported) {
            return
        }
        super.dismissAllowingStateLoss()
        (EcConfig.getConfigOrThrow().application as? BaseApplication)?.apply {
            topDecorViewRef?.clear()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, patchRedirect, false, 361).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 362).isSupported) {
            return
        }
        super.onDestroyView()
        viewCreated = false
        // Empties viewCache each time the view is torn down.
        clearViewCache()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 363).isSupported) {
            return
        }
        super.onDestroy()
        viewCreated = false
    }

    open fun clearViewCache() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 365).isSupported) {
            return
        }
        viewCache?.clear()
    }
}
