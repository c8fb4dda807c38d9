/*
 * Shows two settings rows, change phone and change password. A click on the phone row passes the
 * activity and a mine route string to g_2. A click on the password row opens a dialog that names
 * the masked phone number. Only after the confirm button passes a network check is that number
 * passed on with a captcha route. onResume rewrites the phone row's description with the masked
 * number each time the fragment resumes.
 */
package com.edu.android.daliketang.mine.activity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.g_2
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.click.NetHelper
import com.edu.android.common.dialog.style.ECDialogHelper
import com.edu.android.common.dialog.style.create
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.uiview.MineProfileEditItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SecurityFragment: BaseFragment() {
    private var changePhoneItem: MineProfileEditItem? = null
    private var changePasswordItem: MineProfileEditItem? = null
    override fun initData(bundle: Bundle?) {
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When a patch handles the call, its view is returned as is and none of the click
        // listeners below are set.
        val result = PatchProxy.proxy(arrayOf(inflater,container,savedInstanceState), this, changeQuickRedirect, false, 2959)
        if (result.isSupported) return result.result as View?
        val rootView = inflater.inflate(R.layout.mine_security_fragment, container, false)
        changePhoneItem = rootView.findViewById(R.id.security_change_phone)
        changePasswordItem = rootView.findViewById(R.id.security_change_password)
        changePhoneItem?.setOnClickListener {
            g_2.a(activity, "//mine/motifyPhoneInput").a()
        }
        changePasswordItem?.setOnClickListener {
            showCaptchaDialog()
        }
        return rootView
    }
    private fun showCaptchaDialog() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2960).isSupported) return;
        // The variable is declared first so the button lambdas can capture it. It is assigned only
        // after the dialog is built, which is why they call dialog?.dismiss().
        var dialog: Dialog? = null
        // With no stored phone there is no number to send a code to, so no dialog appears.
        if (ServiceManager.getService(IAccountDepend::class.java).getOriginPhone().isNullOrEmpty() ) {
            return
        }
        val phone = getMaskedPhone()
        // The masked value keeps the original length, e.g. 13812345678 becomes 138****5678. Any
        // length other than 11 silently skips the dialog.
        if (phone.isNullOrEmpty() || phone.length != 11) {
            return
        }
        val option = ECDialogHelper.P1Option(
            title = "修改登录密码",
            content = "将给手机 $phone 发送验证码",
            leftBtnOption = create {
                setText("取消")
                onClick = {
                    dialog?.dismiss()
                }
            },
            rightBtnOption = create {
                setText("确定")
                onClick = {
                    if (NetHelper.checkNetwork(true)) {
                        dialog?.dismiss()
                        g_2.a(activity, "//account/password_change_input_captcha").a("phoneNum", phone).a()
                    }
                }
            }
        )
        dialog = activity?.let {
            ECDialogHelper.showTitledDialog(it, option)
        }
        dialog?.show()
    }
    override fun initView() {
    }
    override fun onDestroyView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2966).isSupported) return;
        super.onDestroyView()
    }
    override fun onResume() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2961).isSupported) return;
        super.onResume()
        // takeIf ensures the string reaches index 7 before replaceRange(3, 7). A null or shorter
        // phone leaves the row text unchanged.
        ServiceManager.getService(IAccountDepend::class.java).getOriginPhone()?.takeIf { it.length >= 7 }?.let {
            changePhoneItem?.setItemDescText(it.replaceRange(3, 7, "****"))
        }
    }
    /**
     * Returns null when the account has no phone. Otherwise four characters are replaced by four,
     * so the length is unchanged.
     */
    private fun getMaskedPhone(): String? {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2962)
        if (result.isSupported) return result.result as String?
        // Hides the middle four digits of the account phone number
        return ServiceManager.getService(IAccountDepend::class.java).originPhone?.replaceRange(3, 7, "****")
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
