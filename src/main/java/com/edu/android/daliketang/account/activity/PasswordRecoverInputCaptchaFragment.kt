/*
 * Drives the code-entry step of password recovery. The user types the SMS code sent to the number
 * passed in the arguments, and a correct code opens the new-password route with the returned
 * ticket. initData starts a 60-second countdown that keeps the resend button disabled. The text
 * watcher refreshes the font size and button states, and it submits automatically once four
 * non-space characters are present. Every submission goes through submitCaptchaRequest, which is
 * guarded by the submitting flag. Its single, lazily built callback either navigates, shows a
 * toast, or opens a captcha dialog.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.router.Router
import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.api.callback.ResetPasswordCallback
import com.bytedance.sdk.account.api.response.VerifyCodeResponse
import com.bytedance.sdk.account.d.a.h
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.click.NetHelper
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.captcha.CaptchaController
import com.edu.android.daliketang.account.format.PhoneFormatter
import kotlinx.android.synthetic.main.account_password_recover_input_captcha_fragment.*

class PasswordRecoverInputCaptchaFragment : AccountBaseFragment() {
    private var getCaptchaButton: TextView? = null
    private var nextButton: View? = null
    private var tipView: TextView? = null
    private var phoneNumber: String? = null
    private var captchaEditText: EditText? = null
    private var privacyAgreementView: TextView? = null
    private var rootView: View? = null
    private var captchaSplitLine: View? = null
    // True while the countdown runs. updateCaptchaButtonState disables the resend button from this
    // flag, so it must be set before that call.
    private var countingDown = false
    private var countDownTimer: CountDownTimer? = null
    // Blocks duplicate verifyCode calls. It is set just before the request and cleared first thing
    // in every ResetPasswordCallback method, even when the view is already gone.
    private var submitting = false
    // Built on the first submit and reused for every later submit.
    private var sendCaptchaCallback: ResetPasswordCallback? = null
    // Used only for postDelayed. Any message sent to it reaches NoOpHandler, which ignores it.
    private val weakHandler: WeakHandler = WeakHandler(NoOpHandler)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Caches the views in fields during inflation. rootView later receives the background tap
        // that hides the keyboard.
        return inflater.inflate(R.layout.account_password_recover_input_captcha_fragment, container, false)
                    .apply {
                        privacyAgreementView = findViewById(R.id.user_and_privacy_agreement)
                        getCaptchaButton = findViewById(R.id.get_captcha_btn)
                        nextButton = findViewById(R.id.next_btn)
                        captchaEditText = findViewById(R.id.captcha_edit_text)
                        captchaSplitLine = findViewById(R.id.captcha_split_line)
                        tipView = findViewById(R.id.tip)
                        this@PasswordRecoverInputCaptchaFragment.rootView = this
                    }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // The number arrives from the previous screen under the key phoneNum. It is reused for the
        // tip text, the verification request and the next route.
        phoneNumber = arguments?.getString("phoneNum")
        tipView?.text = "验证码已发送至手机 ${PhoneFormatter.formatPhoneNumber(phoneNumber)}"

        nextButton?.isEnabled = false

        // The tip says a code was already sent, so the countdown begins at once and resend starts
        // disabled.
        countingDown = true
        startCountDown()

        refreshInputTextSize()
        updateCaptchaButtonState()
        refreshNextButtonState()
    }

    private fun refreshInputTextSize() {
        // Uses 16f while the field is empty and 24f once it holds any character.
        if (captchaEditText?.text.isNullOrEmpty()) {
            captchaEditText?.textSize = 16f
        } else {
            captchaEditText?.textSize = 24f
        }
    }

    private fun startCountDown() {
        // Runs 60000 ms, ticking every 1000 ms. onTick receives the remaining milliseconds, so
        // 42500 is shown as 42.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(tick: Long) {
                // Timer callbacks can outlive the view, so they return here before touching views
                // or resources.
                if (!viewCreated) {
                    return
                }
                countingDown = true
                updateCaptchaButtonState()
                getCaptchaButton?.text = String.format(getString(R.string.account_retry_captcha_timer), tick / 1000)

                getCaptchaButton?.setTextColor(resources.getColor(R.color.color_font_2))
            }

            // When the countdown ends, the resend button is enabled again and switches to the
            // primary colour.
            override fun onFinish() {
                if (!viewCreated) {
                    return
                }
                countingDown = false
                updateCaptchaButtonState()
                getCaptchaButton?.text = getString(R.string.account_retry_captcha)
                getCaptchaButton?.setTextColor(resources.getColor(R.color.color_primary_2))
            }
        }
        countDownTimer?.start()
    }

    // Only stops the timer. countingDown is left as it is, and onFinish does not run.
    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    override fun initViews() {
        // One listener serves both Next and resend. Taps are ignored while isLoading is set.
        var listener = View.OnClickListener {
            if (isLoading) {
                return@OnClickListener
            }
            when (it.id) {
                R.id.next_btn -> {
                    submitCaptchaRequest()
                }
                R.id.get_captcha_btn -> {
                    this.sendVerificationCode(phoneNumber, object: CaptchaSendCallback{
                        override fun onStart() {
                            cancelCountDown()    // 倒计时取消
                            // Each resend attempt starts with an empty, focused field.
                            captchaEditText?.setText("")
                            captchaEditText?.requestFocus()
                        }
                        override fun onFailure(
                            response: d<h>,
                            loginType: Int
                        ) {
                            EcTeaUtils.buttonClick("find_password_page", "send_msg", "fail "+response.f)
                        }

                        override fun onSuccess(
                            response: d<h>
                        ) {
                            // Set before updateCaptchaButtonState below, so resend is disabled
                            // immediately.
                            countingDown = true
                            EcTeaUtils.buttonClick("find_password_page", "send_msg", "success")
                            startCountDown()    // 启动倒计时
                            updateCaptchaButtonState()
                            // Shows the keyboard for the code field 50 ms later, through
                            // weakHandler.
                            weakHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    KeyboardUtils.showKeyboard(activity, captchaEditText)
                                }
                            }, 50)
                        }
                    })
                }
            }
        }

        captchaEditText?.let { textView ->
            bindCaptchaInputListener(
                textView,
                object : PhoneTextWatcher {
                    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(sequence: Editable) {
                        // Spaces are stripped before counting, so "12 34" counts as 4 and triggers
                        // a submission.
                        val strippedTextLength =
                            if (TextUtils.isEmpty(sequence)) 0 else PhoneFormatter.stripSpaces(
                                sequence.toString()
                            ).length
                        // 验证码输入到4位自动提交
                        if (strippedTextLength >= 4) {
                            // Any length of four or more submits. The submitting flag stops repeat
                            // calls while a request is in flight.
                            submitCaptchaRequest()
                        }

                        refreshInputTextSize()
                        updateCaptchaButtonState()
                        refreshNextButtonState()
                    }
                }
            )
        }

        getCaptchaButton?.setOnClickListener(listener)
        nextButton?.setOnClickListener(listener)

        // A tap anywhere on the background hides the keyboard.
        rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.hideKeyboard(activity)
            }
        })
    }

    private fun submitCaptchaRequest() {
        // A request is already pending, so this call is dropped.
        if (submitting) {
            return
        }

        // Returns before submitting is set, so a later tap can retry once the network is back.
        if (!NetHelper.checkNetwork(true)) {
            return
        }
        submitting = true

        if (sendCaptchaCallback == null) {
            sendCaptchaCallback = object : ResetPasswordCallback {
                override fun onSuccess(response: VerifyCodeResponse) {
                    submitting = false
                    // submitting was cleared before this check, so the flag resets even after the
                    // view is gone.
                    if (!isViewCreated) {
                        return
                    }
                    captchaVerifier?.dismiss()
                    cancelLoading(next_btn, next_btn_loading)
                    // Navigation needs a ticket. With an empty ticket the user stays here and the
                    // loading state has already been cancelled.
                    if (!TextUtils.isEmpty(response.ticket)) {
                        Router.build(
                            activity,
                            "//account/password_recover_input_new_password"
                        )
                            .withString("phoneNum", phoneNumber)
                            .withString("ticket", response.ticket)
                            .open()
                    }
                }

                override fun onError(response: VerifyCodeResponse, verifyType: Int) {
                    submitting = false
                    if (!isViewCreated) {
                        return
                    }
                    // Closes any captcha dialog that is still showing, then shows the server's
                    // error message.
                    captchaVerifier?.dismiss()

                    ToastUtils.showToast(activity, response.errorMessage)

                    cancelLoading(next_btn, next_btn_loading)
                }

                // Like the other callbacks, this one clears submitting.
                override fun onNeedCaptcha(response: VerifyCodeResponse, captcha: String) {
                    submitting = false
                    if (!isViewCreated) {
                        return
                    }
                    cancelLoading(next_btn, next_btn_loading)
                    // The captcha dialog hands back a ticket, and that ticket is used to request a
                    // new code through sendCode with sendCodeCallback.
                    captchaVerifier?.showCaptchaDialog(
                        captcha,
                        response.errorMessage,
                        getLoginType(),
                        object : CaptchaController.VerifyCallback {
                            override fun onVerified(ticket: String) {
                                accountApi?.sendCode(
                                    phoneNumber,
                                    ticket,
                                    getLoginType(),
                                    sendCodeCallback
                                )
                            }
                        })
                }
            }
        }

        // Loading starts before the request. Each callback path cancels it, but only while the
        // view still exists.
        startLoading(next_btn, next_btn_loading)
        // Sends the code with its spaces stripped, together with the phone number and the login
        // type.
        accountApi?.verifyCode(
            phoneNumber,
            PhoneFormatter.stripSpaces(captchaEditText?.text.toString()),
            getLoginType(),
            sendCaptchaCallback
        )
    }

    override fun getProtocolTextView(): TextView? {
        return privacyAgreementView
    }

    // This screen has no phone field, because the number arrives in the arguments.
    override fun getPhoneInput(): EditText? {
        return null
    }

    override fun getCaptchaInput(): EditText? {
        return captchaEditText
    }

    // Skipped when the fragment is detached. Otherwise it recomputes Next from the current input.
    private fun refreshNextButtonState() {
        if (activity == null) {
            return
        }
        var strippedTextLength =
            PhoneFormatter.stripSpaces(captchaEditText?.text.toString()).length
        // Next is enabled only at exactly four characters and a number that passes isValidPhone.
        // The watcher, by contrast, auto-submits at four or more.
        val enable = strippedTextLength == 4 && isValidPhone(phoneNumber.orEmpty())
        nextButton?.isEnabled = enable
        nextButton?.alpha = if (enable) {
            1.0f
        } else {
            0.5f
        }
    }

    private fun updateCaptchaButtonState() {
        getCaptchaButton?.isEnabled = !countingDown
    }

    // Stops the timer so its callbacks do not keep firing after the fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown()
    }

    // Passed unchanged to verifyCode, to sendCode and to the captcha dialog.
    override fun getLoginType(): Int {
        return 4
    }

    // Receives messages from weakHandler and ignores them. Only posted Runnables do any work.
    object NoOpHandler : WeakHandler.IHandler {
         override fun handleMsg(msg: Message) {
        }
    }
}
