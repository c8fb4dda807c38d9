/*
 * Drives the password-reset step where the user types an SMS code. On entry it requests a code for
 * the phone number passed in the arguments and shows the masked bound phone in the tip. A
 * successful send starts a 60-second CountDownTimer, and isCountingDown keeps the resend button
 * disabled until it ends. The input watcher submits once four characters remain after stripping
 * spaces; openUserAgreementPage sends the code through one of two lazily built listeners, chosen
 * by getLoginType. Every callback clears isSubmitting and the loading state, and a non-empty
 * ticket is handed to g_2 with the new-password path.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.g_2
import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.d.a.h
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.click.NetHelper
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.captcha.CaptchaController
import com.edu.android.daliketang.account.format.PhoneFormatter

/**
 * Open so a subclass can override getLoginType or openUserAgreementPage; the type returned decides
 * which listener and accountApi call a submission uses.
 */
open class PasswordResetInputCaptchaFragment : AccountBaseFragment() {

    /**
     * All view references are filled in onCreateView and stay null before it, so every use goes
     * through safe calls.
     */
    private var agreementView: TextView? = null
    private var getCaptchaButton: TextView? = null
    private var nextButton: View? = null
    private var captchaEditText: EditText? = null
    private var captchaSplitLine: View? = null
    private var tipView: TextView? = null
    private var rootView: View? = null

    /**
     * True from a successful send until the countdown finishes; updateGetCaptchaButtonState turns
     * it into the resend button's enabled flag.
     */
    private var isCountingDown: Boolean = false

    /**
     * Both listeners are created on the first submission and reused for later ones, so they always
     * read the current phoneNum and view state.
     */
    private var captchaListener: com.bytedance.sdk.account.api.b.a_2? = null
    private var ticketListener: com.bytedance.sdk.account.d.b.a.f? = null
    /**
     * Read from the "phoneNum" argument in initData; this screen has no phone field of its own.
     */
    private var phoneNum: String? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * Blocks a second submission while one is in flight, since the input watcher can fire again
     * after four characters. Each listener callback resets it before the view check, so it is
     * cleared even when the view is gone.
     */
    private var isSubmitting: Boolean = false

    /**
     * Messages go to EmptyMessageHandler and are dropped; the handler only runs the delayed
     * keyboard runnables.
     */
    private val handler: WeakHandler = WeakHandler(EmptyMessageHandler)

