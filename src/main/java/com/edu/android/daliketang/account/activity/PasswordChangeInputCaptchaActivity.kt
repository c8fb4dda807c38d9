/*
 * Shows the password-change captcha step: the activity passes its "phoneNum" extra to a
 * PasswordChangeInputCaptchaFragment, adds that fragment once under the tag "login_fragment", and
 * clears the title and right button. The companion flag is shared by every instance, so other code
 * can make whichever instance resumes next close itself. On finish, if the account service reports
 * a login, the route that ClassRoomInterceptor holds under the "to_page" extra is removed and then
 * opened.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.network2.ClassRoomInterceptor
import com.edu.android.daliketang.account.R

@RouteUri
class PasswordChangeInputCaptchaActivity : AccountBaseActivity() {

  private var captchaFragment: PasswordChangeInputCaptchaFragment = PasswordChangeInputCaptchaFragment()

  companion object {
    // When set, the activity closes itself on its next resume
    private var finishOnResume = false
    // Static setter, so it works without an instance; the flag is read in onResume and cleared
    // only in onCreate.
    fun setFinishOnResume(finish: Boolean) {
      finishOnResume = finish
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    setSlideable(false)
    // Cleared here so that a true value left by an earlier instance cannot close this new one on
    // its first resume.
    finishOnResume = false
    super.onCreate(savedInstanceState)
  }

  public override fun initSkin() { }

  public override fun onResume() {
    super.onResume()
    if (finishOnResume) {
      finish()
    }
  }

  public override fun setLayout() {
    setContentView(R.layout.account_password_change_input_captcha_activity)
    val args = Bundle()
    args.putString("phoneNum", intent.getStringExtra("phoneNum"))
    captchaFragment.setArguments(args)
    // The tagged fragment already exists when the fragment manager has restored it after
    // recreation, and adding it again would stack a duplicate.
    if (supportFragmentManager.findFragmentByTag("login_fragment") != null) {
      return
    }
    val fragmentManager = supportFragmentManager
    val ft = fragmentManager.beginTransaction()
    ft.add(R.id.account_fragment_container, captchaFragment, "login_fragment")
    ft.commit()
  }

  public override fun initView() {
    setCTitle("")

    mRightBtn.text = ""
    setRightBtnVisibility(false)
    setRightBtnEnable(false)
  }

  public override fun initData(savedInstanceState: Bundle?): Boolean {
    return false
  }

  /**
   * The route step runs after super.finish. A null or empty "to_page" opens nothing.
   */
  public override fun finish() {
    super.finish()

    val accountService = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
    if (!accountService.isLogin) {
      return
    }
    // Once logged in, continue to the route that was waiting for "to_page"
    if (null != intent) {
      val toPage: String? = intent.getStringExtra("to_page")
      if (!TextUtils.isEmpty(toPage)) {
        val pendingRoute = ClassRoomInterceptor.getInstance().getPendingRoute(toPage)
        if (pendingRoute != null) {
          ClassRoomInterceptor.getInstance().removePendingRoute(toPage)
          RouteOpener.openRoute(this@PasswordChangeInputCaptchaActivity, pendingRoute)
        }
      }
    }
  }
}
