/*
 * Drives the phone-number step of SMS code login. onCreateView inflates the layout and caches its
 * views in nullable fields. initViews wires one shared click listener to the captcha, delete and
 * switch-to-password views, and a text watcher to the phone input. Each edit, and initData,
 * re-runs three refreshes: captcha button state, input text size and delete icon visibility.
 * Tapping the captcha button stores the space-free number in phoneNum and sends a code through the
 * base class. On success it routes to the captcha input screen with that number.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.router.Router
import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.d.a.h
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.utils.AndroidUtils
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ViewUtils
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.format.PhoneFormatter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlinx.android.synthetic.main.account_msg_login_fragment.*

class MsgLoginFragment : AccountBaseFragment() {

    private var rootView: View? = null
    private var agreementView: TextView? = null
    private var phoneInput: EditText? = null
    private var captchaView: TextView? = null
    // This screen has no captcha input field, so the base class always gets null here.
    override fun getCaptchaInput(): EditText? = null
    private var deleteImageView: ImageView? = null
    private var switchPassLoginView: TextView? = null

    override fun getPhoneInput(): EditText? = phoneInput

    override fun getProtocolTextView(): TextView? = agreementView

    override fun getLoginType(): Int {
        return 24
    }

    // Set only when the captcha button is tapped, so openUserAgreementPage returns null before the
    // first send.
    private var phoneNum: String? = null

    // Phone number that the last captcha request was sent for.
    fun openUserAgreementPage(): String? {
        return phoneNum
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this,
                changeQuickRedirect, false, 2284)
        if (result.isSupported) {
            return result.result as View?
        }

        val view = inflater.inflate(R.layout.account_msg_login_fragment, container, false)
        // Each cast is to a nullable type, so a missing id leaves the field null; all later uses
        // go through ?. and then skip that view.
        agreementView = view.findViewById<View>(R.id.user_and_privacy_agreement) as TextView?
        phoneInput = view.findViewById<View>(R.id.phone_edit_text) as EditText?
        captchaView = view.findViewById<View>(R.id.get_captcha_view) as TextView?
        deleteImageView = view.findViewById<View>(R.id.edit_phone_del) as ImageView?
        switchPassLoginView = view.findViewById<View>(R.id.switch_pass_login) as TextView?
        rootView = view
        return rootView
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 2285).isSupported) {
            return
        }

        // After super.initData, the three refreshes bring the captcha button, text size and delete
        // icon in line with whatever text the input already holds.
        super.initData(savedInstanceState)
        showCoverView()
        openPrivacyPolicyPage()
        dismissToast()
    }

    // Prefills the input with a given number. Spaces are stripped, and the text is replaced only
    // when the result passes isValidPhone and differs from the current input with its spaces
    // removed. For example, "138 0000 0000" arriving while the input already shows "13800000000"
    // changes nothing, and the cursor stays put.
    fun formatPhoneInput(phoneNum: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(phoneNum), this, changeQuickRedirect, false, 2286).isSupported) {
            return
        }
        val noSpaces = PhoneFormatter.removeSpaces(phoneNum)
        if (isValidPhone(noSpaces) && noSpaces != PhoneFormatter.removeSpaces(phoneInput?.text.toString())) {
            phoneInput?.setText(noSpaces)
            // Moves the cursor to the end of the new text; the length falls back to 0 if text is
            // null.
            phoneInput?.let { it.setSelection(it.text?.length ?: 0) }
        }
    }

    override fun initViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2287).isSupported) {
            return
        }

        // One listener serves three views and dispatches on view id. Taps are ignored while
        // isLoading is true, so a repeated tap during loading does nothing.
        val buttonClick = View.OnClickListener { view ->
            if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2301).isSupported) {
                return@OnClickListener
            }

            if (isLoading) {
                return@OnClickListener
            }

            when (view.id) {
                R.id.get_captcha_view -> {
                    // The number is stored before sending, and both the send and the success route
                    // read phoneNum rather than the live input text.
                    phoneNum = PhoneFormatter.removeSpaces(phoneInput?.text.toString())
                    sendVerificationCode(openUserAgreementPage(), object : CaptchaSendCallback {
                        override fun onStart() {
                            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2304).isSupported) {
                                return
                            }
                            // Loading is shown on the synthetic-accessor views get_captcha_view
                            // and get_captcha_view_loading, not on the cached captchaView field.
                            startLoading(get_captcha_view, get_captcha_view_loading)
                        }

                        override fun onSuccess(response: d<h>) {
                            if (PatchProxy.proxy(arrayOf<Any?>(response), this,
                                            changeQuickRedirect, false, 2302).isSupported) {
                                return
                            }
                            // The send result is logged under code_login_page before loading is
                            // cleared. The route then carries the stored number under the key
                            // phoneNum.
                            EcTeaUtils.buttonClick("code_login_page", "send_msg", "success")
                            cancelLoading(get_captcha_view, get_captcha_view_loading)
                            Router.buildRoute(activity, "//account/msg_login_input_captcha")
                                    .withParam("phoneNum", openUserAgreementPage()).open()
                        }

                        override fun onFailure(response: d<h>, errorMsg: Int) {
                            if (PatchProxy.proxy(arrayOf<Any?>(response, errorMsg), this,
                                            changeQuickRedirect, false, 2303).isSupported) {
                                return
                            }
                            // On failure the event is logged with response.c appended to "fail ",
                            // and the loading state is cleared; the user stays on this screen.
                            EcTeaUtils.buttonClick("code_login_page", "send_msg", "fail " + response.c)
                            cancelLoading(get_captcha_view, get_captcha_view_loading)
                        }
                    })
                }
                R.id.switch_pass_login -> {
                    // The number is handed to switchLoginMode only when it passes isValidPhone,
                    // and null otherwise. as? yields null when the host is another activity, and
                    // the tap then does nothing.
                    val validPhoneNum = PhoneFormatter.removeSpaces(phoneInput?.text.toString())
                    (activity as? MsgOrPasswordLoginActivity)?.switchLoginMode(if (isValidPhone(validPhoneNum)) validPhoneNum else null)
                }
                R.id.edit_phone_del -> phoneInput?.setText("")
            }

        }

        // Of the three watcher methods, only afterTextChanged does work. It re-runs the same three
        // refreshes as initData after every edit.
        phoneInput?.let { bindPhoneInputListener(it, object : PhoneTextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(s, start, count, after), this,
                                changeQuickRedirect, false, 2297).isSupported) {
                    return
                }

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(s, start, before, count), this,
                                changeQuickRedirect, false, 2298).isSupported) {
                    return
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this,
                                changeQuickRedirect, false, 2299).isSupported) {
                    return
                }

                showCoverView()
                openPrivacyPolicyPage()
                dismissToast()
            }
        }) }

        captchaView?.setOnClickListener(buttonClick)
        deleteImageView?.setOnClickListener(buttonClick)
        switchPassLoginView?.setOnClickListener(buttonClick)
        // Taps that reach the root view itself hide the soft keyboard.
        rootView?.setOnClickListener { view ->
            if (PatchProxy.proxy(arrayOf<Any?>(view), this,
                            changeQuickRedirect, false, 2300).isSupported) {
                return@setOnClickListener
            }

            KeyboardUtils.hideKeyboard(activity)
        }

        // Widens the delete icon's touch area by 10dp, converted to pixels.
        ViewUtils.expandTouchArea(deleteImageView, AndroidUtils.dpToPx(10f))
    }

    // Uses a smaller text size while the phone input is empty.
    private fun openPrivacyPolicyPage() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2288).isSupported) {
            return
        }

        // An empty input uses 16f and typed digits use 24f. isNullOrEmpty also treats a null view
        // as empty, and the assignment is then skipped by ?.
        if (phoneInput?.text.isNullOrEmpty()) {
            phoneInput?.textSize = 16f
        } else {
            phoneInput?.textSize = 24f
        }
    }

    // Shows the delete icon while the phone input has text.
    private fun dismissToast() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2289).isSupported) {
            return
        }

        if (phoneInput?.text.toString().isNotEmpty()) {
            deleteImageView?.visibility = View.VISIBLE
        } else {
            deleteImageView?.visibility = View.GONE
        }
    }

    // Enables the captcha button only for a valid phone number.
    private fun showCoverView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2290).isSupported) {
            return
        }

        // Skipped while the fragment has no activity, e.g. when detached.
        if (activity == null) {
            return
        }
        val valid = isValidPhone(PhoneFormatter.removeSpaces(phoneInput?.text.toString()))
        captchaView?.isEnabled = valid
        // A disabled button is drawn at half opacity, and a valid number restores full opacity.
        captchaView?.alpha = if (valid) 1.0f else 0.5f
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2296).isSupported) {
            return
        }

        super.onDestroyView()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
