/*
 * Confirmation dialog with cancel and submit buttons that reports the user's choice through
 * SubmitListener. onContentCreated binds both buttons from the layout named by
 * getContentLayoutRes. Cancel notifies the listener and then dismisses the dialog. Submit disables
 * its own button and notifies the listener without dismissing, so closing the dialog is left to
 * the listener. onActivityCreated sets the window gravity, and onDestroyView clears the view
 * cache.
 */
package com.edu.classroom.quiz.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.dialog.CommonDialogFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SubmitQuizDialog : CommonDialogFragment() {

    private lateinit var tvCancel: TextView
    private lateinit var tvSubmit: TextView
    private val tag: String = "SumbitQuizDialog"
    private var cache: HashMap<Any?, Any?>? = null

    /**
     * Set this before the user taps: with no listener, submit does nothing and cancel only
     * dismisses.
     */
    var listener: SubmitListener? = null

    override fun onContentCreated(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9243).isSupported) {
            return
        }
        // The !! makes a layout that lacks either id fail here rather than on the first click.
        tvCancel = view.findViewById(R.id.btn_cancel)!!
        tvSubmit = view.findViewById(R.id.btn_submit)!!

        tvCancel.setOnClickListener(object : View.OnClickListener {

            private val changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9251).isSupported) {
                    return
                }
                this@SubmitQuizDialog.listener?.onCancel()
                this@SubmitQuizDialog.dismiss()
            }
        })
        tvSubmit.setOnClickListener(object : View.OnClickListener {

            private val changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9252).isSupported) {
                    return
                }
                this@SubmitQuizDialog.listener?.apply {
                    // Disabling the button before onSubmit stops repeated taps from submitting
                    // twice; nothing here enables it again.
                    this@SubmitQuizDialog.tvSubmit.setEnabled(false)
                    onSubmit()
                }
            }
        })
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.courseware_view_quiz_submit_dialog
    }

    override fun onActivityCreated(bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bundle), this, changeQuickRedirect, false, 9244).isSupported) {
            return
        }
        super.onActivityCreated(bundle)
        // Runs after super so that the dialog window exists; the ?. chain skips the call when
        // there is no dialog or window.
        dialog?.window?.setGravity(17)
    }

    override fun clearCachedViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9249).isSupported) {
            return
        }
        cache?.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9250).isSupported) {
            return
        }
        super.onDestroyView()
        clearCachedViews()
    }

    /**
     * onCancel is called just before dismissal, while onSubmit is called with the dialog still
     * open.
     */
    interface SubmitListener {
        fun onSubmit()
        fun onCancel()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
