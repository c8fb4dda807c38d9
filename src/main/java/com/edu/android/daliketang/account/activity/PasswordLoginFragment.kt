/*
 * Drives the phone-and-password login screen: onCreateView inflates the layout and caches its
 * views, initViews wires the text watchers, the password filter and one shared click listener, and
 * initData derives state from whatever text the fields already hold. Each edit updates phoneNumber
 * or password, resizes the text, toggles the clear icon and re-checks whether the login button may
 * be enabled. A login click goes to doLogin, which checks the network and the phone number, starts
 * the loading state and calls accountApi with a callback object built once and reused. That
 * callback persists the session and finishes the activity, shows an error, or opens a captcha
 * dialog whose verified ticket re-sends the same request.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.router.g
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.click.NetHelper
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.utils.AlphanumericValidator
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.captcha.CaptchaController
import com.edu.android.daliketang.account.format.PhoneFormatter
import com.edu.android.daliketang.account.model.AccountSession
import com.google.gson.Gson

/**
 * 手机密码登录页面
 */
class PasswordLoginFragment : AccountBaseFragment() {

    /**
     * Created on the first doLogin and kept afterwards, so the captcha retry in its own ticket
     * override passes this same object back to accountApi.
     */
    private var loginCallback: com.bytedance.sdk.account.d.b.a.b? = null

    // UI components
    private var phoneEditText: EditText? = null
    private var phoneDelView: ImageView? = null
    private var passwordEditText: EditText? = null
    private var passwordDelView: ImageView? = null
    private var loginButton: View? = null
    private var switchNumberView: TextView? = null
    private var forgetPasswordView: TextView? = null
    private var agreementView: TextView? = null
    private var rootView: View? = null

    // State
    private var phoneNumber: String? = null
    /**
     * Mirrors the raw password text. It is set only by the password watcher, so it stays null
     * until the first edit.
     */
    private var password: String? = null

