/*
 * Runs the second step of an SMS login, where the user types the code sent to the phone number
 * passed in the "phoneNum" argument. initData starts a 60-second resend countdown, and the text
 * watcher set up in initViews submits automatically once 4 non-space characters are typed.
 * submitLogin and the resend callback coordinate through the countdown4send, loginFailed and
 * animStarted flags, which drive button state and the error colour. Views used during loading come
 * from findViewCached, whose cache is cleared in onDestroyView.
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
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.d.a.f
import com.bytedance.sdk.account.d.a.h
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.format.PhoneFormatter

/**
 * 输入验证码界面
 *
 */
class MsgLoginInputCaptchaFragment : AccountBaseFragment() {

    private var agreementTextView: TextView? = null
    private var captchaEditText: EditText? = null
    private var captchaButton: TextView? = null
    private var loginButton: View? = null
    private var tipView: TextView? = null
    private var captchaSplitLine: View? = null
    private var rootView: View? = null

    /**
     * True while the resend timer runs; refreshCaptchaButton disables the resend button from this
     * flag alone.
     */
    private var countdown4send: Boolean = false
    /**
     * Replaced on every startCountDown, so cancelCountDown only stops the most recent timer.
     */
    private var countDownTimer: CountDownTimer? = null
    private var phoneNumber: String? = null

    /**
     * 是否登陆失败
     */
    private var loginFailed: Boolean = false

    /**
     * 登陆动画是否开始
     */
    private var animStarted: Boolean = false

    /**
     * Used only to post the delayed keyboard runnable; any message sent to it reaches
     * NoOpMessageHandler and is ignored.
     */
    private val handler = WeakHandler(NoOpMessageHandler.instance)

    private class NoOpMessageHandler : WeakHandler.IHandler {
        companion object {
            /**
             * One shared instance serves every fragment, since it holds no state.
             */
            internal val instance = NoOpMessageHandler()
        }

        override fun handleMsg(msg: Message?) {
            // no op
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views are kept in fields because initViews and the timer callbacks run later;
        // rootView is kept so a tap on the background can hide the keyboard.
        val rootView = inflater.inflate(
            R.layout.account_msg_login_input_captcha_fragment, container, false
        )
        agreementTextView = rootView.findViewById<TextView>(R.id.user_and_privacy_agreement)
        captchaButton = rootView.findViewById(R.id.get_captcha_btn)
        loginButton = rootView.findViewById(R.id.login_btn)
        captchaEditText = rootView.findViewById(R.id.captcha_edit_text)
        captchaSplitLine = rootView.findViewById(R.id.captcha_split_line)
        tipView = rootView.findViewById(R.id.tip)
        this.rootView = rootView
        return rootView
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // 获取到电话
        phoneNumber = arguments?.getString("phoneNum")

        // The tip says the code was already sent, and the countdown starts at once, so resend
        // stays blocked for the first 60 seconds on this screen.
        tipView?.text = "验证码已发送至手机 ${PhoneFormatter.formatPhoneNumber(phoneNumber)}"

        // Login stays disabled until updateSubmitButton sees exactly 4 characters and a valid
        // phone.
        loginButton?.isEnabled = false
        countdown4send = true
        startCountDown()

        updateEditTextSize()
        refreshCaptchaButton()
        updateSubmitButton()
    }

    /**
     * Uses the smaller 16 size while the field is empty and 24 once it holds any text.
     */
    private fun updateEditTextSize() {
        if (captchaEditText?.text.isNullOrEmpty()) {
            captchaEditText?.textSize = 16.0f
        } else {
            captchaEditText?.textSize = 24.0f
        }
    }

    private fun refreshCaptchaButton() {
        captchaButton?.isEnabled = !countdown4send
    }

