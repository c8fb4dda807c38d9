/*
 * Runs phone-number login screens: it formats phone and code input as the user types, requests and
 * checks SMS codes, then saves the session and calls a register endpoint. Subclasses supply the
 * login type, the input views and initViews. initData must run before the send and verify methods,
 * since it creates accountApi and captchaVerifier. Each request method builds its network callback
 * once and keeps the latest request's phone, code and caller callback in fields, which the captcha
 * retry reads back. The loading animator and the popup toast with its dimming cover window are
 * further shared state, cleared in onDestroy.
 */
package com.edu.android.daliketang.account.activity

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.bytedance.router.g_2
import com.bytedance.sdk.account.d.a.f
import com.bytedance.sdk.account.d.a.h
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.activity2.ActivityStack
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.NetHelper
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.spannable.appendSpan
import com.edu.android.common.clickspan.BlockClickSpan
import com.edu.android.common.url.AgreementUrls
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.R
import com.edu.android.daliketang.account.api.IAccountRegisterApi
import com.edu.android.daliketang.account.cache.UserCacheHelper
import com.edu.android.daliketang.account.captcha.CaptchaController
import com.edu.android.daliketang.account.format.PhoneFormatter
import com.edu.android.daliketang.account.model.AccountSession
import com.edu.android.daliketang.account.widget.PositiveToastView
import com.google.gson.Gson
import com.ss.android.common.applog.AppLog
import belbevio.EcStudentV1RegisterRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

// ---- 登录类型常量 ----
private const val LOGIN_TYPE_NET_WHITE_DIAL = 13

/**
 * 登录页面基类 Fragment
 */
abstract class AccountBaseFragment : BaseFragment() {

    // ==================== 抽象属性 ====================

    /** 登录类型 */
    abstract fun getLoginType(): Int

    // ==================== 共用属性 ====================

    /** 验证码弹窗控制器 */
    var captchaVerifier: CaptchaController? = null
        /**
         * Created in initData. The response overrides that receive a captcha string show it, and
         * most of the others dismiss it.
         */
        private set

    /** 加载按钮的旋转动画 */
    private var loadingAnimator: ValueAnimator? = null
    /**
     * Collects the register subscriptions made by persistLoginState.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Bound to the main looper, so the toast show and dismiss tasks run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var toastPopup: PopupWindow? = null
    /**
     * Set by startLoading and cleared by cancelLoading; callers read it through isLoading.
     */
    private var loading = false
    /**
     * The button label saved by startLoading before it blanks the button. While it is empty,
     * cancelLoading leaves the button text unchanged.
     */
    private var buttonText: CharSequence = ""
    /**
     * Non-null only while the dimming view is attached through windowManager; removeCoverView
     * detaches it and resets this to null.
     */
    private var coverView: View? = null
    private var windowManager: WindowManager? = null
    /**
     * The phone of the latest accepted send request; the captcha retry passes it again.
     */
    private var sendPhone: String? = null
    private var sendCallback: CaptchaSendCallback? = null
    /**
     * Stripped phone and code of the latest verify request, reused by the captcha retry;
     * verifyPhone is also saved as the complete phone after login.
     */
    private var verifyPhone: String? = null
    private var verifyCaptcha: String? = null
    private var verifyCallback: SmsCodeCallback? = null
    /**
     * Eleven digits starting with 1: "13812345678" matches, "23812345678" does not.
     */
    private val phoneRegex = "^1\\d{10}$"

    // ==================== 共用回调 ====================

    /** 发送验证码网络回调 */
    var sendCodeCallback: com.bytedance.sdk.account.d.b.a.e? = null
        /**
         * Built on the first sendVerificationCode call and reused after that.
         */
        private set

    /** 验证验证码网络回调 */
    var verifyCodeCallback: com.bytedance.sdk.account.d.b.a.c_2? = null
        /**
         * Built on the first verifyCodeAndLogin call and reused, including by its own captcha
         * retry.
         */
        private set

    /** 账号登录 API */
    var accountApi: com.bytedance.sdk.account.api.e? = null
        /**
         * Null until initData runs; every call on it uses ?., so nothing is invoked before then.
         */
        private set

