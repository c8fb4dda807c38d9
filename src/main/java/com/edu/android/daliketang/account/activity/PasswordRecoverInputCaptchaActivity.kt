/*
 * Shows the password-recovery captcha step: the activity hands its "phoneNum" extra to a
 * PasswordRecoverInputCaptchaFragment and adds that fragment once under the tag "login_fragment".
 * On every resume it asks the account service whether a user is logged in, and closes itself if
 * so. Closing then uses the same check to open any route that ClassRoomInterceptor holds for the
 * "to_page" extra, removing that route before opening it.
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
class PasswordRecoverInputCaptchaActivity : AccountBaseActivity() {

  private var recoverFragment: PasswordRecoverInputCaptchaFragment = PasswordRecoverInputCaptchaFragment()

  public override fun onCreate(savedInstanceState: Bundle?) {
    setSlideable(false)
    super.onCreate(savedInstanceState)
  }

  public override fun initSkin() {
  }

  /**
   * Coming back here after a login has finished elsewhere closes this screen, which in turn runs
   * the pending-route step in finish.
   */
  public override fun onResume() {
    super.onResume()
    val accountService = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
    val hasLogin = accountService.isLogin
    if (hasLogin) {
      finish()
    }
  }

  public override fun setLayout() {
    setContentView(R.layout.account_password_recover_input_captcha_activity)
    val args = Bundle()
    args.putString("phoneNum", intent.getStringExtra("phoneNum"))
    recoverFragment.setArguments(args)
    // Guards against adding a second copy when the tagged fragment already exists, such as after
    // recreation. The arguments set above then go to an unused instance.
    if (supportFragmentManager.findFragmentByTag("login_fragment") != null) {
      return
    }
    val fragmentManager = supportFragmentManager
    val ft = fragmentManager.beginTransaction()
    ft.add(R.id.account_fragment_container, recoverFragment, "login_fragment")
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
          RouteOpener.openRoute(this@PasswordRecoverInputCaptchaActivity, pendingRoute)
        }
      }
    }
  }
}