    override fun getLoginType(): Int {
        return 4
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.account_password_change_input_captcha_fragment, container, false)
        agreementView = rootView.findViewById(R.id.user_and_privacy_agreement)
        getCaptchaButton = rootView.findViewById(R.id.get_captcha_btn)
        nextButton = rootView.findViewById(R.id.next_btn)
        captchaEditText = rootView.findViewById(R.id.captcha_edit_text)
        captchaSplitLine = rootView.findViewById(R.id.captcha_split_line)
        tipView = rootView.findViewById(R.id.tip)
        this.rootView = rootView
        return rootView
    }

    /**
     * A code is requested as soon as the data is initialised, without waiting for a tap.
     */
    override fun initData(extra: Bundle?) {
        super.initData(extra)
        phoneNum = arguments?.getString("phoneNum")
        val tipText = "验证码已发送至手机 ${getMaskedPhone()}"
        tipView?.text = tipText
        nextButton?.isEnabled = false
        // onStart cancels any running countdown and clears the field before the request. onSuccess
        // starts a new countdown and opens the keyboard 50 ms later; onFailure only logs the event
        // with the response's f.
        sendVerificationCode(phoneNum, object : CaptchaSendCallback {
            override fun onStart() {
                removeCoverView()
                captchaEditText?.setText("")
                captchaEditText?.requestFocus()
            }

            override fun onSuccess(response: d<h>) {
                EcTeaUtils.buttonClick("change_password_page", "send_msg", "success")
                isCountingDown = true
                showCoverView()
                updateGetCaptchaButtonState()
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        KeyboardUtils.showKeyboard(activity, captchaEditText)
                    }
                }, 50)
            }

            override fun onFailure(response: d<h>, retryTimeSeconds: Int) {
                EcTeaUtils.buttonClick("change_password_page", "send_msg", "fail ${response.f}")
            }
        })
        dismissToast()
        updateGetCaptchaButtonState()
    }

    private fun dismissToast() {
        if (captchaEditText?.text.isNullOrEmpty()) {
            // Text size depends on content: 16 while the field is empty, 24 once it holds any
            // text.
            captchaEditText?.textSize = 16F
        } else {
            captchaEditText?.textSize = 24F
        }
    }

    private fun showCoverView() {
        // Runs 60000 ms with a tick every 1000 ms. A tick at 59500 ms left shows 59, because
        // integer division drops the fraction.
        countDownTimer = object : CountDownTimer(60 * 1000, 1 * 1000) {
            override fun onFinish() {
                // The timer is cancelled only in onDestroy, so it can fire after the view is
                // destroyed; this check skips view updates then.
                if (!viewCreated) return
                isCountingDown = false
                updateGetCaptchaButtonState()
                getCaptchaButton?.text = getString(R.string.account_retry_captcha)
                getCaptchaButton?.setTextColor(resources.getColor(R.color.color_primary_2))
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!viewCreated) return
                isCountingDown = true
                updateGetCaptchaButtonState()
                getCaptchaButton?.text = String.format(getString(R.string.account_retry_captcha_timer), millisUntilFinished / 1000)
                getCaptchaButton?.setTextColor(resources.getColor(R.color.color_font_2))
            }
        }
        countDownTimer?.start()
    }

    private fun removeCoverView() {
        countDownTimer?.cancel()
    }

    open fun openUserAgreementPage() {
        if (isSubmitting) return
        if (!NetHelper.checkNetwork(true)) return
        isSubmitting = true
        // This class returns 4 from getLoginType, so the 13 branch runs only when a subclass
        // returns 13.
        if (getLoginType() == 13) {
            if (ticketListener == null) {
                ticketListener = object : com.bytedance.sdk.account.d.b.a.f() {
                    // Callback with a retry time: shows result's f as a toast and stops the
                    // loading spinner.
                    override fun a(result: com.bytedance.sdk.account.api.a.f?, retryTimeSeconds: Int) {
                        isSubmitting = false
                        if (!isViewCreated()) return
                        captchaVerifier?.dismiss()
                        ToastUtils.showToast(activity, result?.f)
                        cancelLoading(view?.findViewById<MediumTextView>(R.id.next_btn), view?.findViewById(R.id.next_btn_loading))
                    }

                    override fun a(result: com.bytedance.sdk.account.api.a.f?) {
                        isSubmitting = false
                        if (!isViewCreated()) return
                        captchaVerifier?.dismiss()
                        cancelLoading(view?.findViewById<MediumTextView>(R.id.next_btn), view?.findViewById(R.id.next_btn_loading))
                        // Goes on only when the result carries a non-empty value from a(); that
                        // value is sent as "ticket" with the phone and code type.
                        if (!TextUtils.isEmpty(result?.a())) {
                            g_2.a(activity, "//account/password_change_input_new_password")
                                    .a("phoneNum", phoneNum)
                                    .a("code_type", getLoginType())
                                    .a("ticket", result?.a())
                                    .a()
                        }
                    }
                }
            }
            // Loading starts before the request, and every listener callback undoes it through
            // cancelLoading.
            startLoading(requireView().findViewById<MediumTextView>(R.id.next_btn)!!, requireView().findViewById<View>(R.id.next_btn_loading)!!)
            accountApi?.a(openPrivacyPolicyPage(), getLoginType(), true, ticketListener)
        } else {
            if (captchaListener == null) {
                captchaListener = object : com.bytedance.sdk.account.api.b.a_2() {
                    override fun a(response: com.bytedance.sdk.account.api.d.a_2) {
                        isSubmitting = false
                        if (!isViewCreated()) return
                        captchaVerifier?.dismiss()
                        cancelLoading(view?.findViewById<MediumTextView>(R.id.next_btn), view?.findViewById(R.id.next_btn_loading))
                        if (!TextUtils.isEmpty(response.j)) {
                            // 跳转到重新设置密码页面
                            g_2.a(activity, "//account/password_change_input_new_password")
                                    .a("phoneNum", phoneNum)
                                    .a("code_type", getLoginType())
                                    .a("ticket", response.j)
                                    .a()
                        }
                    }

                    override fun a(response: com.bytedance.sdk.account.api.d.a_2, retryTimeSeconds: Int) {
                        isSubmitting = false
                        if (!isViewCreated()) return
                        captchaVerifier?.dismiss()
                        ToastUtils.showToast(activity, response.f)
                        cancelLoading(view?.findViewById<MediumTextView>(R.id.next_btn), view?.findViewById(R.id.next_btn_loading))
                    }

                    // Callback with a captcha string: shows the captcha dialog. After it is
                    // verified, the phone number and the verified string go to accountApi with the
                    // base class's sendCodeCallback instead of resubmitting the SMS code.
                    override fun a(response: com.bytedance.sdk.account.api.d.a_2, captcha: String) {
                        isSubmitting = false
                        if (!isViewCreated()) return
                        cancelLoading(view?.findViewById<MediumTextView>(R.id.next_btn), view?.findViewById(R.id.next_btn_loading))
                        captchaVerifier?.showCaptchaDialog(captcha, response.f, getLoginType(), object : CaptchaController.VerifyCallback {
                            override fun onVerified(captchaStr: String?) {
                                accountApi?.a(phoneNum, captchaStr, getLoginType(), sendCodeCallback);
                            }
                        })
                    }
                }
            }
            startLoading(requireView().findViewById<MediumTextView>(R.id.next_btn)!!, requireView().findViewById<View>(R.id.next_btn_loading)!!)
            accountApi?.a(phoneNum, openPrivacyPolicyPage(), getLoginType(), captchaListener)
        }
    }

    /**
     * Despite its name it returns the captcha field's text after PhoneFormatter.stripSpaces; with
     * "12 34" in the field it returns "1234".
     */
    fun openPrivacyPolicyPage(): String {
        return PhoneFormatter.stripSpaces(captchaEditText?.text.toString())
    }

    override fun getProtocolTextView(): TextView? {
        return agreementView
    }

    /**
     * Returns null because this page has no phone input; the number comes from the arguments.
     */
    override fun getPhoneInput(): EditText? {
        return null
    }

    override fun getCaptchaInput(): EditText? {
        return captchaEditText
    }

    override fun initViews() {
        // Taps on either button are ignored while isLoading is set.
        val clickListener = View.OnClickListener { v ->
            if (isLoading) return@OnClickListener

            when (v.id) {
                R.id.next_btn -> {
                    openUserAgreementPage()
                }
                R.id.get_captcha_btn -> {
                    sendVerificationCode(phoneNum, object : CaptchaSendCallback {
                        override fun onStart() {
                            removeCoverView()
                            captchaEditText?.setText("")
                            captchaEditText?.requestFocus()
                        }

                        override fun onSuccess(response: d<h>) {
                            isCountingDown = true
                            EcTeaUtils.buttonClick("change_password_page", "send_msg", "success")
                            showCoverView()
                            updateGetCaptchaButtonState()
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    KeyboardUtils.showKeyboard(activity, captchaEditText)
                                }
                            }, 50)
                        }

                        override fun onFailure(response: d<h>, retryTimeSeconds: Int) {
                            EcTeaUtils.buttonClick("change_password_page", "send_msg", "fail ${response.f}")
                        }

                    })
                }
            }
        }
        captchaEditText?.let {
            bindCaptchaInputListener(it, object : PhoneTextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Submit automatically once four captcha digits are entered.
                    val length = if (TextUtils.isEmpty(s)) 0 else PhoneFormatter.stripSpaces(s.toString()).length
                    // Uses at least four, not exactly four: five characters still try to submit,
                    // although updateNextButtonState then disables the next button.
                    if (length >= 4) {
                        openUserAgreementPage()
                    }
                    // These run after the possible submission, so size, resend state and
                    // next-button state follow each edit.
                    dismissToast()
                    updateGetCaptchaButtonState()
                    updateNextButtonState()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        }
        getCaptchaButton?.setOnClickListener(clickListener)
        nextButton?.setOnClickListener(clickListener)
        // A tap on empty page space hides the keyboard.
        rootView?.setOnClickListener { KeyboardUtils.hideKeyboard(activity) }
    }

    private fun updateNextButtonState() {
        if (activity != null) {
            val btn = nextButton
            // Enabled only when exactly four characters remain after stripping and isValidPhone
            // accepts phoneNum. A null number is checked as an empty string. The button is dimmed
            // to half alpha while disabled.
            val isValid = openPrivacyPolicyPage().length == 4 && isValidPhone(phoneNum ?: "")
            btn?.isEnabled = isValid
            btn?.alpha = if (isValid) 1F else 0.5F
        }
    }

    private fun updateGetCaptchaButtonState() {
        getCaptchaButton?.isEnabled = !isCountingDown
    }

    /**
     * Only calls super, so a running countdown outlives the view; the viewCreated checks in the
     * timer cover that gap.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Hides the middle four digits of the bound phone number.
    private fun getMaskedPhone(): String {
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        val phone = accountDepend.getOriginPhone()
        // Replaces characters at indexes 3 to 6 with four asterisks: "12345678901" becomes
        // "123****8901".
        return phone?.replaceRange(3, 7, "****") ?: phone
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is stopped here, when the fragment itself is destroyed.
        removeCoverView()
    }
}