    private fun startCountDown() {
        // Both callbacks check viewCreated because the timer is cancelled only in onDestroy, so
        // ticks can arrive after the view is gone.
        countDownTimer = object : CountDownTimer(DURATION, INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                if (!viewCreated) {
                    return
                }

                // 不可点击，显示
                countdown4send = true
                refreshCaptchaButton()
                // Integer division gives whole seconds, for example 59400 ms left shows 59.
                captchaButton?.text =
                    String.format(
                        getString(R.string.account_retry_captcha_timer),
                        millisUntilFinished / 1000
                    )
                captchaButton?.setTextColor(resources.getColor(R.color.color_font_2))
            }

            // When the timer ends, clearing countdown4send re-enables resend and switches the
            // label and colour back.
            override fun onFinish() {
                if (!viewCreated) {
                    return
                }

                // 可重新点击
                countdown4send = false
                refreshCaptchaButton()
                captchaButton?.text = getString(R.string.account_retry_captcha)
                captchaButton?.setTextColor(resources.getColor(R.color.color_primary_2))
            }
        }
        countDownTimer?.start()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    override fun initViews() {
        // Both buttons share this listener, and every click is dropped while isLoading is true, so
        // a resend and a login cannot overlap.
        val realClickListener = View.OnClickListener { view ->
            if (isLoading) {
                // 正在登陆中，原则上，登陆互斥，面板上所有结果类操作都应该拒绝
                return@OnClickListener
            }

            when (view.id) {
                R.id.login_btn -> {
                    submitLogin()
                }
                R.id.get_captcha_btn -> {
                    sendVerificationCode(phoneNumber,
                        object : CaptchaSendCallback {
                            override fun onStart() {
                                // Clearing the text fires afterTextChanged with length 0, which
                                // also removes a failure style left from a previous attempt.
                                captchaEditText?.setText("")
                                captchaEditText?.requestFocus()
                                // The old timer stops here, so it cannot finish mid-request and
                                // re-enable resend.
                                cancelCountDown()
                            }

                            // Only a successful send restarts the countdown; onFailure leaves the
                            // old timer cancelled and the flags unchanged.
                            override fun onSuccess(response: d<h>) {
                                countdown4send = true
                                startCountDown()
                                refreshCaptchaButton()
                                // The keyboard opens 50 ms later, after the focus request above.
                                handler.postDelayed({
                                    KeyboardUtils.showKeyboard(
                                        activity,
                                        captchaEditText
                                    )
                                }, 50)
                            }

                            override fun onFailure(
                                response: d<h>,
                                code: Int
                            ) {

                            }
                        })
                }
            }
        }

        // 验证码输入框
        captchaEditText?.let {
            bindCaptchaInputListener(
                it,
                object : PhoneTextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    // Spaces are removed before counting, so "12 34" counts as 4 and submits.
                    override fun afterTextChanged(s: Editable) {
                        var strLen = 0

                        if (!TextUtils.isEmpty(s)) {
                            val noSpaceStr = PhoneFormatter.stripSpaces(s.toString())
                            strLen = noSpaceStr.length
                        }

                        // Under 4 characters, the normal style is restored only once after a
                        // failure, because loginFailed is cleared here.
                        if (strLen < 4) {
                            if (loginFailed) {
                                loginFailed = false
                                applyNormalStyleToViews()
                            }
                        } else {
                            // Any length of 4 or more calls submitLogin on every edit; animStarted
                            // stops extra requests while one is in flight.
                            submitLogin()
                        }
                        updateEditTextSize()
                        refreshCaptchaButton()
                        updateSubmitButton()
                    }
                })
        }

