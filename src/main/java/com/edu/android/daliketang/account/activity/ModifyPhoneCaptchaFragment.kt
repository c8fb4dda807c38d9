/*
 * Handles the captcha step of changing the phone number. It reads the new number from the activity
 * intent, starts a 60-second resend countdown at once, and watches the code field so that four or
 * more digits submit on their own. The countingDown flag is shared by the timer, the resend
 * callbacks and refreshGetCodeButton, which enables the resend button only while the flag is
 * false. The submitting flag stops submitChange from sending again until one of its callbacks
 * clears it, and isLoading blocks both buttons while it is set. onCreateView must run before
 * initData and initViews, because they use the views it looks up.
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
import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.d.a.h
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.module.depend.ActivityGroupFinisher
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.EventReporter
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.format.PhoneFormatter

/**
 * 更换手机号：输入验证码页面
 *
 */
class ModifyPhoneCaptchaFragment : AccountBaseFragment() {

    /**
     * Its handleMsg ignores every message, because weakHandler is only used to post a delayed
     * runnable.
     */
    private object ModifyPhoneCaptchaNoOpHandler : WeakHandler.IHandler {
        override fun handleMsg(message: Message) {}
    }

    private var tipsHolder: TextView? = null
    /**
     * 本页面没有手机号输入框
     */
    override fun getPhoneInput(): EditText?{
        return null
    }

    /**
     * 验证码输入框
     */
    override fun getCaptchaInput(): EditText? {
        return codeInput
    }

    override fun getProtocolTextView(): TextView? {
        return tipsHolder
    }

    /**
     * 根布局
     */
    private var rootView: View? = null
    /**
     * 验证码,输入框
     */
    private var codeInput: EditText? = null
    /**
     * "获取验证码" 按钮
     */
    private var codeView: TextView? = null
    /**
     * 确认修改按钮
     */
    private var submitButton: View? = null


    private var splitLine: View? = null
    private var tipsView: TextView? = null

    //手机号字符串
    private var newPhone: String? = null

    private val weakHandler = WeakHandler(ModifyPhoneCaptchaNoOpHandler)

    override fun getLoginType(): Int {
        return 24
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_motify_phone_edit_code_fragment, container, false)
        codeView = view.findViewById(R.id.get_code)
        submitButton = view.findViewById(R.id.motify_btn)
        codeInput = view.findViewById(R.id.edit_code)
        splitLine = view.findViewById(R.id.line_split_view)
        tipsView = view.findViewById(R.id.get_code_tips)
        rootView = view
        return view
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val activity = activity
        // This is null when there is no activity or no "new_phone" extra, and the tip text then
        // shows "null".
        newPhone = activity?.intent?.getStringExtra("new_phone")

        tipsView?.let {
            it.text = String.format("已向%s发送验证码", newPhone)
        }

