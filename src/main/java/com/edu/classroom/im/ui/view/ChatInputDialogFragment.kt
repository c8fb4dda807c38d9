/*
 * Shows a bottom-anchored input dialog whose draft text and selection can be pushed in through
 * setInputState, even before the view exists. They are held in fields and reapplied by applyState
 * when onCreateView runs. Edits, selection moves and sends are forwarded to OnInputListener. On
 * send, the text is whitespace-normalised, forwarded, and the dialog dismisses itself, hiding the
 * soft keyboard first.
 */
package com.edu.classroom.im.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.common.utility.Logger
import com.edu.android.daliketang.R
import com.edu.classroom.im.ui.view.widget.SelectionEditText
import kotlin.math.max
import kotlin.math.min

class ChatInputDialogFragment : DialogFragment() {

    private var inputEditText: SelectionEditText? = null
    private var sendButton: TextView? = null
    private var draftText: String? = null
    /**
     * -1 in either selection field means the end of the draft text.
     */
    private var selectionStart: Int = -1
    private var selectionEnd: Int = -1
    var listener: OnInputListener? = null

    interface OnInputListener {
        fun onSend(text: String)
        fun onTextChanged(text: String)
        fun onSelectionChanged(start: Int, end: Int)

        companion object
    }

    /**
     * 当 Fragment 的根视图开始创建时调用
     * @param inflater 布局加载器工具
     * @param container 根视图容器
     * @param savedInstanceState 保存的状态
     * @return 生成好的视图对象
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.im_chat_input_dialog, container, false)
        inputEditText = view.findViewById(R.id.et_send_msg)
        sendButton = view.findViewById<TextView>(R.id.tv_send).also { btn ->
            btn.setOnClickListener {
                // 1. 去除首尾不大于 ' ' 的字符
                // 2. 将连续的空格、换行、制表符压缩为单个空格
                val trimmed = inputEditText!!.text.toString().trim { it <= ' ' }
                // For example, "  hi \n\n  there " trims to "hi \n\n  there" and becomes "hi
                // there".
                val text = trimmed.replace("[ \n\t]+".toRegex(), " ")
                sendButton!!.text = text
                listener?.onSend(text)
                dismiss()
            }
        }
        inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener?.onTextChanged(s?.toString() ?: "")
                // Only an empty field disables sending; whitespace-only input still enables the
                // button.
                sendButton?.isEnabled = !s.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        inputEditText?.onSelectionChangeListener = (object : SelectionEditText.OnSelectionChangeListener {
            override fun onSelectionChanged(start: Int, end: Int) {
                listener?.onSelectionChanged(start, end)
            }
        })
        // Reapplies any draft and selection stored by setInputState before the view was created.
        applyState()

        return view
    }

    /**
     * 创建显示在底部的输入框 Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity!!
        return ChatInputDialog(activity, activity, R.style.ImEditDialogTheme)
    }

    private fun applyState() {
        val text = draftText ?: ""
        inputEditText?.setText(text)
        // Each clampSelection call also sets the text again before measuring it. With draft "abc",
        // a start of -1 becomes 3, 10 becomes 3 and -5 becomes 0.
        applySelection(clampSelection(selectionStart), clampSelection(selectionEnd))
    }

    // -1 表示文本末尾，其余值限制在 [0, 文本长度] 之内
    private fun clampSelection(value: Int): Int {
        val text = draftText ?: ""
        inputEditText?.setText(text)
        val maxIndex = text.length
        // -1 is mapped to the text length before clamping to the range zero through length.
        val index = if (value == -1) maxIndex else value
        return max(0, min(maxIndex, index))
    }

    private fun applySelection(start: Int, end: Int) {
        try {
            // setSelection throws on out-of-range indices; any such exception is swallowed,
            // leaving the cursor wherever setText put it.
            inputEditText?.setSelection(start, end)
        } catch (_: Exception) {
        }
    }

    /**
     * Safe to call before the view exists: applyState then touches nothing, and the stored values
     * are used later by onCreateView.
     */
    fun setInputState(text: String?, start: Int, end: Int) {
        selectionStart = start
        selectionEnd = end
        draftText = text
        applyState()
    }

    /**
     * Before showing, the window is made full-width, anchored to the bottom and temporarily
     * non-focusable. On devices other than vivo and oppo, the status and navigation bars are
     * hidden. Focusability is then restored.
     */
    class ChatInputDialog(private val activity: FragmentActivity, context: Context, theme: Int) : Dialog(context, theme) {
        override fun show() {
            val window = window
            if (window != null) {
                // 显示期间暂时设为不可获取焦点，显示后再清除
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)

                super.show()
                // vivo、oppo 机型不设置沉浸式
                if (!Build.MANUFACTURER.equals("vivo", ignoreCase = true) && !Build.MANUFACTURER.equals(
                        "oppo",
                        ignoreCase = true
                    )
                ) {
                    val decorView: View = window.decorView
                    // 隐藏状态栏和虚拟导航键
                    decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                }

                // Restoring focusability after super.show lets the input field take focus and the
                // soft keyboard appear.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            } else {
                super.show()
            }
        }
    }

    /**
     * 尚未添加时才显示，并让输入框获取焦点
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragment = manager.findFragmentByTag(tag)
            // Skips adding the fragment again if one with the same tag is already added, but still
            // requests focus below.
            if (fragment == null || !fragment.isAdded) {
                super.show(manager, tag)
            }

            // If the view has not been created yet, inputEditText is null and these focus calls do
            // nothing.
            inputEditText?.isFocusable = true
            inputEditText?.isFocusableInTouchMode = true

            inputEditText?.requestFocus()
        } catch (t: Throwable) {
            Logger.d(TAG, "show error", t)
        }
    }

    /**
     * 关闭前先收起软键盘
     */
    override fun dismiss() {
        try {
            val editText = inputEditText
            if (editText != null) {
                // A null context makes this cast throw. That exception is caught below and logged,
                // and super.dismiss is skipped.
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
            super.dismiss()
        } catch (t: Throwable) {
            Logger.d(TAG, "dismiss error", t)
        }
    }

    companion object {
        private var TAG: String = "ChatInputDialogFragment"

        fun getTag(): String {
            return TAG
        }
    }
}
