/*
 * Gives centered dialogs a fixed shell. onCreateView inflates a root layout holding a content
 * frame and a mask view, inflates the subclass's getContentLayoutRes layout into the frame, calls
 * onContentCreated, then attaches a DialogMaskController to the frame and mask. onActivityCreated
 * clears the window's own dim and background. dismiss and dismissAllowingStateLoss go through the
 * controller: they close at once if there is none, do nothing while it is animating, and otherwise
 * call the real dismiss from the block passed to animate.
 */
package com.edu.classroom.base.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Dialog基类
 *
 * 所有中间显示的dialog，最好是继承该dialog进行业务逻辑的开发
 *
 * 该类负责处理show/dismiss时的背景mask处理，同时内部使用BaseDialogFragment，保证生命周期问题
 *
 * 子类在使用的时候，需要复写onContentCreated/getContentLayoutRes两个方法
 */
abstract class CommonDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Named apart from BaseDialogFragment.redirectTarget, which is also reachable here by its
         * simple name.
         */
        var redirectTarget2: ChangeQuickRedirect? = null
    }

    /**
     * These are assigned only in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var rootLayout: FrameLayout

    protected lateinit var vContentLayout: FrameLayout

    protected lateinit var vMaskView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, redirectTarget2, false, 4887).isSupported) return
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.teach_dialog_comment)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, redirectTarget2, false, 4888).isSupported) return
        super.onActivityCreated(savedInstanceState)
        if (dialog != null && dialog!!.window != null) {
            // Zero dim and a transparent background leave the window itself undimmed and
            // see-through around the inflated layout.
            dialog!!.window!!.setDimAmount(0f)
        }
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, redirectTarget2, false, 4889)
        if (patchProxyResult.isSupported) return patchProxyResult.result as View?
        val view = inflater.inflate(R.layout.common_center_view_dialog, null, false)
        vContentLayout = view.findViewById(R.id.content)!!
        rootLayout = view.findViewById(R.id.root)!!
        vMaskView = view.findViewById(R.id.mask)!!

        // With vContentLayout as a non-null root, inflate attaches the layout and returns
        // vContentLayout itself, so onContentCreated receives the container, not the child
        // layout's root view.
        val content = inflater.inflate(getContentLayoutRes(), vContentLayout)
        onContentCreated(content)

        mMaskController = DialogMaskController(vContentLayout, vMaskView).apply { attach() }

        return view
    }

    /**
     * 子布局具体实现
     */
    abstract fun onContentCreated(content: View)

    /**
     * 实现子Dialog布局
     */
    abstract fun getContentLayoutRes(): Int

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget2, false, 4896).isSupported) return
        super.onDestroyView()
        clearCachedViews()
    }


    private var mMaskController: DialogMaskController? = null


    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget2, false, 4890).isSupported) return
        // A dismiss that arrives while isAnimating is true is ignored rather than queued; with no
        // controller yet, as before onCreateView, it closes immediately.
        if (mMaskController == null) {
            super.dismiss()
        }else if(mMaskController!!.isAnimating()) {
            //处于动画中，不处理
        }else{
            mMaskController?.animate {
                if (PatchProxy.proxy(arrayOf(), this, redirectTarget2, false, 4897).isSupported) return@animate
                super.dismiss()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget2, false, 4891).isSupported) return
        if (mMaskController == null) {
            super.dismissAllowingStateLoss()
        }else if(mMaskController!!.isAnimating()) {
            //处于动画中，不处理
        }else{
            mMaskController?.animate {
                if (PatchProxy.proxy(arrayOf(), this, redirectTarget2, false, 4898).isSupported) return@animate
                super.dismissAllowingStateLoss()
            }
        }
    }

    private var cachedViews2: HashMap<Int, View>? = null

    /**
     * Clear cached view references
     */
    override fun clearCachedViews() {
        // Overrides without calling super, so this call clears only cachedViews2.
        if (PatchProxy.proxy(arrayOf(), this, redirectTarget2, false, 4895).isSupported) return
        cachedViews2?.clear()
    }
}