    override fun initView() {
        super.initView()
        // Hidden text password input
        passwordEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    /**
     * Re-reads the phone field without spaces and refreshes every derived UI state, so text
     * already in the fields is reflected before the user types anything.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        phoneNumber = PhoneFormatter.removeSpaces(phoneEditText?.text.toString())
        updatePhoneTextSize()
        updatePhoneDelVisibility()
        updatePasswordTextSize()
        updatePasswordDelVisibility()
        updateLoginButtonState()
    }

    /**
     * Only a valid number is applied. Setting the text fires the phone watcher, which updates
     * phoneNumber and the button state. The password is cleared because it belonged to the
     * previous number.
     */
    fun applyPhoneNumber(phoneNum: String?) {
        val normalized = PhoneFormatter.removeSpaces(phoneNum)
        if (isValidPhone(normalized)) {
            // An equal number returns early, so re-applying the current number keeps the typed
            // password.
            if (normalized == PhoneFormatter.removeSpaces(phoneEditText?.text.toString())) return
            phoneEditText?.setText(normalized)
            // Puts the cursor after the last character; with no field the position falls back to
            // 0.
            phoneEditText?.setSelection(phoneEditText?.text?.length ?: 0)
            passwordEditText?.setText("")
        }
    }

    /**
     * Uses 16f for an empty field and 24f once it has content; the password field follows the same
     * rule.
     */
    private fun updatePhoneTextSize() {
        if (phoneEditText?.text.isNullOrEmpty()) {
            phoneEditText?.textSize = 16f
        } else {
            phoneEditText?.textSize = 24f
        }
    }

    private fun updatePhoneDelVisibility() {
        phoneDelView?.visibility = if (phoneEditText?.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updatePasswordTextSize() {
        if (passwordEditText?.text.isNullOrEmpty()) {
            passwordEditText?.textSize = 16f
        } else {
            passwordEditText?.textSize = 24f
        }
    }

    private fun updatePasswordDelVisibility() {
        passwordDelView?.visibility = if (passwordEditText?.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frameMap = inflater.inflate(R.layout.account_password_login_fragment, container, false)
        phoneEditText = frameMap.findViewById(R.id.phone_edit_text)
        phoneDelView = frameMap.findViewById(R.id.phone_del)
        passwordEditText = frameMap.findViewById(R.id.password_edit_text)
        passwordDelView = frameMap.findViewById(R.id.password_del)
        loginButton = frameMap.findViewById(R.id.login_btn)
        switchNumberView = frameMap.findViewById(R.id.switch_number_login)
        forgetPasswordView = frameMap.findViewById(R.id.forget_password)
        agreementView = frameMap.findViewById(R.id.user_and_privacy_agreement)
        rootView = frameMap
        return frameMap
    }

    /**
     * The value is also handed to the captcha dialog in doLogin.
     */
    override fun getLoginType(): Int = 7

    override fun initViews() {
        // One listener serves all five clickable views and branches on the view id. Every click is
        // ignored while isLoading is true, which stops a second request during a pending login.
        val onClickListener = View.OnClickListener { view ->
            if (isLoading) return@OnClickListener
            when (view.id) {
                R.id.login_btn -> {
                    val pwd = passwordEditText?.text.toString()
                    val phone = phoneEditText?.text.toString()
                    // Both fields must be non-empty here; doLogin then validates the phone format
                    // itself.
                    if (pwd.isNotEmpty() && phone.isNotEmpty()) {
                        doLogin()
                    }
                }
                // The current number is handed to the other login mode only if it is valid,
                // otherwise null.
                R.id.switch_number_login -> {
                    (activity as? MsgOrPasswordLoginActivity)?.switchLoginMode(
                        if (isValidPhone(phoneNumber)) phoneNumber else null
                    )
                }
                R.id.forget_password -> {
                    g.a(activity, "//account/password_recover_input_number")
                        .a("phoneNum", PhoneFormatter.removeSpaces(phoneEditText?.text.toString()))
                        .a()
                }
                R.id.phone_del -> {
                    phoneEditText?.setText("")
                }
                R.id.password_del -> {
                    passwordEditText?.setText("")
                }
            }
        }

        phoneEditText?.let {
            bindPhoneInputListener(it, object : PhoneTextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    phoneNumber = PhoneFormatter.removeSpaces(editable.toString())
                    updatePhoneTextSize()
                    updatePhoneDelVisibility()
                    updateLoginButtonState()
                }
            })
        }

        // Runs for each inserted chunk, typed or pasted. Returning source keeps the chunk;
        // returning "" drops it. A chunk with any non-alphanumeric character is dropped whole, so
        // pasting "ab c" inserts nothing and shows the toast.
        val passwordFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source == null) return@InputFilter ""
            if (source.isEmpty()) return@InputFilter ""
            if (AlphanumericValidator.isAlphanumeric(source)) {
                source
            } else {
                ToastUtils.showToast(activity, "密码含非法字符")
                ""
            }
        }

        // Filters run in array order: the character check comes first, then the result is capped
        // so the field holds at most 12 characters.
        passwordEditText?.filters = arrayOf(passwordFilter, InputFilter.LengthFilter(12))
        passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                password = editable.toString()
                updatePasswordTextSize()
                updatePasswordDelVisibility()
                updateLoginButtonState()
            }
        })

        loginButton?.setOnClickListener(onClickListener)
        switchNumberView?.setOnClickListener(onClickListener)
        forgetPasswordView?.setOnClickListener(onClickListener)
        phoneDelView?.setOnClickListener(onClickListener)
        passwordDelView?.setOnClickListener(onClickListener)
        // A tap on the background, outside the input views, hides the soft keyboard.
        rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                KeyboardUtils.hideKeyboard(activity)
            }
        })
    }

    /**
     * Returns without changes when the fragment has no activity. The button is enabled only for a
     * password of at least 6 characters together with a valid phone; for example "abc12" leaves it
     * disabled at alpha 0.5, and "abc123" with a valid phone enables it at 1.0.
     */
    private fun updateLoginButtonState() {
        activity ?: return
        var isEnabled = false
        val pwd = password
        if (!pwd.isNullOrEmpty() && pwd.length >= 6) {
            val phone = phoneNumber ?: ""
            if (isValidPhone(phone)) {
                isEnabled = true
            }
        }
        loginButton?.isEnabled = isEnabled
        loginButton?.alpha = if (isEnabled) 1.0f else 0.5f
    }

    /**
     * Stops without a request when the network check fails. The keyboard is hidden before any
     * toast so the message is not covered.
     */
    private fun doLogin() {
        if (!NetHelper.checkNetwork(true)) return
        KeyboardUtils.hideKeyboard(activity)
        val phone = phoneNumber ?: ""
        // With an invalid phone, an empty password shows the empty-password toast first; otherwise
        // the phone-format toast is shown.
        if (!isValidPhone(phone)) {
            val pwd = password
            if (pwd.isNullOrEmpty()) {
                ToastUtils.showToast(activity, "密码不能为空")
            } else {
                ToastUtils.showToast(activity, "手机号码格式不正确")
            }
            return
        }

        val btnView = requireView().findViewById<MediumTextView>(R.id.login_btn)!!
        val progressView = requireView().findViewById<ImageView>(R.id.login_btn_loading)!!
        startLoading(btnView, progressView)

        // The callback captures the fragment, so its handlers read phoneNumber, password and the
        // views at the moment each response arrives.
        if (loginCallback == null) {
            loginCallback = object : com.bytedance.sdk.account.d.b.a.b() {
                override fun d(response: com.bytedance.sdk.account.api.a.d<com.bytedance.sdk.account.d.a.c>) {
                    EcTeaUtils.buttonClick(
                        "password_login_page",
                        "login", "success"
                    )
                    val verifier = captchaVerifier
                    verifier?.dismiss()
                    // The session is parsed and persisted only when the response carries this
                    // nested data and its a() is non-null.
                    if (response.j != null && response.j?.d != null) {
                        val extraData = response.j?.d
                        if (extraData?.a() != null) {
                            val session = Gson().fromJson(extraData.b().toString(), AccountSession::class.java)
                            // Both lambdas look the views up through view?., so they do nothing to
                            // the views if the fragment's view has gone; the first one also
                            // finishes the activity.
                            persistLoginState(
                                {
                                    cancelLoading(
                                        view?.findViewById<MediumTextView>(R.id.login_btn),
                                        view?.findViewById<ImageView>(R.id.login_btn_loading)
                                    )
                                    activity?.finish()
                                },
                                {
                                    cancelLoading(
                                        view?.findViewById<MediumTextView>(R.id.login_btn),
                                        view?.findViewById<ImageView>(R.id.login_btn_loading)
                                    )
                                },
                                session,
                                phoneNumber
                            )
                        }
                    }
                }

                // Hands the response to d, the same handler that logs success and persists the
                // session.
                override fun e(response: com.bytedance.sdk.account.api.a.b) {
                    d(response as com.bytedance.sdk.account.api.a.d<com.bytedance.sdk.account.d.a.c>)
                }

                // Logs the failure with the response's f value, closes any captcha dialog, ends
                // loading, and shows the response's h text only when it is non-empty.
                override fun a(response: com.bytedance.sdk.account.api.a.d<com.bytedance.sdk.account.d.a.c>, errorCode: Int) {
                    EcTeaUtils.buttonClick(
                        "password_login_page",
                        "login",
                        "fail ${response.f}"
                    )
                    val verifier = captchaVerifier
                    verifier?.dismiss()
                    cancelLoading(
                        view?.findViewById<MediumTextView>(R.id.login_btn),
                        view?.findViewById<ImageView>(R.id.login_btn_loading)
                    )
                    if (response.j != null && !response.j?.h.isNullOrEmpty()) {
                        ToastUtils.showToast(activity, response.j?.h)
                    }
                }

                // Returns early when the fragment's view is not created, so no dialog is shown.
                // Otherwise the captcha dialog receives the ticket, the response's f value and the
                // login type.
                override fun a(response: com.bytedance.sdk.account.api.a.d<com.bytedance.sdk.account.d.a.c>, ticket: String) {
                    if (!isViewCreated()) return
                    val verifier = captchaVerifier
                    verifier?.showCaptchaDialog(
                        ticket,
                        response.f,
                        getLoginType(),
                        object : CaptchaController.VerifyCallback {
                            override fun onVerified(ticket: String) {
                                // Repeats the login with the verified ticket in place of the empty
                                // one used by the first attempt.
                                val api = accountApi
                                api?.a(phoneNumber, password, ticket, loginCallback)
                            }
                        }
                    )
                }
            }
        }

        val api = accountApi
        // The first attempt sends an empty ticket string.
        api?.a(phoneNumber, password, "", loginCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPhoneInput(): EditText? = phoneEditText

    /**
     * This screen has no captcha input field, so null is returned.
     */
    override fun getCaptchaInput(): EditText? = null

    override fun getProtocolTextView(): TextView? = agreementView
}
