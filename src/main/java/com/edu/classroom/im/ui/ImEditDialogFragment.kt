/*
 * Shows a bottom text-input dialog for chat messages and reports its lifecycle to an
 * InputListener. onCreateView builds the input, a remaining-character counter and a send button,
 * and a TextWatcher keeps the counter and button in step with the text. The dialog window comes
 * from ImEditDialogWindow through onCreateDialog. show, a send tap and dismiss call onShown,
 * onSubmit and onDismiss in turn. Submit and dismiss both pass the text trimmed, with runs of
 * whitespace collapsed.
 */
package com.edu.classroom.im.ui

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.common.utility.Logger
import com.edu.android.daliketang.R
import com.edu.classroom.base.monitor.ExceptionMonitor as ExceptionReporter
import com.edu.classroom.base.ui.utils.StatusBarUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.max

class ImEditDialogFragment : DialogFragment() {
    private var rootView: View? = null
    private var inputEdit: EditText? = null
    private var countView: TextView? = null
    private var sendView: TextView? = null
    /**
     * Set by the caller before show, and every callback is skipped while it is null. Submitting
     * does not dismiss the dialog, so the listener decides when to close it.
     */
    var listener: InputListener? = null
    private var cachedViews: HashMap<*, *>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, patchRedirect, false, 7121)
        if (result.isSupported) {
            return result.result as View?
        }
        rootView = inflater.inflate(R.layout.im_send_view_dialog, container, false)
        inputEdit = rootView!!.findViewById(R.id.talk_true_edit_et)
        inputEdit!!.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // The input's left margin becomes at least the status bar height, and a larger XML
            // margin is kept. For example, a 72 px status bar with a 16 px margin gives 72 px,
            // while a 100 px margin stays 100. The fragment needs an attached context, because
            // context!! throws otherwise.
            layoutParams.leftMargin = max(StatusBarUtils.getStatusBarHeight(this@ImEditDialogFragment.context!!), layoutParams.leftMargin)
        }
        countView = rootView!!.findViewById(R.id.text_count_tv)
        sendView = rootView!!.findViewById(R.id.talk_send_tv)
        inputEdit!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this, patchRedirect, false, 7134).isSupported) {
                    return
                }
                val limit = 20
                // The counter shows how many of 20 characters are left: 5 typed shows 15, and an
                // empty field shows 20. Send is enabled only when at least one character is typed,
                // since 20 left means the field is empty.
                val lastTxtSize = limit - s.length
                countView!!.text = lastTxtSize.toString()
                sendView!!.isEnabled = lastTxtSize < limit
                // At exactly 20 characters the counter reads 0 and uses font_color_f11. Every
                // other count uses font_color_f2.
                val textColor = if (lastTxtSize == 0) {
                    countView!!.resources.getColor(R.color.font_color_f11)
                } else {
                    countView!!.resources.getColor(R.color.font_color_f2)
                }
                countView!!.setTextColor(textColor)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(s, start, count, after), this, patchRedirect, false, 7132).isSupported) {
                    return
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(s, start, before, count), this, patchRedirect, false, 7133).isSupported) {
                    return
                }
            }
        })
        val etOnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, patchRedirect, false, 7135).isSupported) {
                    return
                }
                // Characters at or below a space are trimmed, then runs of spaces, newlines and
                // tabs become one space, so '  hi \n\n there ' becomes 'hi there'.
                val content = ((inputEdit!!.text.toString()).trim { it <= ' ' }).replace("[ \n\t]+".toRegex(), " ")
                listener?.onSubmit(content)
            }
        }
        sendView!!.setOnClickListener(etOnClickListener)
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect, false, 7122)
        if (result.isSupported) {
            return result.result as Dialog
        }
        val activity = activity!!
        // The host activity is passed as both the activity and the context, and activity!! throws
        // if the fragment is not attached.
        return ImEditDialogWindow(activity, activity, R.style.ImEditDialogTheme)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(manager, tag), this, patchRedirect, false, 7125).isSupported) {
            return
        }
        try {
            // The fragment is added only when none with this tag is attached, so repeated calls do
            // not stack dialogs. showNow commits synchronously, so the view exists before onShown
            // runs.
            val oldDF = manager.findFragmentByTag(tag)
            if (oldDF == null || !oldDF.isAdded) {
                showNow(manager, tag)
            }
            // onShown runs even when an attached dialog was found, so the listener hears it on
            // every call. Errors are logged and reported, not rethrown to the caller.
            listener?.onShown()
        } catch (e: Throwable) {
            Logger.e("im", "ImEditDialogFragment show error", e)
            ExceptionReporter.reportException(e, "ImEditDialogFragment show")
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7126).isSupported) {
            return
        }
        try {
            super.dismiss()
        } catch (e: Throwable) {
            Logger.e("im", "ImEditDialogFragment dismiss error", e)
            ExceptionReporter.reportException(e, "ImEditDialogFragment dismiss")
        }
        // This runs even when super.dismiss threw, so onDismiss follows every dismiss that reaches
        // this body. The text is normalized as on submit, and it is empty if the view was never
        // created.
        val content = if (inputEdit != null) {
            inputEdit!!.text.toString().trim { it <= ' ' }.replace("[ \n\t]+".toRegex(), " ")
        } else {
            ""
        }
        listener?.onDismiss(content)
    }

    interface InputListener {
        fun onShown()
        fun onSubmit(text: String)
        fun onDismiss(text: String)
    }

    fun clearViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7128).isSupported) {
            return
        }
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 7129).isSupported) {
            return
        }
        super.onDestroyView()
        clearViews()
    }

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
        private val TAG = ImEditDialogFragment::class.java.simpleName
    }
}
