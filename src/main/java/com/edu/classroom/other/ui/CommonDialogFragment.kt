/*
 * Dialog base with a shared centered frame, a transparent background and no dim, into which
 * subclasses inflate their own content. onCreateView inflates the frame, puts the layout from
 * getContentLayoutRes into its content area, calls initContentView, then starts a MaskAnimHelper.
 * Both dismiss paths hand the actual dismissal to the helper's expand callback.
 */
package com.edu.classroom.other.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.anim.MaskAnimHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class CommonDialogFragment : BaseDialogFragment() {
    protected lateinit var rootLayout: FrameLayout
    protected lateinit var vContentLayout: FrameLayout
    protected lateinit var vMaskView: View
    private var maskHelper: MaskAnimHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect2, false, 7638).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.teach_dialog_comment)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect2, false, 7639).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
        // This runs after the dialog exists. The window gets zero dim and a transparent
        // background, so only the inflated frame is visible.
        dialog?.window?.setDimAmount(0f)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, patchRedirect2, false, 7640)
        if (result.isSupported) {
            return result.result as View?
        }
        val rootView = inflater.inflate(R.layout.common_center_view_dialog, null, false)
        vContentLayout = rootView.findViewById(R.id.content)
        rootLayout = rootView.findViewById(R.id.root)
        vMaskView = rootView.findViewById(R.id.mask)

        // Inflating with a parent attaches the layout and returns the parent. So initContentView
        // receives vContentLayout itself, not the root of the subclass layout.
        val contentView = inflater.inflate(getContentLayoutRes(), vContentLayout)

        initContentView(contentView)
        // The helper is created and shown only after initContentView has run. While it is null,
        // for example before the view exists, dismiss falls back to dismissing at once.
        maskHelper = MaskAnimHelper(vContentLayout, vMaskView).apply {
            show()
        }
        return rootView
    }

    abstract fun initContentView(contentLayout: View)

    abstract fun getContentLayoutRes(): Int

    private var cachedViews2: HashMap<*, *>? = null

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 7641).isSupported) {
            return
        }
        maskHelper?.apply {
            // A dismiss during an animation is dropped. return@apply yields the non-null helper,
            // so the elvis fallback does not run either.
            if (isAnimating()) {
                return@apply
            }
            // super.dismiss runs only when expand invokes its callback, and it then also clears
            // the registry reference in BaseDialogFragment.
            expand {
                super.dismiss()
            }
        } ?: super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 7642).isSupported) {
            return
        }
        // Same flow as dismiss, ending in super.dismissAllowingStateLoss.
        maskHelper?.apply {
            if (isAnimating()) {
                return@apply
            }
            expand {
                super.dismissAllowingStateLoss()
            }
        } ?: super.dismissAllowingStateLoss()
    }

    override fun clearViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 7646).isSupported) {
            return
        }
        if (cachedViews2 != null) {
            cachedViews2!!.clear()
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 7647).isSupported) {
            return
        }
        super.onDestroyView()
        clearViews()
    }

    companion object {

        @JvmField
        var patchRedirect2: ChangeQuickRedirect? = null
    }
}