        submitButton?.let {
            it.isEnabled = false
        }
        // The flag is set before the timer starts, so refreshGetCodeButton keeps resend disabled
        // from the first frame.
        countingDown = true
        startCountDown()
        updateInputTextSize()
        refreshGetCodeButton()
        updateSubmitState()
    }



    /**
     * The field uses 16 while empty and 24 once it holds any character, including spaces.
     */
    private fun updateInputTextSize() {
        val text = codeInput?.text
        if (text.isNullOrEmpty()) {
            codeInput?.textSize = 16F
        } else {
            codeInput?.textSize = 24F
        }
    }

    private var countingDown = false


    private var countDownTimer: CountDownTimer? = null

    /**
     * 刷新获取captcha按钮
     */

    private fun refreshGetCodeButton() {
        codeView?.let {
            it.isEnabled = !countingDown
        }
    }

    /**
     * 验证码开始计时
     */
    private fun startCountDown() {
        // The timer ticks every second for 60 seconds. For example, with 42,300 ms left, 42300 /
        // 1000 gives 42 for the retry label. Both callbacks return early once isViewCreated is
        // false, so they leave the views alone.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                if (!isViewCreated) {
                    return
                }

                countingDown = true
                refreshGetCodeButton()

                codeView?.let {
                    it.text = String.format(getString(R.string.account_retry_captcha_timer), millisUntilFinished / 1000)
                }
                codeView?.setTextColor(resources.getColor(R.color.color_font_2))
            }

            override fun onFinish() {
                if (!isViewCreated) {
                    return
                }

                countingDown = false
                refreshGetCodeButton()
                codeView?.let {
                    it.text = getString(R.string.account_retry_captcha)
                }
                codeView?.setTextColor(resources.getColor(R.color.color_primary_2))
            }
        }
        // The earlier timer is not cancelled here, so the resend path calls cancelCountDown in
        // onStart before it calls this again.
        countDownTimer?.start()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    override fun initViews() {
        val listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // While a load is running, clicks on both the submit and resend buttons are
                // ignored.
                if(isLoading) return
                if (v.id == R.id.motify_btn) {
                    submitChange()
                } else if (v.id == R.id.get_code) {
                    sendVerificationCode(newPhone, object : CaptchaSendCallback {

                        // Before the request goes out, the old code is cleared, the field takes
                        // focus and the running timer stops.
                        override fun onStart() {
                            codeInput?.setText("")
                            codeInput?.requestFocus()
                            cancelCountDown()
                        }

                        // The 60-second lockout restarts, and the keyboard opens 50 ms later
                        // through weakHandler.
                        override fun onSuccess(data: d<h>) {
                            countingDown = true
                            startCountDown()
                            refreshGetCodeButton()
                            weakHandler.postDelayed({
                                KeyboardUtils.showKeyboard(activity, codeInput)
                            }, 50)
                        }

                        override fun onFailure(data: d<h>, bugout:Int) {

                        }
                    })
                }
            }
        }

        codeInput?.let {
            bindCaptchaInputListener(it, object : PhoneTextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Spaces are stripped before counting, so "12 34" counts as 4 and empty text
                    // counts as 0.
                    val code = if (TextUtils.isEmpty(s)) 0 else PhoneFormatter.stripSpaces(s.toString()).length
                    // Below four characters, the default style comes back only if codeEntered is
                    // set. At four or more, submitChange runs without a button press.
                    if (code < 4) {
                        if (codeEntered) {
                            codeEntered = false
                            applyDefaultStyle()
                        }
                    } else {
                        submitChange()
                    }
                    updateInputTextSize()
                    refreshGetCodeButton()
                    updateSubmitState()
                }
            })
        }
        codeView?.setOnClickListener(listener)
        submitButton?.setOnClickListener(listener)

        // Tapping the page background closes the keyboard.
        rootView?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    KeyboardUtils.hideKeyboard(activity)
                }
            })
        }
    }


    private var accountCallback: com.bytedance.sdk.account.d.b.a.a_2? = null
    private var submitting = false


    private fun submitChange() {
        // Repeat calls are ignored while a request is pending, and both callback overrides clear
        // this flag.
        if (submitting) return
        KeyboardUtils.hideKeyboard(activity)
        // The callback is built on the first submit and reused for every later one.
        if (accountCallback == null) {
            accountCallback = object : com.bytedance.sdk.account.d.b.a.a_2() {

                // This clears submitting, saves newPhone through IAccountDepend and shows the
                // success toast even when the view is gone. Only when the view is live and data is
                // not null does it queue ReportChangePhoneRunnable for 900 ms later and request
                // fresh user details.
                override fun d(data: d<com.bytedance.sdk.account.d.a.a_2>?) {
                    submitting = false
                    com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend::class.java).saveOriginPhone(newPhone)
                    ToastUtils.showToast(BaseApplication.appContext, "更换成功")
                    if (isViewCreated && data != null) {
                        HandlerTaskQueue.postDelayed(ReportChangePhoneRunnable, 900)
                        com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend::class.java).getUserInfoDetail(object : IAccountDepend.UserInfoCallback{})
                    }
                }

                // This clears submitting and reports "fail". When the view is live and data is not
                // null, it also toasts data.f.
                override fun a(data: d<com.bytedance.sdk.account.d.a.a_2>?,bugout:Int) {
                    submitting = false
                    reportChangeResult(false)
                    if (isViewCreated && data != null) {
                        ToastUtils.showToast(context, data.f)
                    }
                }

                override fun e(error: com.bytedance.sdk.account.api.a.b_2?) {
                    d(error as d<com.bytedance.sdk.account.d.a.a_2>?)
                }
            }
        }
        val code = PhoneFormatter.stripSpaces(codeInput?.text.toString())
        submitting = true
        // The call passes newPhone, the space-stripped code, an empty string and the shared
        // callback to accountApi's a method. Nothing is sent when accountApi is null.
        accountApi?.a(newPhone, code, "", accountCallback)
    }

    private var codeEntered = false

    /**
     * Nothing happens without an activity. Submit is enabled only at exactly four characters, so
     * "1234" gives alpha 1 while "123" or "12345" gives 0.5.
     */
    private fun updateSubmitState() {
        val isActive = activity != null
        if (!isActive) {
            return
        }
        val code = PhoneFormatter.stripSpaces(codeInput?.text.toString()).length
        val enabled = code == 4
        submitButton?.let {
            it.isEnabled = enabled
        }
        submitButton?.let {
            it.alpha = if (enabled) 1f else 0.5f
        }
    }

    /**
     * The divider and the code text go back to their normal colours.
     */
    private fun applyDefaultStyle() {
        splitLine?.let {
            it.setBackgroundColor(resources.getColor(R.color.line_color_l0))
        }

        codeInput?.let {
            it.setTextColor(resources.getColor(R.color.font_color_f0))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled so its callbacks stop once the fragment is destroyed.
        cancelCountDown()
    }

    /**
     * A "change_phone_result" event is sent with "result" set to "success" or "fail".
     */
    fun reportChangeResult(isSuccess: Boolean) {
        val logParams = HashMap<String, Any>()
        if (isSuccess) {
            logParams["result"] = "success"
        } else {
            logParams["result"] = "fail"
        }
        EventReporter.reportEvent("change_phone_result", logParams)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    object ReportChangePhoneRunnable : Runnable {

        /**
         * It runs 900 ms after a successful change and passes "change_phone" to
         * ActivityGroupFinisher.finishActivities.
         */
        override fun run() {
            ActivityGroupFinisher.finishActivities("change_phone")
        }
    }
}