    /** 手机号输入监听器 */
    var phoneInputListener: PhoneTextWatcher? = null
        /**
         * Optional outside watcher. phoneWatcher forwards all three TextWatcher events to it
         * before doing its own formatting.
         */
        private set

    /** 验证码输入监听器 */
    var captchaInputListener: PhoneTextWatcher? = null
        /**
         * Optional outside watcher that receives every event seen by captchaWatcher.
         */
        private set

    // ==================== 共用工具方法 ====================

    /**
     * 获取手机号输入框
     */
    abstract fun getPhoneInput(): EditText?

    /**
     * 获取验证码输入框
     */
    abstract fun getCaptchaInput(): EditText?

    /**
     * 获取协议 TextView
     */
    abstract fun getProtocolTextView(): TextView?

    /**
     * 初始化视图和数据
     */
    abstract fun initViews()

    /**
     * 是否正在加载中
     */
    val isLoading: Boolean
        get() = loading

    /**
     * 初始化 Fragment 视图：设置协议文本
     */
    override fun initView() {
        // Does nothing if the subclass returns no protocol view.
        setupProtocolText(getProtocolTextView())
    }

    /**
     * 初始化数据：创建 API 实例和验证码控制器，调用抽象 initViews()
     */
    override fun initData(savedInstanceState: Bundle?) {
        // The API and the captcha controller are created before initViews, so subclass setup can
        // already use them.
        accountApi = com.bytedance.sdk.account.b.d.b(context)
        captchaVerifier = CaptchaController(getActivity())
        // 调用子类实现的 initViews() 完成 UI 初始化
        initViews()
    }

