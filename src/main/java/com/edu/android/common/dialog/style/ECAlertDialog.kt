/*
 * Shows a full-screen alert dialog whose views are filled from one ECAlertDialogContent. onCreate
 * sizes the window, bindContent chooses which title, text and button views appear, bindRootClick
 * makes taps on the root cancel, and dismiss plays an exit animation before really closing. Each
 * method first offers its call to PatchProxy with patchRedirect and returns early when the result
 * says it is supported. bindContent must run after setContentView, since every lookup goes through
 * findViewById on the inflated layout.
 */
package com.edu.android.common.dialog.style

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver

import com.edu.android.daliketang.R
import com.edu.android.widget.CenterTextView
import com.edu.android.widget.animateDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ECAlertDialog(context: Context, private val content: ECAlertDialogContent) :
    BaseDialog(context, R.style.EC_Dialog_Base_Theme), LifecycleObserver {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 793).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ec_alert_dialog_layout)
        setCanceledOnTouchOutside(content.cancelWhenTouchOutside)
        content.onDismissListener?.let (::setOnDismissListener)
        window?.apply {
            // The window covers the whole screen, so the platform's outside-touch cancel set above
            // never sees a touch outside it; the root click listener from bindRootClick carries
            // that rule instead.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.DialogOutAndInStyle)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        bindContent()
        bindRootClick()
        animateDialog(findViewById(R.id.fl_dialog_root), this)
    }

    private fun bindContent() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 794).isSupported) {
            return
        }
        if (TextUtils.isEmpty(content.title)) {
            findViewById<TextView>(R.id.title_text)?.visibility = View.GONE
        } else {
                findViewById<TextView>(R.id.title_text)?.text = content.title
        }
        // spanable is nullable and only true turns on link handling, so clickable spans in the
        // title respond to taps; null and false leave the title plain.
        if (content.spanable == true) {
                findViewById<TextView>(R.id.title_text)?.run {
                    setHighlightColor(Color.parseColor("#00ffffff"))
                    movementMethod = LinkMovementMethod.getInstance()
                }
        }
        if (TextUtils.isEmpty(content.content)) {
            findViewById<CenterTextView>(R.id.content_text)?.visibility = View.GONE
        } else {
            findViewById<CenterTextView>(R.id.content_text)?.text = content.content
            findViewById<CenterTextView>(R.id.content_text)!!
                .movementMethod = ScrollingMovementMethod.getInstance()
            // With scrollable false only the scroll bar is hidden; the ScrollingMovementMethod set
            // above still lets the text scroll.
            if (!content.scrollable) {
                findViewById<CenterTextView>(R.id.content_text)!!.isVerticalScrollBarEnabled =
                    false
            }
        }
        // This runs after the title and content branches, so a non-empty singleContent hides both
        // even when they were set.
        if (TextUtils.isEmpty(content.singleContent).not()) {
            findViewById<CenterTextView>(R.id.single_content_text)!!.text =
                content.singleContent
            findViewById<CenterTextView>(R.id.content_text)?.visibility = View.GONE
            findViewById<TextView>(R.id.title_text)?.visibility = View.GONE
            findViewById<CenterTextView>(R.id.single_content_text)?.visibility = View.VISIBLE
        } else {
            findViewById<CenterTextView>(R.id.single_content_text)?.visibility = View.GONE
        }
        content.singleBtnOption
            ?.applyTo(findViewById(R.id.single_btn_textview))
        // The choice rests on the text the button ends up showing after applyTo, not on whether
        // singleBtnOption was given; a null option over a layout label with no text falls through
        // to the two-button row.
        if (findViewById<TextView>(R.id.single_btn_textview)!!.text?.toString().isNullOrEmpty().not()
        ) {
            findViewById<TextView>(R.id.single_btn_textview)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.double_btn_layout)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.single_btn_textview)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.double_btn_layout)!!.visibility = View.VISIBLE
            // The right option goes to button_one and the left to button_two; only button_two is
            // hidden when it ends up with no text.
            content.rightBtnOption?.applyTo(findViewById(R.id.button_one))
            content.leftBtnOption?.applyTo(findViewById(R.id.button_two))
            if (findViewById<TextView>(R.id.button_two)?.text?.toString().isNullOrEmpty()) {
                findViewById<TextView>(R.id.button_two)?.visibility = View.GONE
            }
        }
        setOnKeyListener { dialog, keyCode, event ->
            val result = PatchProxy.proxy(arrayOf(dialog, keyCode, event), this, patchRedirect, false, 799)
            if (result.isSupported) {
                return@setOnKeyListener result.result as Boolean
            }
            // Returning true consumes the key, so back is swallowed only when cancelWhenClickBack
            // is false; in every other case this returns false and the dialog's default back
            // handling cancels it.
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK && !content.cancelWhenClickBack
        }
        // When showClose is false the close icon keeps whatever visibility the layout gives it.
        if (content.showClose) {
            findViewById<ImageView>(R.id.iv_close_1)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_close_1)?.setOnClickListener {
                if (PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 800).isSupported) {
                    return@setOnClickListener
                }
                cancel()
            }
        }

        content.bgDrawable?.let {
            findViewById<LinearLayout>(R.id.fl_dialog_container)!!.background = it
        }

    }

    /**
     * Built together with the dialog; it looks up the root only at click time, so it can exist
     * before setContentView.
     */
    private val touchListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (PatchProxy.proxy(arrayOf(v), this, patchRedirect, false, 801).isSupported) {
                return
            }
            // cancel ends in the overridden dismiss below, so the exit animation also plays here.
            if (v == findViewById<RelativeLayout>(R.id.fl_dialog_root) && content.cancelWhenTouchOutside) {
                cancel()
            }
        }
    }

    private fun bindRootClick() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 795).isSupported) {
            return
        }
        findViewById<RelativeLayout>(R.id.fl_dialog_root)!!.setOnClickListener(touchListener)
    }

    /**
     * super.dismiss runs only in the animation's end callback, so the window and the
     * onDismissListener wait for the exit animation to finish.
     */
    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 796).isSupported) {
            return
        }
        animateDialog(
            findViewById(R.id.fl_dialog_root),
            this,
            0f, 0f, 0f, 0f,
            1f, 1.2f, 1f, 0f,
            0.5f, 0f, 1.46f
        ) {
            if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 798).isSupported) {
                return@animateDialog
            }
            super.dismiss()
        }
    }
}
