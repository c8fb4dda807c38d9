/*
 * Base dialog for feedback screens. Subclasses supply the layout, view setup and data loading, and
 * they get an injected FeedbackProvider along with keyboard-hiding and toast helpers. Dismiss
 * requests only set a flag and call onDismissed; the dialog closes when performDismiss is called.
 */
package com.edu.classroom.feedback.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.dialog.BaseDialogFragment
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.feedback.log.FeedbackLogger
import com.edu.classroom.feedback.submit.FeedbackProvider
import javax.inject.Inject

abstract class AbsFeedbackDialog : BaseDialogFragment() {

    @Inject
    lateinit var provider: FeedbackProvider

    private var isDismissing = false
    var screenshot: Bitmap? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On each attach, the host that implements FeedbackDialogListener is told about this
        // dialog.
        HostFinder.findHost(FeedbackDialogListener::class.java, this).onDialogShown(this)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View
        // The layout is inflated without a parent. initView then runs before initData, so data can
        // be bound to views that have already been found.
        rootView = inflater.inflate(layoutId(), null, false)
        initView(rootView)
        initData()
        return rootView
    }

    abstract fun layoutId(): Int

    abstract fun initView(v: View)

    abstract fun initData()

    // The actual dismissal is left to onDismissed(); performDismiss() closes the dialog
    override fun dismiss() {
        // While a dismissal is pending, further dismiss calls are ignored until performDismiss
        // clears the flag; if performDismiss is never called, the dialog stays open.
        if (isDismissing) {
            return
        }
        isDismissing = true
        FeedbackLogger.debug("dismiss")
        onDismissed()
    }


    override fun dismissAllowingStateLoss() {
        if (isDismissing) {
            return
        }
        isDismissing = true
        FeedbackLogger.debug("dismissAllowingStateLoss")
        onDismissed()
    }

    open fun onDismissed() {}

    fun performDismiss() {
        super.dismissAllowingStateLoss()
        // The flag is cleared after closing, so this instance can be dismissed again if it is
        // shown again.
        isDismissing = false
    }


    fun hideKeyboard() {
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
        // Does nothing when the fragment is detached or the dialog has no window.
        if (inputMethodManager is InputMethodManager) {
            val decorView = dialog?.window?.decorView
            if (decorView != null) {
                inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
            }
        }
    }

    fun showToast(msg: String) {
        // Skipped when the fragment has no context.
        context?.let {
            UiConfig.requireInstance().toast.showToastText(it, msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