        // 点击获取验证码按钮
        captchaButton?.setOnClickListener(realClickListener)
        loginButton?.setOnClickListener(realClickListener)
        // Tapping anywhere outside the inputs hides the keyboard.
        rootView?.setOnClickListener {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    /**
     * Reached from the login button and from auto-submit; the animStarted guard allows one request
     * at a time.
     */
    private fun submitLogin() {
        if (animStarted) {
            return
        }

        // The code is sent as the raw field text, not the space-stripped string used for the
        // length checks.
        verifyCodeAndLogin(
            phoneNumber,
            captchaEditText?.text.toString(),
            object : SmsCodeCallback {
                override fun onStart() {
                    animStarted = true
                    // These casts are non-null, so they require that the fragment view exists and
                    // contains both views when the request starts.
                    startLoading(
                        this@MsgLoginInputCaptchaFragment.findViewCached(R.id.login_btn) as MediumTextView,
                        this@MsgLoginInputCaptchaFragment.findViewCached(R.id.login_btn_loading) as ImageView
                    )
                }

                override fun onSuccess(response: d<f>) {
                    EcTeaUtils.buttonClick("code_login_page", "login", "success")
                    // animStarted is reset before loading is cancelled, so a later submit is
                    // allowed again.
                    animStarted = false
                    cancelLoading(findViewCached(R.id.login_btn) as MediumTextView?,
                        findViewCached(R.id.login_btn_loading) as ImageView?)
                    activity?.finish()
                }

                override fun onFailure(response: d<f>, code: Int) {
                    EcTeaUtils.buttonClick("code_login_page", "login", "fail ${response.f}")
                    animStarted = false
                    // loginFailed lets the next edit below 4 characters restore the normal
                    // colours.
                    loginFailed = true
                    // The error colour is applied only while the view exists, since the callback
                    // can arrive after it is destroyed.
                    if (isViewCreated) {
                        applyActiveStyle()
                    }
                    cancelLoading(findViewCached(R.id.login_btn) as MediumTextView?,
                        findViewCached(R.id.login_btn_loading) as ImageView?)
                }
            }
        )
    }

    /**
     * The phone number comes from the arguments, so this screen has no phone field.
     */
    final override fun getPhoneInput(): EditText? = null

    final override fun getCaptchaInput() = captchaEditText

    final override fun getProtocolTextView(): TextView? {
        return agreementTextView
    }

    private fun updateSubmitButton() {
        // This can run from the text watcher, so it returns early once the fragment is detached.
        if (activity == null) {
            return
        }

        var enable = false
        val noSpaceStr = PhoneFormatter.stripSpaces(captchaEditText?.text.toString())
        // 验证码长度为4且手机号有效时才可提交
        if (noSpaceStr.length == 4) {
            // A missing phone number is checked as an empty string.
            if (isValidPhone(phoneNumber ?: "")) {
                enable = true
            }
        }

        loginButton?.isEnabled = enable
        loginButton?.alpha = if (enable) 1.0f else 0.5f
    }

    /**
     * The highlight colour on the line and the text marks a failed login.
     */
    private fun applyActiveStyle() {
        captchaSplitLine?.setBackgroundColor(resources.getColor(R.color.primary_color_c1))
        captchaEditText?.setTextColor(resources.getColor(R.color.primary_color_c1))
    }

    private fun applyNormalStyleToViews() {
        captchaSplitLine?.setBackgroundColor(resources.getColor(R.color.line_color_l0))
        captchaEditText?.setTextColor(resources.getColor(R.color.font_color_f0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is stopped only here; until then, the viewCreated checks keep its callbacks
        // from touching views.
        cancelCountDown()
    }

    /**
     * Created lazily and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A cached null is looked up again; when the fragment has no view, null is returned and
        // nothing is cached.
        var view = viewCache!![id]
        if (null == view) {
            view = this@MsgLoginInputCaptchaFragment.view?:return null
            view = view.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun getLoginType(): Int = 24

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps views from a destroyed layout from being returned after the
        // view is recreated.
        clearViewCache()
    }

    companion object {
        /**
         * 60 seconds of countdown, updated once per second.
         */
        private const val DURATION = (60 * 1000).toLong()
        private const val INTERVAL = (1 * 1000).toLong()
    }
}
