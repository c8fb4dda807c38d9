/*
 * Reuses the reset captcha fragment, changing only the login type it reports to 13.
 */
package com.edu.android.daliketang.account.activity

class PasswordChangeInputCaptchaFragment: PasswordResetInputCaptchaFragment() {

  override fun getLoginType(): Int {
    return 13
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
