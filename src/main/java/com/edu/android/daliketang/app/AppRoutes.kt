package com.edu.android.daliketang.app

import com.bytedance.router.Router

/**
 * The app's route table: every "//host/path" the code opens, with the screen that answers it.
 * SmartRouterHelper.initRouter registers it once the router is initialised. Screens are named by
 * class, as the router's generated tables name them.
 */
object AppRoutes {
    @JvmStatic
    fun register() {
        Router.addRoute("//launch", "com.edu.android.daliketang.activity.MainActivity")
        // account (issue 6): login, password recover/change, phone change
        Router.addRoute("//account/msg_or_password_login", "com.edu.android.daliketang.account.activity.MsgOrPasswordLoginActivity")
        Router.addRoute("//account/msg_login_input_captcha", "com.edu.android.daliketang.account.activity.MsgLoginInputCaptchaActivity")
        Router.addRoute("//account/password_recover_input_number", "com.edu.android.daliketang.account.activity.PasswordRecoverInputNumberActivity")
        Router.addRoute("//account/password_recover_input_captcha", "com.edu.android.daliketang.account.activity.PasswordRecoverInputCaptchaActivity")
        Router.addRoute("//account/password_recover_input_new_password", "com.edu.android.daliketang.account.activity.PasswordRecoverInputNewPasswordActivity")
        Router.addRoute("//account/password_change_input_captcha", "com.edu.android.daliketang.account.activity.PasswordChangeInputCaptchaActivity")
        Router.addRoute("//account/password_change_input_new_password", "com.edu.android.daliketang.account.activity.PasswordChangeInputNewPasswordActivity")
        Router.addRoute("//mine/motifyPhoneInput", "com.edu.android.daliketang.account.activity.MotifyPhoneInputActivity")
        Router.addRoute("//mine/motifyPhoneEditCode", "com.edu.android.daliketang.account.activity.MotifyPhoneEditCodeActivity")
    }
}
