/*
 * Runs a screen where the user types a new password and submits it. onCreateView binds the
 * password field, the visibility toggle and the confirm button. initData reads phoneNum, ticket
 * and code_type from the arguments and syncs the UI, and every text change reruns the same three
 * steps: text size, confirm-button state and toggle visibility. Tapping confirm calls
 * removeCoverView, which sends the password as a passport request when the login type is 13, or
 * otherwise through accountApi with a reused callback that can show a captcha and resubmit. On
 * success the session is persisted, a toast shows and the activity finishes three seconds later.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.click.NetHelper
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.AlphanumericValidator
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.captcha.CaptchaController
import com.edu.android.daliketang.account.model.AccountSession
import com.google.gson.Gson

class PasswordChangeInputNewPasswordFragment: AccountBaseFragment() {

    /**
     * Built on the first non-13 submit and kept afterwards, so the captcha retry in its own
     * handler passes this same instance back to accountApi.
     */
    private var changeCallback: com.bytedance.sdk.account.api.b.c_2? = null
    private var effectivePwd:EditText? = null
    private var btnChangePwdState:ImageView? = null
    private var btnConfirmBtn:View? = null
    private var viewRoot:View? = null
    private var phoneNum:String? = null
    private var ticket:String? = null
    private var codeType:Int? =null
    /**
     * Flipped by the toggle icon; openPrivacyPolicyPage reads it to pick the icon and input type.
     */
    private var mIsPwdVisible : Boolean = false
    /**
     * Only used to post the delayed finish; NoOpHandler ignores messages, so only posted Runnables
     * do anything.
     */
    private val handler = WeakHandler(NoOpHandler)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.account_password_change_input_new_password_fragment,container,false)
        btnChangePwdState = rootView.findViewById(R.id.change_password_state)
        effectivePwd = rootView.findViewById(R.id.new_password_edit_text)
        btnConfirmBtn = rootView.findViewById(R.id.confirm_btn)
        viewRoot = rootView
        return rootView
    }

    /**
     * Turns the confirm button off, then applies text size, button state, visibility mode and
     * toggle visibility for the current text, so the screen starts out consistent.
     */
    override fun initData(saveInstance: Bundle?) {
        super.initData(saveInstance)
        phoneNum = arguments?.getString("phoneNum")
        ticket = arguments?.getString("ticket")
        // Bundle.getInt gives 0 when the key is missing, so codeType is null only when there are
        // no arguments at all, and only then does getLoginType fall back to 6.
        codeType = arguments?.getInt("code_type")
        btnConfirmBtn?.isEnabled = false
        openUserAgreementPage()
        showCoverView()
        openPrivacyPolicyPage()
        dismissToast()
    }

    /**
     * Sets the field's text size from its contents: 24 once any character is present and 16 when
     * empty, e.g. typing the first letter jumps the size from 16 to 24.
     */
    private fun openUserAgreementPage(){
        if (!effectivePwd?.text.isNullOrEmpty()) {
            effectivePwd?.textSize = 24f
        } else {
            effectivePwd?.textSize = 16f
        }
    }

    /**
     * The selection is read before inputType changes and set again afterwards so the cursor stays
     * where it was. This also replaces the field's filters with AlphanumericInputFilter plus a
     * 12-character limit, overriding any filters set earlier.
     */
    private fun openPrivacyPolicyPage(){
        val start = effectivePwd?.selectionStart
        val end = effectivePwd?.selectionEnd
        if (mIsPwdVisible) {
            btnChangePwdState?.setImageResource(R.drawable.account_password_visible)
            effectivePwd?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            btnChangePwdState?.setImageResource(R.drawable.account_password_invisible)
            effectivePwd?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        if(start != null && end != null){
            effectivePwd?.setSelection(start, end)
        }
        effectivePwd?.filters = arrayOf(AlphanumericInputFilter, InputFilter.LengthFilter(12))
    }

    /**
     * INVISIBLE rather than GONE keeps the toggle's layout space while the field is empty.
     */
    private fun dismissToast(){
        if(activity != null){
            val count = effectivePwd?.text?.length ?: 0
            if(count>0) btnChangePwdState?.visibility = View.VISIBLE
            else btnChangePwdState?.visibility = View.INVISIBLE
        }
    }


    override fun initViews() {
        val onClickListener = View.OnClickListener { v ->
            if (isLoading) return@OnClickListener
            val id = v.id
            if(id ==R.id.confirm_btn){
                val password = effectivePwd?.text.toString()
                // The button is only enabled from 6 characters, but this check also trims: "  ab
                // " has length 6 and enables the button, yet trims to 2 and sends nothing.
                if (!TextUtils.isEmpty(password) && password.trim().length>=4) {
                    removeCoverView()
                }
            }else if (id == R.id.change_password_state) {
                mIsPwdVisible = !mIsPwdVisible
                openPrivacyPolicyPage()
            }
        }
        // Returning "" drops the inserted text. A non-alphanumeric insertion also shows a toast;
        // otherwise the source is kept unchanged.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source != null) {
                if (source.length == 0)
                    return@InputFilter ""
                else if (!AlphanumericValidator.isAlphanumeric(source)) {
                    ToastUtils.show(activity, "密码含非法字符")
                    return@InputFilter ""
                }
                source
            }
            else ""
        }
        effectivePwd?.filters = arrayOf(filter, InputFilter.LengthFilter(12))
        effectivePwd?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including ones the filters shrank, so size, button and toggle
            // always match the final text.
            override fun afterTextChanged(s: Editable) {
                openUserAgreementPage()
                showCoverView()
                dismissToast()
            }
        })
        btnChangePwdState?.setOnClickListener(onClickListener)
        btnConfirmBtn?.setOnClickListener(onClickListener)
        // Tapping anywhere on the background closes the soft keyboard.
        viewRoot?.setOnClickListener( View.OnClickListener {
            KeyboardUtils.hideSoftInputAndroid(activity)
        })
    }

    private fun showCoverView(){
        if (activity != null) {
            // Elvis binds tighter than >=, so this reads (length ?: 0) >= 6; with 5 characters the
            // button is disabled and drawn at alpha 0.5, with 6 it is enabled at full alpha.
            val valid = effectivePwd?.text?.length?:0>=6
            btnConfirmBtn?.isEnabled = valid
            btnConfirmBtn?.alpha = if (valid) 1.0f else 0.5F
        }
    }

    /**
     * Stops early with no network or when isValidPhone rejects phoneNum (null is tested as an
     * empty string). Otherwise it starts the loading state, which the callbacks below end with
     * cancelLoading.
     */
    private fun removeCoverView(){
        if (!NetHelper.checkNetwork(true)) {
            return;
        }
        KeyboardUtils.hideSoftInputAndroid(activity)

        if(!isValidPhone(phoneNum?:"")) return
        // The !! requires the fragment view to exist with both ids present; findViewCached returns
        // null once the view is gone.
        startLoading(findViewCached<MediumTextView>(R.id.confirm_btn)!!, findViewCached<ImageView>(R.id.confirm_btn_loading)!!)
        /**修改密码和重设密码分别处理 */
        var loginType = getLoginType()

        // Type 13 posts to the password-change path with the password, mix_mode and ticket. Every
        // other type goes through accountApi.
        if (loginType == 13) {
            val passportApi = com.bytedance.sdk.account.b.d.a()
            val params: MutableMap<String, String> = LinkedHashMap()
            // The ticket falls back to an empty string when the arguments gave none.
            params["password"] = com.bytedance.common.utility.o.c((effectivePwd?.text).toString())
            params["mix_mode"] = "1"
            params["ticket"] = ticket ?: ""
            passportApi.a("/passport/password/change/", params,
                    object : com.bytedance.sdk.account.api.a.a_2<com.bytedance.sdk.account.api.d.b_2>() {
                        override fun a(response: com.bytedance.sdk.account.api.d.b_2?) {
                            // Success parses the returned data into an AccountSession and persists
                            // it. Both persistLoginState callbacks do the same thing, so the
                            // screen finishes whichever way persisting ends.
                            if (response != null && response.b) {
                                EcTeaUtils.buttonClick("change_password_page", "change_password_confirm", "success")
                                val data = response.p
                                if (data != null) {
                                    val session = Gson().fromJson(data.toString(), AccountSession::class.java)
                                    persistLoginState({
                                        captchaVerifier?.dismiss()
                                        cancelLoading(findViewCached<MediumTextView>(R.id.confirm_btn),findViewCached<ImageView>(R.id.confirm_btn_loading))
                                        // Marks the captcha screen to finish when it resumes, so
                                        // returning there does not leave the flow open.
                                        PasswordChangeInputCaptchaActivity.setFinishOnResume(true)
                                        showToast("修改成功!")
                                        // Waits 3000 ms so the toast can be read before the host
                                        // activity closes; getActivity() may be null by then, in
                                        // which case nothing happens.
                                        handler.postDelayed(object : Runnable {
                                            override fun run() {
                                                getActivity()?.finish()
                                            }
                                        }, 3000L)
                                    },
                                            {
                                                captchaVerifier?.dismiss()
                                                cancelLoading(findViewCached<MediumTextView>(R.id.confirm_btn),findViewCached<ImageView>(R.id.confirm_btn_loading))
                                                PasswordChangeInputCaptchaActivity.setFinishOnResume(true)
                                                showToast("修改成功!")
                                                handler.postDelayed(object : Runnable {
                                                    override fun run() {
                                                        getActivity()?.finish()
                                                    }
                                                }, 3000L)
                                            },
                                            session, ServiceManager.getService(IAccountDepend::class.java).originPhone)
                                }
                            } else {
                                // The failure text is logged, shown only when non-empty, and the
                                // loading state is cleared so the user can retry.
                                EcTeaUtils.buttonClick("change_password_page", "change_password_confirm", "fail ${response?.f}")
                                if(!TextUtils.isEmpty(response?.f)) ToastUtils.show(activity, response?.f)
                                cancelLoading(findViewCached<MediumTextView>(R.id.confirm_btn),findViewCached<ImageView>(R.id.confirm_btn_loading))
                            }
                        }
                    })
        } else {
            if(changeCallback == null){
                changeCallback = object: com.bytedance.sdk.account.api.b.c_2() {
                    override fun e(response: com.bytedance.sdk.account.api.d.e?) {
                        EcTeaUtils.buttonClick("change_password_page", "change_password_confirm", "success")
                        if (response != null) {
                            // The session is only persisted when both j and j.a() are non-null;
                            // otherwise the success event is logged but loading is not cancelled
                            // here.
                            if (response.j != null && response.j.a() != null) {
                                val gson = Gson()
                                val session = gson.fromJson(response.j.b().toString(), AccountSession::class.java)
                                persistLoginState({
                                    captchaVerifier?.dismiss()
                                    cancelLoading(findViewCached<MediumTextView>(R.id.confirm_btn),findViewCached<ImageView>(R.id.confirm_btn_loading))
                                    // Same post-success flow as the type-13 branch, except it
                                    // flags the reset-captcha screen instead.
                                    PasswordResetInputCaptchaActivity.setShouldFinish(true)
                                    showToast("修改成功!")
                                    handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            getActivity()?.finish()
                                        }
                                    }, 3000L)
                                },
                                        {
                                            captchaVerifier?.dismiss()
                                            cancelLoading(findViewCached<MediumTextView>(R.id.confirm_btn),findViewCached<ImageView>(R.id.confirm_btn_loading))
                                            PasswordResetInputCaptchaActivity.setShouldFinish(true)
                                            showToast("修改成功!")
                                            handler.postDelayed(object : Runnable {
                                                override fun run() {
                                                    getActivity()?.finish()
                                                }
                                            }, 3000L)
                                        },
                                        session, ServiceManager.getService(IAccountDepend::class.java).originPhone)
                            }
                        }
                    }

                    override fun a(response: com.bytedance.sdk.account.api.d.e?, errorCode: Int) {
                        EcTeaUtils.buttonClick("change_password_page", "change_password_confirm", "fail ${response?.f}")
                        // Closes any open captcha dialog before showing the error, so a failed
                        // resubmit after a captcha does not leave the dialog up.
                        captchaVerifier?.dismiss()

                        if(!TextUtils.isEmpty(response?.f)) ToastUtils.show(activity, response?.f)
                        cancelLoading(findViewCached<MediumTextView>(R.id.confirm_btn),findViewCached<ImageView>(R.id.confirm_btn_loading))
                    }

                    override fun a(response: com.bytedance.sdk.account.api.d.e?, captcha: String) {
                        // A captcha can arrive after the view is gone; then it is ignored.
                        if(!isViewCreated()) return
                        captchaVerifier?.let{ c ->
                            c.showCaptchaDialog(captcha, response?.f, getLoginType(), object : CaptchaController.VerifyCallback {
                                override fun onVerified(ticket: String?) {
                                    // Resubmits the current field text with the fragment's stored
                                    // ticket and the same changeCallback, so a second captcha or
                                    // failure comes back through these handlers.
                                    accountApi?.a((effectivePwd?.text).toString(), this@PasswordChangeInputNewPasswordFragment.ticket, changeCallback)
                                }
                            })
                        }
                    }
                }
            }
            accountApi?.a((effectivePwd?.text).toString(), ticket, changeCallback)
        }
    }

    /**
     * Defaults to 6 when codeType is null; any value other than 13 takes the accountApi path.
     */
    override fun getLoginType(): Int {
        return codeType?:6
    }

    /**
     * Maps view ids to views; created on first lookup and cleared in onDestroyView.
     */
    private var mCachedViews: HashMap<Int,View?>? = null

    /**
     * 加入缓存，不频繁执行findViewById
     */
    fun <T : View> findViewCached(resId: Int): T? {
        var v: View?
        if (mCachedViews == null) {
            mCachedViews = HashMap<Int,View?>()
        }
        v = mCachedViews!!.get(resId)
        if (v == null) {
            // Without a fragment view nothing is looked up or cached; a lookup that finds nothing
            // caches null, so the next call searches again.
            val rootView = view ?: return null
            v = rootView.findViewById<View>(resId)
            mCachedViews!!.put(resId, v)
        }
        // The safe cast gives null instead of throwing when the cached view is not a T.
        return v as? T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy so a recreated view is not served stale
        // references.
        mCachedViews?.clear()
    }

    /**
     * Returns null because the views bound in onCreateView include no phone field; the next two
     * overrides do the same for captcha and protocol text.
     */
    override fun getPhoneInput(): EditText? {
        return null
    }

    override fun getCaptchaInput(): EditText? {
        return null
    }

    override fun getProtocolTextView(): TextView? {
        return null
    }

    object NoOpHandler : WeakHandler.IHandler {
        override fun handleMsg(msg: Message?) {}
    }

    /**
     * Only the character at start is tested: if it is not a letter or digit the whole insertion is
     * replaced by "", otherwise null keeps the source as typed. An empty insertion also returns
     * null.
     */
    object AlphanumericInputFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                            dstart: Int, dend: Int): CharSequence? {
            return if (source.length > start && !Character.isLetterOrDigit(source[start]))
                ""
            else
                null
        }
    }
}
