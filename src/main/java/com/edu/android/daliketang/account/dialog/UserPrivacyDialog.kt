/*
 * Shows a full-screen dialog that asks the user to accept the user agreement and the privacy
 * policy, with both titles in the body text as tappable links to the webview route. onCreate sets
 * the layout, window and link spans, and setupButtons wires the two buttons. Accepting stores
 * privacy_safety_shown in app prefs, which UserPrivacyDialogManager.isPrivacyShown reads. Refusing
 * dismisses and then calls ActivityStack.finishAll. The back key is ignored, so one of the two
 * buttons must be chosen.
 */
package com.edu.android.daliketang.account.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.bytedance.router.g_2
import com.edu.android.common.activity2.ActivityStack
import com.edu.android.common.dialog.style.BaseDialog
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.url.AgreementUrls
import com.edu.android.daliketang.account.R
import com.edu.android.widget.MediumTextView

/**
 * Summary: 用户协议与隐私政策确认弹窗
 */
class UserPrivacyDialog(context: Context) : BaseDialog(context, R.style.EC_Dialog_Base_Theme), LifecycleObserver {
    /**
     * Set from getContext() in onCreate and cleared on dismiss; the span and button handlers call
     * getContext() directly rather than reading this field.
     */
    private var context: Context? = null

    /**
     * Holds the accept button view; setupButtons looks the same view up again by id instead of
     * reading this field.
     */
    private var resumeContent: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = getContext()
        setContentView(R.layout.account_user_privacy_dialog_layout)
        resumeContent = findViewById<MediumTextView>(R.id.resume_content_tv)
        // A transparent background plus a MATCH_PARENT window lets the layout draw its own
        // backdrop over the whole screen.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setupButtons()
        val userProtocol = getContext().getString(R.string.account_user_protocal)
        val privacyProtocol = getContext().getString(R.string.account_privacy_protocal)
        // Both titles are formatted into the template, so the text itself contains them and their
        // positions can be found with indexOf.
        val protocolText = getContext().getString(R.string.account_user_privacy_text, userProtocol, privacyProtocol)
        // indexOf returns the first occurrence; if a title starts at 5 and is 6 chars long, its
        // span covers 5 until 11. A title missing from the text gives -1, and setSpan then throws.
        val userProtocolStartPosition = protocolText.indexOf(userProtocol)
        val privacyProtocolStartPosition = protocolText.indexOf(privacyProtocol)
        val spannableString = SpannableStringBuilder(protocolText)
        // Tapping this span opens the webview route with the user agreement URL and title; the
        // span below does the same for the privacy policy.
        val userProtocolClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                g_2.a(getContext(), "//webview")
                        .a("url", AgreementUrls.USER_AGREEMENT_URL)
                        .a("title", "用户协议")
                        .a()
            }

            // Keeps the default link paint, then sets the accent colour and drops the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(getContext(), R.color.account_exclusive_text_color)
                ds.isUnderlineText = false
            }
        }
        val userPrivacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                g_2.a(getContext(), "//webview")
                        .a("url", AgreementUrls.PRIVACY_AGREEMENT_URL)
                        .a("title", "隐私政策")
                        .a()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(getContext(), R.color.account_exclusive_text_color)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(userProtocolClick, userProtocolStartPosition, userProtocolStartPosition + userProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(userPrivacyClick, privacyProtocolStartPosition, privacyProtocolStartPosition + privacyProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans, so the
        // links would do nothing.
        findViewById<TextView>(R.id.user_privacy_content)!!.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.user_privacy_content)!!.text = spannableString
    }

    private fun setupButtons() {
        findViewById<MediumTextView>(R.id.resume_content_tv)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // apply writes the flag asynchronously; the flag is stored only on accept, never
                // on refuse or dismiss.
                SpHelper.getAppEditor(getContext()).putBoolean("privacy_safety_shown", true).apply()
                dismiss()
            }
        })
        findViewById<TextView>(R.id.refuse_content_tv)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                // Dismiss runs first so that this dialog is closed before the activities go.
                ActivityStack.finishAll()
            }
        })
        // A Dialog keeps a single dismiss listener, so this one and the one set in
        // showWithListener replace each other, and whichever is set last is the one that runs.
        setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                context = null
            }
        })
    }

    /**
     * Only an Activity context shows the dialog; any other context returns without showing it or
     * registering the listener.
     */
    fun showWithListener(context: Context, dismissListener: () -> Unit) {
        if (context is Activity) {
            setOnDismissListener(DismissListener(dismissListener))
            show()
        }
    }

    /**
     * Adapts the Kotlin lambda to the platform dismiss-listener interface; a null lambda is
     * skipped.
     */
    private class DismissListener(private val dismissListener: (() -> Unit)?) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            dismissListener?.invoke()
        }
    }

    /**
     * Left empty so that the back key neither cancels nor dismisses the dialog.
     */
    override fun onBackPressed() {

    }

}
