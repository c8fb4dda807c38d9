package com.edu.classroom.base.ui.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.dialog.BaseDialogFragment

/**
 * The classroom's confirm dialog: a title, optional content and either one button
 * (TYPE_SINGLE_BUTTON) or a cancel/confirm pair (TYPE_DOUBLE_BUTTON). Set its texts before it is
 * shown; they are read when the view is created.
 */
open class CommonDialog : BaseDialogFragment() {

    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var buttonText: CharSequence? = null
    private var cancelText: CharSequence? = null
    private var dialogType = TYPE_DOUBLE_BUTTON
    private var listener: CommonDialogListener? = null

    fun setTitle(title: CharSequence?): CommonDialog = apply { this.title = title }

    fun setContent(content: CharSequence?): CommonDialog = apply { this.content = content }

    /** Text of the single button, or of the confirm button of the pair. */
    fun setButtonText(text: CharSequence?): CommonDialog = apply { this.buttonText = text }

    fun setCancelText(text: CharSequence?): CommonDialog = apply { this.cancelText = text }

    fun setDialogType(type: Int): CommonDialog = apply { this.dialogType = type }

    fun setDialogCancelable(cancelable: Boolean): CommonDialog = apply { isCancelable = cancelable }

    fun setListener(listener: CommonDialogListener?): CommonDialog = apply { this.listener = listener }

    /** Dismisses even after the state was saved. */
    fun dismissDialog() {
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_dialog_classroom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<TextView>(R.id.title_textview)!!
        val contentView = view.findViewById<TextView>(R.id.content_textview)!!
        val singleBtn = view.findViewById<TextView>(R.id.single_btn_textview)!!
        val doubleLayout = view.findViewById<View>(R.id.double_btn_layout)!!
        val leftBtn = view.findViewById<TextView>(R.id.left_btn_textview)!!
        val rightBtn = view.findViewById<TextView>(R.id.right_btn_textview)!!
        if (!TextUtils.isEmpty(title)) titleView.text = title
        if (!TextUtils.isEmpty(content)) contentView.text = content else contentView.visibility = View.GONE
        if (dialogType == TYPE_SINGLE_BUTTON) {
            doubleLayout.visibility = View.GONE
            singleBtn.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(buttonText)) singleBtn.text = buttonText
            singleBtn.setOnClickListener { listener?.onConfirm() }
        } else {
            singleBtn.visibility = View.GONE
            doubleLayout.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(cancelText)) leftBtn.text = cancelText
            if (!TextUtils.isEmpty(buttonText)) rightBtn.text = buttonText
            leftBtn.setOnClickListener { listener?.onCancel() }
            rightBtn.setOnClickListener { listener?.onConfirm() }
        }
    }

    /** Override only the buttons of interest; with no listener the buttons do nothing. */
    open class CommonDialogListener {
        open fun onConfirm() {}

        open fun onCancel() {}
    }

    companion object {
        const val TYPE_SINGLE_BUTTON = 1
        const val TYPE_DOUBLE_BUTTON = 2
    }
}