    /**
     * 开始加载动画：播放旋转动画，禁用按钮
     */
    fun startLoading(
        btnView: TextView,
        loadingView: View,
        listener: AnimatorListenerAdapter? = null
    ) {
        // Only the flag is set here; the button is disabled a few lines below, and cancelLoading
        // clears both.
        loading = true
        loadingView.visibility = View.VISIBLE
        buttonText = btnView.text
        btnView.text = ""
        btnView.isEnabled = false
        // Any earlier animator is stopped first, so two animators never rotate the view at once.
        loadingAnimator?.cancel()
        // Runs 0 to 1 over 1000 ms and repeats forever. A null interpolator gives linear timing,
        // so RotationUpdateListener turns the view one full turn per second at constant speed.
        loadingAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = null
            addUpdateListener(RotationUpdateListener(loadingView))
        }
        // The optional listener is attached to this new animator only.
        listener?.let { loadingAnimator?.addListener(it) }
        loadingAnimator?.start()
    }

    /**
     * 取消加载动画：停止旋转，恢复按钮
     * 两个参数都可以为 null
     */
    fun cancelLoading(
        btnView: TextView? = null,
        loadingView: View? = null
    ) {
        // Both views are optional so onDestroy can call this with neither; the animator is then
        // stopped without touching any view.
        loading = false
        loadingAnimator?.cancel()
        if (buttonText.isNotEmpty()) {
            btnView?.text = buttonText
        }
        btnView?.isEnabled = true
        loadingView?.visibility = View.INVISIBLE
    }

    /**
     * 发送验证码
     */
    fun sendVerificationCode(phone: String?, callback: CaptchaSendCallback) {
        // With no network the method returns at once, and the callback gets no onStart.
        if (!NetHelper.checkNetwork(true)) {
            return
        }

        // The network callback is built once and reused by every later request and by the captcha
        // retry. Responses go to the callback given on the latest call.
        if (sendCodeCallback == null) {
            sendCodeCallback = object : com.bytedance.sdk.account.d.b.a.e() {
                // Casts the general response to the typed form and handles it like the typed
                // override below it.
                override fun e(response: com.bytedance.sdk.account.api.a.b_2) {
                    @Suppress("UNCHECKED_CAST")
                    d(response as com.bytedance.sdk.account.api.a.d<h>)
                }

                override fun d(response: com.bytedance.sdk.account.api.a.d<h>) {
                    // Once the view is gone the response is dropped, and neither the dialog nor
                    // the caller is touched.
                    if (!isViewCreated) {
                        return
                    }
                    captchaVerifier?.dismiss()
                    sendCallback?.onSuccess(response)
                }

                override fun a(response: com.bytedance.sdk.account.api.a.d<h>, errno: Int) {
                    if (!isViewCreated) {
                        return
                    }
                    captchaVerifier?.dismiss()
                    ToastUtils.showToast(activity, response.f)
                    sendCallback?.onFailure(response, errno)
                }

                // Shows the captcha dialog with the given string. On verification it repeats the
                // first request's call, with verifyData in place of the empty string, so the
                // retry's responses come back through these same overrides.
                override fun a(response: com.bytedance.sdk.account.api.a.d<h>, captcha: String) {
                    if (!isViewCreated) {
                        return
                    }
                    // 显示验证码弹窗
                    captchaVerifier?.showCaptchaDialog(
                        captcha,
                        response.f,
                        getLoginType(),
                        object : CaptchaController.VerifyCallback {
                            override fun onVerified(verifyData: String) {
                                // 验证通过，重新发送验证码
                                accountApi?.a(sendPhone, verifyData, getLoginType(), sendCodeCallback)
                            }
                        }
                    )
                }
            }
        }

        // A rejected number only shows a toast. sendPhone and sendCallback keep the previous
        // request's values, and the caller gets no events.
        if (isValidPhone(phone)) {
            sendPhone = phone
            sendCallback = callback
            callback.onStart()
            // The empty second argument is the slot where the captcha retry passes verifyData.
            accountApi?.a(phone, "", getLoginType(), sendCodeCallback)
        } else {
            ToastUtils.showToast(context, "请输入正确手机号")
        }
    }

    /**
     * 验证验证码并登录
     */
    fun verifyCodeAndLogin(
        phone: String?,
        captcha: String?,
        callback: SmsCodeCallback?
    ) {
        if (!NetHelper.checkNetwork(true)) {
            return
        }

        // Stops quietly if the fragment has no activity.
        val activity = getActivity() ?: return
        KeyboardUtils.hideKeyboard(activity)

        val stripPhone = PhoneFormatter.removeSpaces(phone)
        val stripCaptcha = PhoneFormatter.stripSpaces(captcha)

        // An invalid phone or a code that is not 4 characters after removing spaces ends the call
        // silently, with no toast and no callback. For example, "12 34" becomes "1234" and passes.
        if (!isValidPhone(stripPhone)) {
            return
        }
        if (PhoneFormatter.stripSpaces(stripCaptcha).length != 4) {
            return
        }

        if (verifyCodeCallback == null) {
            verifyCodeCallback = object : com.bytedance.sdk.account.d.b.a.c_2() {
                // Casts the general response to the typed form and handles it like the typed
                // override below it.
                override fun e(response: com.bytedance.sdk.account.api.a.b_2) {
                    @Suppress("UNCHECKED_CAST")
                    d(response as com.bytedance.sdk.account.api.a.d<f>)
                }

                // If the response has no user info, or its a() is null, this returns without
                // telling verifyCallback anything.
                override fun d(response: com.bytedance.sdk.account.api.a.d<f>) {
                    captchaVerifier?.dismiss()

                    val data = response.j
                    val userInfo = data?.e
                    if (userInfo == null || userInfo.a() == null) {
                        return
                    }

                    // Parses the string form of the user info into an AccountSession, which
                    // supplies the id, session key and mobile used by persistLoginState.
                    val ttUserInfo = Gson().fromJson(
                        userInfo.b().toString(),
                        AccountSession::class.java
                    )
                    // The caller's onSuccess runs only after the register call succeeds. If it
                    // fails, onFailure is called with -1 instead of a server errno.
                    persistLoginState(
                        loginSuccessCallback = {
                            verifyCallback?.onSuccess(response)
                        },
                        loginFailCallback = {
                            verifyCallback?.onFailure(response, -1)
                        },
                        ttUserInfo = ttUserInfo,
                        completePhone = verifyPhone
                    )
                }

                // Shows the message from the response data only when it is non-empty, then passes
                // the errno on to the caller.
                override fun a(response: com.bytedance.sdk.account.api.a.d<f>, errno: Int) {
                    captchaVerifier?.dismiss()

                    val currentData = response.j
                    if (currentData != null && !TextUtils.isEmpty(currentData.h)) {
                        ToastUtils.showToast(getActivity(), currentData.h)
                    }

                    verifyCallback?.onFailure(response, errno)
                }

                // Repeats the login call with the stored phone and code, and with verifyData in
                // the third argument where the first request passed an empty string.
                override fun a(response: com.bytedance.sdk.account.api.a.d<f>, inputCaptcha: String) {
                    if (!isViewCreated) {
                        return
                    }

                    // 显示验证码弹窗
                    captchaVerifier?.showCaptchaDialog(
                        inputCaptcha,
                        response.f,
                        getLoginType(),
                        object : CaptchaController.VerifyCallback {
                            override fun onVerified(verifyData: String) {
                                // 验证通过，重新发起登录
                                accountApi?.a(
                                    verifyPhone,
                                    verifyCaptcha,
                                    verifyData,
                                    verifyCodeCallback
                                )
                            }
                        }
                    )
                }
            }
        }

        // 发起登录请求
        verifyPhone = stripPhone
        // Stored before the request starts, so the response overrides and the captcha retry read
        // this attempt's phone, code and callback.
        verifyCaptcha = stripCaptcha
        verifyCallback = callback
        callback?.onStart()
        accountApi?.a(stripPhone, stripCaptcha, "", verifyCodeCallback)
    }

    /**
     * 持久化登录状态
     */
    fun persistLoginState(
        loginSuccessCallback: () -> Unit,
        loginFailCallback: () -> Unit,
        ttUserInfo: AccountSession,
        completePhone: String?
    ) {
        // 检查用户是否变更
        val oldUserID = SpHelper.getUserSp(activity)
            .getString("user_id", "0")
        // Compared as strings against the stored "user_id", which defaults to "0" when none is
        // saved.
        val newUserID = "" + ttUserInfo.userId

        // A different user id clears the cached user info before the new values are written, so no
        // data carries over from the previous account.
        if (!TextUtils.equals(newUserID, oldUserID)) {
            // 清除旧用户信息
            UserCacheHelper.clearUserInfo()
        }

        // 保存会话信息
        AppLog.setUserId(ttUserInfo.userId)
        // The user id and session key go to AppLog before the preferences are written.
        AppLog.setSessionKey(ttUserInfo.sessionKey)

        // apply() writes these keys in the background. LogoutCallback later blanks several of the
        // same keys.
        SpHelper.getUserEditor(activity)
            .putString("user_id", newUserID)
            .putString("phone_key", ttUserInfo.mobile)
            .putString("complate_phone", completePhone)
            .putString("session_key", ttUserInfo.sessionKey)
            .apply()

        // 调用注册接口
        val disposable = IAccountRegisterApi.getApi().register(EcStudentV1RegisterRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LoginSuccessConsumer(loginSuccessCallback),
                object : Consumer<Throwable> {
                    // On a register error the caller is told first, then a toast shows, and then a
                    // logout runs whose LogoutCallback blanks the stored session fields.
                    override fun accept(throwable: Throwable) {
                        loginFailCallback()
                        ToastUtils.showToast(activity, "登录异常")
                        com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend::class.java)
                            .logout(LogoutCallback())
                    }
                }
            )

        // Kept in compositeDisposable alongside the other register subscriptions.
        compositeDisposable.add(disposable)
    }

    /**
     * 设置协议文本（用户协议、隐私政策）
     */
    private fun setupProtocolText(protocolTextView: TextView?) {
        if (protocolTextView == null) {
            return
        }

        val appendSpanColor = BaseApplication.getApplication()
            .resources.getColor(R.color.color_primary_2)

        val ssb = SpannableStringBuilder()
        val user_protocal = BaseApplication.getApplication().getString(
            com.edu.android.daliketang.account.R.string.account_user_protocal
        )
        // The user agreement span is appended first and the privacy policy span right after it,
        // each with its own click action and the primary colour.
        ssb.appendSpan(
            user_protocal,
            BlockClickSpan({ openUserAgreementPage() }, false, appendSpanColor),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacy_protocal = BaseApplication.getApplication().getString(
            com.edu.android.daliketang.account.R.string.account_privacy_protocal
        )
        ssb.appendSpan(
            privacy_protocal,
            BlockClickSpan({ openPrivacyPolicyPage() }, false, appendSpanColor),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        protocolTextView.text = ssb
        // A transparent highlight stops tapped spans from showing a coloured box.
        protocolTextView.highlightColor = getResources().getColor(android.R.color.transparent)
        // LinkMovementMethod sends taps in the text to its clickable spans.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * 验证手机号是否有效
     */
    fun isValidPhone(phone: String?): Boolean {
        // 特殊处理：登录类型为 13 时只校验非空
        if (getLoginType() == LOGIN_TYPE_NET_WHITE_DIAL) {
            // For this login type any non-empty string passes, even one with letters or spaces.
            return !(phone == null || phone.isEmpty())
        }

        if (phone == null || phone.isEmpty()) {
            return false
        }
        // All three checks must pass. " 13812345678" passes the digit and pattern checks after
        // trimming, but fails the length check on the untrimmed 12 characters.
        return TextUtils.isDigitsOnly(phone.trim()) &&
               phone.length == 11 &&
               Pattern.matches(phoneRegex, phone.trim { it <= ' ' })
    }

    /**
     * 打开用户协议页面
     */
    private fun openUserAgreementPage() {
        g_2.a(getActivity(), "//webview")
            .a("url", AgreementUrls.USER_AGREEMENT_URL)
            .a("title", "用户协议")
            .a()
    }

    /**
     * 打开隐私政策页面
     */
    private fun openPrivacyPolicyPage() {
        g_2.a(getActivity(), "//webview")
            .a("url", AgreementUrls.PRIVACY_AGREEMENT_URL)
            .a("title", "隐私政策")
            .a()
    }

    /**
     * 绑定手机号输入监听器
     */
    fun bindPhoneInputListener(editText: EditText, listener: PhoneTextWatcher?) {
        // Only the listener is stored here; phoneWatcher is what gets attached, so the field is
        // still formatted when the listener is null.
        phoneInputListener = listener
        editText.addTextChangedListener(phoneWatcher)
    }

    /**
     * 绑定验证码输入监听器
     */
    fun bindCaptchaInputListener(editText: EditText, listener: PhoneTextWatcher?) {
        captchaInputListener = listener
        editText.addTextChangedListener(captchaWatcher)
    }

    // ==================== 手机号文本变化监听器实现 ====================

    /**
     * 手机号文本变化监听器
     */
    private val phoneWatcher = object : TextWatcher {
        // True when the current single-character deletion removes the space just before the
        // cursor. It is set in beforeTextChanged, read in onTextChanged and reset there.
        private var delBlank = false

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            phoneInputListener?.beforeTextChanged(s, start, count, after)
            delBlank = false
            // 判断是否删除空格
            getPhoneInput()?.let {
                // One character removed with nothing inserted, and the cursor is past index 1. The
                // character just before the cursor is then tested for a space.
                if (count - after == 1 && it.selectionEnd > 1) {
                    val shouldDeleteSpace = s.subSequence(
                        it.selectionEnd - 1,
                        it.selectionEnd
                    ).toString() == " "
                    if (shouldDeleteSpace) {
                        delBlank = true
                    }
                }
            }
        }

        // Parameters follow TextWatcher's order, so count here is how many characters were
        // replaced and after is how many were inserted. count > after therefore means a deletion.
        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            phoneInputListener?.onTextChanged(s, start, count, after)
            if (after != count) {
                var text = s.toString()
                // Deleting a space also deletes the digit before it. For example, s = "1381234"
                // with start 3 becomes "13" + "1234" = "131234".
                val removeBlank = delBlank && start >= 1
                // 如果删除空格，删除前一个字符
                if (removeBlank) {
                    text = text.substring(0, start - 1) + text.substring(start)
                }

                val stripPhone = PhoneFormatter.removeSpaces(text)
                val formattedPhone = PhoneFormatter.formatPhoneNumber(stripPhone)

                // On deletion the text is rewritten only when a space sits just before the change
                // or a space was removed. The cursor then moves one place left, clamped to 0
                // through the formatted length.
                if (count > after) {
                    // 删除字符
                    if (text.isNotEmpty() && start > 0 && text[start - 1] == ' ' || removeBlank) {
                        // 删除空格后需要重新格式化
                        getPhoneInput()?.let { phoneInput ->
                            val newSelection = (phoneInput.selectionStart - 1)
                                .coerceAtLeast(0)
                                .coerceAtMost(formattedPhone.length)
                            // setText fires this watcher again. The nested pass sees the already
                            // formatted text, so its setText branches are skipped.
                            phoneInput.setText(formattedPhone)
                            try {
                                phoneInput.setSelection(newSelection)
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else {
                    // 添加字符
                    if (formattedPhone != text) {
                        // Keeps the cursor after the same number of digits. The non-space
                        // characters before the cursor are counted, then the formatted text is
                        // walked until as many non-spaces have passed. For example, with 4 digits
                        // before the cursor and formatted text "138 1", the cursor lands at 5.
                        getPhoneInput()?.let { phoneInput ->
                            val position = phoneInput.selectionStart
                            // 光标前的非空白字符数
                            val charsBefore = text.substring(0, position)
                                .filter { !it.isWhitespace() }
                                .length

                            // 在格式化后的文本中找到相同字符数对应的光标位置
                            var selectionEnd = 0
                            var counted = 0
                            for (ch in formattedPhone) {
                                if (counted < charsBefore) {
                                    if (ch != ' ') {
                                        counted++
                                    }
                                    selectionEnd++
                                }
                            }

                            val newSelection = selectionEnd
                                .coerceAtLeast(0)
                                .coerceAtMost(formattedPhone.length)
                            phoneInput.setText(formattedPhone)
                            try {
                                phoneInput.setSelection(newSelection)
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        // 格式化后文本相同，检查手机号是否有效
                        // 手机号长度小于 11 不验证
                        if (stripPhone.length == 11 && !isValidPhone(stripPhone)) {
                            // Only an already formatted 11-digit number is checked, so there is no
                            // warning while the number is still being typed.
                            ToastUtils.showToast(activity, "手机号格式非法")
                        }
                    }
                }
            }
            // Reset on every change, so a stale flag never affects the next edit.
            delBlank = false
        }

        override fun afterTextChanged(s: Editable) {
            phoneInputListener?.afterTextChanged(s)
        }
    }

    // ==================== 验证码文本变化监听器实现 ====================

    /**
     * 验证码文本变化监听器
     */
    private val captchaWatcher = object : TextWatcher {
        // Same role as in phoneWatcher, for the code field.
        private var delBlank = false

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            captchaInputListener?.beforeTextChanged(s, start, count, after)
            delBlank = false
            // 判断是否删除空格
            getCaptchaInput()?.let {
                if (count - after == 1 && it.selectionEnd > 1) {
                    val shouldDeleteSpace = s.subSequence(
                        it.selectionEnd - 1,
                        it.selectionEnd
                    ).toString() == " "
                    if (shouldDeleteSpace) {
                        delBlank = true
                    }
                }
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            captchaInputListener?.onTextChanged(s, start, count, after)
            if (after != count) {
                var text = s.toString()
                // 如果删除空格，删除前一个字符
                if (delBlank && start >= 1) {
                    text = text.substring(0, start - 1) + text.substring(start)
                }

                // 纯输入时设置手机号输入框的光标位置
                if (count == 0) {
                    try {
                        getPhoneInput()?.setSelection(text.length)
                    } catch (e: Exception) {
                    }
                }

                // The code is reformatted from its digits alone, whatever spaces the user typed.
                val stripped = PhoneFormatter.stripSpaces(text)
                val formatted = PhoneFormatter.formatSpacedDigits(stripped)

                if (formatted != text) {
                    getCaptchaInput()?.let { captchaInput ->
                        val targetPosition = captchaInput.selectionStart + (formatted.length - s.length)
                        val newSelection = targetPosition.coerceAtLeast(0).coerceAtMost(formatted.length)
                        captchaInput.setText(formatted)
                        try {
                            captchaInput.setSelection(newSelection)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            delBlank = false
        }

        override fun afterTextChanged(s: Editable) {
            captchaInputListener?.afterTextChanged(s)
        }
    }

    /**
     * cancelLoading gets no views here, so it only stops the animator and clears the loading flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理资源
        captchaVerifier?.dismiss()
        cancelLoading()
        dismissToast()
    }

    /**
     * 清理 Toast 资源
     */
    private fun dismissToast() {
        // Any exception is swallowed, and the popup reference is cleared whether or not the popup
        // was showing.
        try {
            if (toastPopup != null && toastPopup?.isShowing == true) {
                toastPopup?.dismiss()
                handler.removeCallbacks(dismissToastRunnable)
            }
            toastPopup = null
        } catch (e: Exception) {
        }
    }

    /**
     * Toast 关闭任务
     */
    private val dismissToastRunnable = object : Runnable {
        // Called through the handler and also directly by showToast's 2500 ms task.
        override fun run() {
            try {
                if (toastPopup != null && toastPopup?.isShowing == true) {
                    toastPopup?.dismiss()
                }
                toastPopup = null
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 显示覆盖层视图
     */
    private fun showCoverView() {
        // Removes any existing cover first, so only one dimming view is attached at a time.
        removeCoverView()
        // If the context or service is missing, windowManager is null and addView below is skipped
        // through ?.
        windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT
        layoutParams.format = PixelFormat.TRANSLUCENT
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        layoutParams.windowAnimations = android.R.style.Animation_Toast

        coverView = View(context)
        coverView?.apply {
            // Semi-transparent black: alpha 0x7f over a black RGB.
            setBackgroundColor(0x7f000000.toInt())
            fitsSystemWindows = false
            windowManager?.addView(this, layoutParams)
        }
    }

    /**
     * 移除覆盖层视图
     */
    private fun removeCoverView() {
        coverView?.let {
            // Detached at once rather than on the next frame; the reference is cleared so a second
            // call does nothing.
            windowManager?.removeViewImmediate(it)
            coverView = null
        }
    }

    /**
     * 显示自定义 Toast
     */
    fun showToast(message: String) {
        // 只在有 Activity 的情况下才显示覆盖层
        val currentActivity = ActivityStack.getTopActivity()
        // With no live top activity there is nothing to anchor the popup to, so the plain toast is
        // used.
        if (currentActivity == null || currentActivity.isDestroyed || currentActivity.isFinishing) {
            // 如果没有 Activity，直接使用系统 Toast
            ToastUtils.showToast(activity, message)
            return
        }

        // 下面为真正展示部分
        try {
            // A toast still showing is dismissed, and its pending dismissal is cancelled before
            // the new one is built.
            if (toastPopup != null && toastPopup?.isShowing == true) {
                toastPopup?.dismiss()
                handler.removeCallbacks(dismissToastRunnable)
            }

            val contentView = PositiveToastView(context)
            contentView.setToastContent(message)
            contentView.setBackground(
                getResources().getDrawable(R.drawable.coomon_dialog_bg_with_corner)
            )

            // -2 is WRAP_CONTENT for both width and height.
            toastPopup = PopupWindow(contentView, -2, -2)
            toastPopup?.setAnimationStyle(R.style.positive_toast_anim)
            toastPopup?.setFocusable(false)
            toastPopup?.setBackgroundDrawable(ColorDrawable(0))
            toastPopup?.setOutsideTouchable(false)

            showCoverView()

            toastPopup?.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.coomon_dialog_bg_with_corner)
            )
            toastPopup?.showAtLocation(
                currentActivity.window.decorView,
                Gravity.CENTER,
                0,
                0
            )

            // The view's animation starts 10 ms after the popup is shown.
            handler.postDelayed(ToastDismissTask(contentView), 10L)
            // After 2500 ms the cover is removed, the animation stopped and the popup dismissed.
            handler.postDelayed(
                object : Runnable {
                    override fun run() {
                        removeCoverView()
                        contentView.stopAnimation()
                        dismissToastRunnable.run()
                    }
                },
                2500L
            )
        } catch (e: Throwable) {
            // toast 出现异常，使用系统 toast
            ToastUtils.showToast(activity, message)
        }
    }
}
