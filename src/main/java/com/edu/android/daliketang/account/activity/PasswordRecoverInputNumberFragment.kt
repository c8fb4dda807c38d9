/*
 * Collects the phone number for password recovery and requests a captcha for it. The text-change
 * callback recomputes phoneValid from the character count. It then refreshes the captcha button's
 * enabled state, the field's text size and the delete icon's visibility, and initData runs the
 * same three refreshes after prefilling the field. A tap on the captcha button stores the field
 * text, passed through PhoneFormatter.removeSpaces, in phoneNum and sends the code through the
 * base class. A loading view shows until the callback reports success, which moves on to the
 * captcha-input route, or failure. Views come either from fields filled in onCreateView or from an
 * id cache that onDestroyView clears.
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
import com.bytedance.router.g_2
import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.d.a.h
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.utils.AndroidUtils
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ViewUtils
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.account.R
import com.edu.android.daliketang.account.format.PhoneFormatter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PasswordRecoverInputNumberFragment : AccountBaseFragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * These static accessors let the anonymous listeners below read and write the fragment's
         * private fields.
         */
        @JvmStatic
        fun getPhoneEditText(relativeFragment: PasswordRecoverInputNumberFragment): EditText? {
            return relativeFragment.phoneEditText
        }

        @JvmStatic
        fun setPhoneNum(relativeFragment: PasswordRecoverInputNumberFragment, s: String) {
            relativeFragment.phoneNum = s
        }

        @JvmStatic
        fun setPhoneValid(relativeFragment: PasswordRecoverInputNumberFragment, b: Boolean) {
            relativeFragment.phoneValid = b
        }

        /**
         * Each notify helper runs one refresh: notifyCaptchaButton calls dismissToast,
         * notifyPhoneTextSize calls openPrivacyPolicyPage and notifyDeleteIcon calls
         * showCoverView.
         */
        @JvmStatic
        fun notifyCaptchaButton(relativeFragment: PasswordRecoverInputNumberFragment) {
            if (PatchProxy.proxy(arrayOf(relativeFragment), null,
                    changeQuickRedirect, true, 2565).isSupported) {
                return
            }
            relativeFragment.dismissToast()
        }

        @JvmStatic
        fun notifyPhoneTextSize(relativeFragment: PasswordRecoverInputNumberFragment) {
            if (PatchProxy.proxy(arrayOf(relativeFragment), null,
                    changeQuickRedirect, true, 2566).isSupported) {
                return
            }
            relativeFragment.openPrivacyPolicyPage()
        }

        @JvmStatic
        fun notifyDeleteIcon(relativeFragment: PasswordRecoverInputNumberFragment) {
            if (PatchProxy.proxy(arrayOf(relativeFragment), null,
                    changeQuickRedirect, true, 2567).isSupported) {
                return
            }
            relativeFragment.showCoverView()
        }
    }


    private var rootView: View? = null
    private var deletePhoneView: ImageView? = null
    private var captchaView: TextView? = null
    private var phoneEditText: EditText? = null
    private var privacyAgreementView: TextView? = null

    /**
     * Only the text-change callback writes this flag. It is true when the field holds 11
     * characters after space removal, and it decides whether the captcha button is enabled.
     */
    private var phoneValid = false

    /**
     * Filled from the field when the captcha button is tapped, and read back through
     * openUserAgreementPage for the send and for the next route. It is null until the first tap.
     */
    private var phoneNum: String? = null

    /**
     * findViewCached creates this map on first use, and onDestroyView empties it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val proxy = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState), this,
            changeQuickRedirect, false, 2559)
        // When a supported patch supplies the view, the inflation below is skipped.
        if (proxy.isSupported) {
            return proxy.result as View?
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.account_password_recover_input_number_fragment, container, false)
        privacyAgreementView = view.findViewById(R.id.user_and_privacy_agreement)
        phoneEditText = view.findViewById(R.id.phone_edit_text)
        captchaView = view.findViewById(R.id.get_captcha_view)
        deletePhoneView = view.findViewById(R.id.edit_phone_del)
        // rootView is kept so that initViews can hide the keyboard when the user taps outside the
        // controls.
        rootView = view
        return view
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                changeQuickRedirect, false, 2560).isSupported) {
            return
        }
        super.initData(savedInstanceState)
        // A missing arguments bundle or a missing "phoneNum" entry falls back to an empty string.
        val phoneNumber = if (arguments != null
            && arguments!!.getString("phoneNum") != null) {
            arguments!!.getString("phoneNum")
        } else {
            ""
        }
        // Only a number that passes isValidPhone is prefilled; otherwise the field keeps its
        // current text.
        if (isValidPhone(phoneNumber)) {
            phoneEditText?.setText(phoneNumber)
        }
        // These three calls bring the text size, the delete icon and the captcha button in line
        // with the field text and phoneValid, without waiting for a text-change callback.
        openPrivacyPolicyPage()
        showCoverView()
        dismissToast()
    }


    private fun openPrivacyPolicyPage() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                        2561).isSupported) {
            return
        }

        // A null field also takes this branch, because null == null holds, so the !! is never
        // reached and the assignment does nothing. Example: empty text gives 16sp and "138" gives
        // 24sp.
        if (phoneEditText?.text == null || phoneEditText?.text!!.isEmpty()) {
            phoneEditText?.textSize = 16f
        } else {
            phoneEditText?.textSize = 24f
        }
    }

    private fun dismissToast() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 2562).isSupported) {
            return
        }
        // A disabled button is dimmed to half opacity; an enabled one is drawn fully opaque.
        captchaView?.isEnabled = phoneValid
        captchaView?.alpha = if (phoneValid) 1.0f else 0.5f
    }

    /**
     * Returns phoneNum as last stored by the captcha click. This is the number passed to
     * sendVerificationCode and to the next screen.
     */
    fun openUserAgreementPage(): String? {
        return phoneNum
    }

    override fun initViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                        2563).isSupported) {
            return
        }
        val clickListener = object : View.OnClickListener {

            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this,
                                changeQuickRedirect, false, 2575).isSupported) {
                    return
                }
                // Taps are ignored while isLoading is true, so a send in progress cannot be
                // started again and the field cannot be cleared mid-request.
                if (isLoading) {
                    return
                }
                when (view.id) {
                    R.id.get_captcha_view -> {
                        // phoneNum is stored before the send, so openUserAgreementPage returns the
                        // number as it was typed at the moment of the tap.
                        setPhoneNum(this@PasswordRecoverInputNumberFragment,
                                PhoneFormatter.removeSpaces(getPhoneEditText(this@PasswordRecoverInputNumberFragment)?.text.toString()))
                        sendVerificationCode(openUserAgreementPage(), object : CaptchaSendCallback {
                            override fun onStart() {
                                if (PatchProxy.proxy(arrayOf(), this,
                                                changeQuickRedirect, false, 2578).isSupported) {
                                    return
                                }
                                // The captcha button and its loading image are looked up through
                                // the id cache. The non-null casts expect both ids to exist in the
                                // layout.
                                startLoading(findViewCached(R.id.get_captcha_view) as MediumTextView, findViewCached(R.id.get_captcha_view_loading) as ImageView)
                            }

                            override fun onSuccess(response: d<h>) {
                                if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false,
                                                2576).isSupported) {
                                    return
                                }
                                EcTeaUtils.buttonClick("find_password_page", "send_msg","success")
                                // The captcha button is refreshed from phoneValid. Then the
                                // loading view is cancelled and g_2.a is handed the captcha-input
                                // route path along with the phoneNum value.
                                notifyCaptchaButton(this@PasswordRecoverInputNumberFragment)
                                cancelLoading(findViewCached(R.id.get_captcha_view) as MediumTextView?, findViewCached(R.id.get_captcha_view_loading) as ImageView?)
                                g_2.a(activity, "//account/password_recover_input_captcha")
                                        .a("phoneNum", openUserAgreementPage())
                                        .a()
                            }

                            override fun onFailure(response: d<h>, code: Int) {
                                if (PatchProxy.proxy(arrayOf(response, code), this, changeQuickRedirect,
                                                false, 2577).isSupported) {
                                    return
                                }
                                cancelLoading(findViewCached(R.id.get_captcha_view) as MediumTextView?, findViewCached(R.id.get_captcha_view_loading) as ImageView?)
                                // Logs a failure event whose label is "fail " followed by the
                                // response's f value; the integer code is not used.
                                EcTeaUtils.buttonClick("find_password_page", "send_msg","fail " + response.f)
                            }
                        })
                    }
                    R.id.edit_phone_del -> getPhoneEditText(this@PasswordRecoverInputNumberFragment)?.setText("")
                }
            }
        }
        // When phoneEditText is null, no watcher is bound and the refreshes in afterTextChanged
        // never run.
        phoneEditText?.let {
            bindPhoneInputListener(it, object : PhoneTextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    if (PatchProxy.proxy(arrayOf(s, start, count, after), this,
                                    changeQuickRedirect, false, 2571).isSupported) {
                        return
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (PatchProxy.proxy(arrayOf(s, start, before, count), this,
                                    changeQuickRedirect, false, 2572).isSupported) {
                        return
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (PatchProxy.proxy(arrayOf(s), this,
                                    changeQuickRedirect, false, 2573).isSupported) {
                        return
                    }
                    // Example: text with 11 characters after PhoneFormatter.removeSpaces sets
                    // phoneValid to true, while 10 or 12 characters, or an empty field, set it to
                    // false. phoneValid is written before the refreshes below so that the captcha
                    // button reads the new value.
                    setPhoneValid(this@PasswordRecoverInputNumberFragment, if (s.isNotEmpty()) PhoneFormatter.removeSpaces(s.toString()).length == 11 else false)
                    notifyCaptchaButton(this@PasswordRecoverInputNumberFragment)
                    notifyPhoneTextSize(this@PasswordRecoverInputNumberFragment)
                    notifyDeleteIcon(this@PasswordRecoverInputNumberFragment)
                }
            })

        }
        captchaView?.setOnClickListener(clickListener)
        deletePhoneView?.setOnClickListener(clickListener)
        // A tap on the root view that no child consumes hides the soft keyboard.
        rootView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this,
                                changeQuickRedirect, false, 2574).isSupported) {
                    return
                }
                KeyboardUtils.hideKeyboard(activity)
            }
        })
        // Enlarges the delete icon's touch target by 10dp, converted to pixels.
        ViewUtils.expandTouchArea(deletePhoneView, AndroidUtils.dpToPx(10f))

    }

    /**
     * 如果输入框中有内容，长度大于0，显示删除图标，否则隐藏
     */
    private fun showCoverView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 2564).isSupported) {
            return
        }
        // GONE, unlike INVISIBLE, also frees the icon's space in the layout while the field is
        // empty.
        if (getPhoneEditText(this)?.text.toString().isNotEmpty()) {
            deletePhoneView?.visibility = View.VISIBLE
        } else {
            deletePhoneView?.visibility = View.GONE
        }
    }

    /**
     * These overrides give AccountBaseFragment the phone field, the agreement text view and a
     * login type of 4. getCaptchaInput returns null because none of the fields bound here is a
     * captcha input.
     */
    override fun getPhoneInput(): EditText? {
        return phoneEditText
    }

    override fun getCaptchaInput(): EditText? {
        return null
    }

    override fun getProtocolTextView(): TextView? {
        return privacyAgreementView
    }

    override fun getLoginType(): Int {
        return 4
    }

    fun findViewCached(id: Int): View? {
        var proxy = PatchProxy.proxy(arrayOf(id), this,
                changeQuickRedirect, false, 2568)
        if(proxy.isSupported) {
            return proxy.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing key and a cached null both read as null here, so an id that is not found in
        // the view is looked up again on every call.
        var view = viewCache!![id]
        if (view == null) {
            // Before the view exists, or after it is destroyed, this returns null and caches
            // nothing.
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 2569).isSupported) {
            return
        }
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                        false, 2570).isSupported) {
            return
        }
        super.onDestroyView()
        // The cache is cleared after the view is destroyed, so later lookups search the new view
        // hierarchy instead of returning views from the old one.
        clearViewCache()
    }

}
