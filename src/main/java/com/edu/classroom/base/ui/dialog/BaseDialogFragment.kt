/*
 * Supplies a DialogFragment base whose dialog is a custom Dialog subclass. Its show copies the
 * host activity's system UI visibility onto the dialog window, lays a full-window mask view over
 * the content whose color depends on EyeProtectHelper, and reports to UiConfig's
 * dialogVisibleListener, as dismiss does too. The fragment tracks viewReady, which is true only
 * from onViewCreated until onDestroyView or onDestroy. Each overridden method first calls
 * PatchProxy.proxy with a companion redirect field, and when the result isSupported it returns at
 * once, or returns the proxied result, skipping its body.
 */
package com.edu.classroom.base.ui.dialog

import android.app.Dialog
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.eyeprotect.EyeProtectHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BaseDialogFragment : DialogFragment() {

    private var viewReady: Boolean = false

    /**
     * Tells callers whether the fragment's view exists: false before onViewCreated and after
     * onDestroyView.
     */
    fun isViewReady(): Boolean {
        return viewReady
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, redirectTarget, false, 4872).isSupported) return
        super.onCreate(savedInstanceState)
        // Starts false even when recreated from saved state, because the view has not been built
        // yet.
        viewReady = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val patchProxyResult = PatchProxy.proxy(arrayOf(savedInstanceState), this, redirectTarget, false, 4873)
        // The anonymous Dialog uses the fragment's theme and requireActivity(), which throws if
        // the fragment is not attached.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Dialog else object : Dialog(requireActivity(), theme) {
            // Built on the first show and kept across later shows, which only recolor it; dismiss
            // drops it.
            private var maskView: View? = null

            override fun show() {
                if (PatchProxy.proxy(arrayOf(), this, changeRedirect, false, 4879).isSupported) return
                val window = window
                val activity = activity
                if (window != null && activity!!.window != null) {
                    // Show unfocusable first so the dialog takes over the activity's system UI visibility
                    window.setFlags(8, 8)
                    super.show()
                    // If the activity is already finishing, the dialog stays unfocusable and keeps
                    // its own system UI visibility.
                    if (!activity.isFinishing) {
                        window.decorView.systemUiVisibility = activity.window.decorView
                                .systemUiVisibility
                        window.clearFlags(8)
                    }
                } else {
                    super.show()
                }

                // Example: with eye protection on, the mask gets eye_protect_mask_color; with it
                // off, it gets transparent, so the view is still added but shows nothing.
                if (window != null && activity != null) {
                    val maskColor = if (EyeProtectHelper.isEyeProtectEnabled()) {
                        R.color.eye_protect_mask_color
                    } else {
                        R.color.transparent
                    }
                    if (maskView == null) {
                        maskView = View(context)
                        maskView?.setBackgroundColor(ContextCompat.getColor(context, maskColor))
                        val params = WindowManager.LayoutParams()
                        params.format = PixelFormat.RGBA_8888
                        params.width = WindowManager.LayoutParams.MATCH_PARENT
                        params.height = WindowManager.LayoutParams.MATCH_PARENT
                        //弹窗本身也是Window，直接在其上覆盖一层护眼遮罩
                        window.addContentView(maskView, params)
                    } else {
                        // Recolored on every show so that toggling eye protection between shows
                        // takes effect.
                        maskView?.setBackgroundColor(
                                ContextCompat.getColor(activity, maskColor))
                    }
                }
                UiConfig.instance.dialogVisibleListener.onDialogShow(this@BaseDialogFragment.dialog)
            }

            override fun dismiss() {
                if (PatchProxy.proxy(arrayOf(), this, changeRedirect, false, 4880).isSupported) return
                super.dismiss()
                // Clearing the reference makes the next show take the creation branch again.
                maskView = null
                UiConfig.instance.dialogVisibleListener.onDialogDismiss(this@BaseDialogFragment.dialog)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, redirectTarget, false, 4874).isSupported) return
        super.onViewCreated(view, savedInstanceState)
        viewReady = true
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget, false, 4875).isSupported) return
        super.onDestroyView()
        viewReady = false
        clearCachedViews()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget, false, 4876).isSupported) return
        super.onDestroy()
        viewReady = false
    }


    private var cachedViews: HashMap<Int, View>? = null

    /**
     * Clear cached view references
     */
    open fun clearCachedViews() {
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget, false, 4878).isSupported) return
        cachedViews?.clear()
    }

    companion object {

        /**
         * Static and shared by every instance: redirectTarget goes with the fragment's own
         * methods, changeRedirect with the anonymous Dialog's show and dismiss.
         */
        var redirectTarget: ChangeQuickRedirect? = null

        var changeRedirect: ChangeQuickRedirect? = null

    }

}
