/*
 * Password-recovery screen where the user sets a new password and then gets signed in. initData
 * reads "phoneNum" and "ticket" from the arguments and sets the starting view state. A text
 * watcher refreshes the text size, the confirm button and the visibility toggle after every edit.
 * On confirm, submit sends the password and ticket through accountApi.a with one shared callback
 * object. On success that callback stores the returned session, on failure it shows a message, and
 * on a captcha request it opens the captcha dialog and resends.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.account.api.a.b_2
import com.bytedance.sdk.account.api.b.c_2
import com.bytedance.sdk.account.api.d.e
import com.edu.android.common.click.NetHelper
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.utils.AlphanumericValidator
import com.edu.android.animation.KeyboardUtils
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.captcha.CaptchaController
import com.edu.android.daliketang.account.model.AccountSession
import com.google.gson.Gson

class PasswordRecoverInputNewPasswordFragment : AccountBaseFragment() {
    private var userAgreementView: TextView? = null
    private var passwordInput: EditText? = null
    private var passwordToggle: ImageView? = null
    private var confirmButton: View? = null
    private var rootView: View? = null
    private var phoneNumber: String? = null
    private var ticket: String? = null
    /**
     * False means the field is masked; each tap on change_password_state flips it.
     */
    private var passwordVisible = false // default to password
    /**
     * Built on the first submit and reused for later submits and for the resend after a captcha.
     */
    private var recoverCallback: c_2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_password_recover_input_new_password_fragment, container, false)
        userAgreementView = view.findViewById(R.id.user_and_privacy_agreement)
        passwordToggle = view.findViewById(R.id.change_password_state)
        passwordInput = view.findViewById(R.id.new_password_edit_text)
        confirmButton = view.findViewById(R.id.confirm_btn)
        rootView = view
        return view
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        phoneNumber = arguments?.getString("phoneNum")
        ticket = arguments?.getString("ticket")
        // Stays disabled until refreshButtonState finds at least 6 characters.
        confirmButton?.isEnabled = false
        refreshTextSize()
        refreshButtonState()
        refreshPasswordVisibility()
        refreshClearIcon()
    }

    private fun refreshTextSize() {
        // Uses size 16 while the field is empty and 24 once it holds any character.
        if (passwordInput?.text.isNullOrEmpty()) {
            passwordInput?.textSize = 16F
        } else {
            passwordInput?.textSize = 24F
        }
    }

    private fun refreshPasswordVisibility() {
        // The selection is read before inputType changes and put back afterwards, so the cursor
        // stays where the user left it.
        val oldOffsetStart = passwordInput?.selectionStart
        val oldOffsetEnd = passwordInput?.selectionEnd
        if (passwordVisible) {
            passwordToggle?.setImageResource(R.drawable.account_password_visible)
            passwordInput?.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            passwordToggle?.setImageResource(R.drawable.account_password_invisible)
            passwordInput?.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        if (oldOffsetStart != null && oldOffsetEnd != null) {
            passwordInput?.setSelection(oldOffsetStart, oldOffsetEnd)
        }
        // Runs on every visibility toggle and replaces the filters installed in initViews with
        // LetterOrDigitFilter, keeping the same 12-character cap.
        val filters: Array<InputFilter> = arrayOf(LetterOrDigitFilter, InputFilter.LengthFilter(12))
        passwordInput?.filters = filters
    }

    override fun initViews() {
        val listener = View.OnClickListener { v ->
            if (isLoading) {
                return@OnClickListener
            }
            when (v.id) {
                R.id.confirm_btn -> {
                    // This also checks for non-empty text, although the button is only enabled at
                    // 6 or more characters.
                    if (!TextUtils.isEmpty(passwordInput?.text.toString())) {
                        submit()
                    }
                }

                R.id.change_password_state -> {
                    passwordVisible = !passwordVisible
                    refreshPasswordVisibility()
                }
            }
        }
        // An empty source means a deletion, and returning "" lets it through. A chunk that fails
        // the alphanumeric check is dropped whole and a toast is shown. Otherwise the chunk is
        // kept.
        val filter = InputFilter { source, _, _, _, _, _ ->
            source?.run {
                if (isEmpty()) {
                    return@run ""
                }
                if (!AlphanumericValidator.isAlphanumeric(source)) {
                    ToastUtils.show(activity, "密码含非法字符")
                    return@run ""
                }
                source
            } ?: ""

        }
        // The length cap runs after the character check: pasting 15 alphanumeric characters keeps
        // the first 12.
        passwordInput?.filters = arrayOf(filter, InputFilter.LengthFilter(12))
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Keeps the text size, button state and toggle visibility in step with each edit.
            override fun afterTextChanged(s: Editable) {
                refreshTextSize()
                refreshButtonState()
                refreshClearIcon()
            }
        })
        passwordToggle?.setOnClickListener(listener)
        confirmButton?.setOnClickListener(listener)
        // Tapping the background outside the input hides the keyboard.
        rootView?.setOnClickListener {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    override fun getProtocolTextView(): TextView? {
        return userAgreementView
    }

    /**
     * No phone or captcha input is handed to the base class from this screen.
     */
    override fun getPhoneInput(): EditText? {
        return null
    }

    override fun getCaptchaInput(): EditText? {
        return null
    }

    /**
     * The same value is passed to showCaptchaDialog.
     */
    override fun getLoginType(): Int {
        return 6
    }

    private fun refreshButtonState() {
        if (activity != null) {
            val password = passwordInput?.text
            // With the 12-character cap, valid lengths are 6 to 12. For example, 5 characters
            // leave the button disabled at alpha 0.5, and 6 enable it at full alpha.
            val valid = !password.isNullOrEmpty() && password.length >= 6
            confirmButton?.isEnabled = valid
            confirmButton?.alpha = if (valid) 1f else 0.5f
        }
    }

    private fun refreshClearIcon() {
        if (activity != null) {
            val len = passwordInput?.text?.length ?: 0
            // The visibility toggle is hidden while there is nothing to show.
            passwordToggle?.visibility = if (len <= 0) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun submit() {
        // The network and phone checks run before startLoading, so an early return leaves the
        // button usable.
        if (!NetHelper.checkNetwork(true)) {
            return
        }
        KeyboardUtils.hideKeyboard(activity)
        if (!isValidPhone(phoneNumber ?: "")) {
            return
        }
        // The button and its spinner are swapped here; the failure and captcha paths, and the
        // persistLoginState callbacks, reverse this with cancelLoading.
        startLoading(
            requireView().findViewById<TextView>(R.id.confirm_btn)!!,
            requireView().findViewById<View>(R.id.confirm_btn_loading)!!
        )
        if (recoverCallback == null) {
            recoverCallback = object : c_2() {
                // Casts the generic response to e and hands it to the success handler below.
                override fun e(response: b_2?) {
                    a(response as e?)
                }

                fun a(result: e?) {

                    EcTeaUtils.buttonClick("find_password_page", "login", "success")
                    // The session is parsed from j.b() into AccountSession and persisted only when
                    // j and j.a() are both non-null. The activity is finished in either case.
                    if (result?.j != null && result.j?.a() != null) {
                        val accountSessionData = Gson().fromJson(
                            result.j.b().toString(),
                            AccountSession::class.java
                        )
                        persistLoginState({
                            captchaVerifier?.dismiss()
                            cancelLoading(view?.findViewById(R.id.confirm_btn), view?.findViewById(R.id.confirm_btn_loading))
                        }, {
                            captchaVerifier?.dismiss()
                            cancelLoading(view?.findViewById(R.id.confirm_btn), view?.findViewById(R.id.confirm_btn_loading))
                        }, accountSessionData, phoneNumber)
                    }
                    activity?.finish()
                }

                // On failure, the result is logged with its f message, any captcha dialog is
                // closed and loading stops. A toast appears only when f is non-empty.
                override fun a(result: e?, errorCode: Int) {
                    EcTeaUtils.buttonClick("find_password_page", "login", "fail ${result?.f}")
                    captchaVerifier?.dismiss()
                    cancelLoading(view?.findViewById(R.id.confirm_btn), view?.findViewById(R.id.confirm_btn_loading))
                    if (!TextUtils.isEmpty(result?.f)) {
                        ToastUtils.show(activity,result?.f)
                    }
                }

                // On a captcha request, nothing happens if the view is no longer created.
                // Otherwise loading stops so the dialog can take over.
                override fun a(result: e?, captcha: String) {
                    if (!isViewCreated) {
                        return
                    }
                    cancelLoading(view?.findViewById(R.id.confirm_btn), view?.findViewById(R.id.confirm_btn_loading))
                    captchaVerifier?.showCaptchaDialog(captcha, result?.f, getLoginType(), object : CaptchaController.VerifyCallback {
                        override fun onVerified(ticket: String) {
                            // Resends the current password with the same callback. The qualified
                            // this picks the fragment's recovery ticket, not the onVerified
                            // parameter of the same name.
                            accountApi?.a(
                                passwordInput?.text.toString(),
                                this@PasswordRecoverInputNewPasswordFragment.ticket,
                                recoverCallback
                            )
                        }
                    })
                }
            }
        }
        // Sends the request with the stored ticket; the result arrives in recoverCallback.
        accountApi?.a(passwordInput?.text.toString(), ticket, recoverCallback)
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
