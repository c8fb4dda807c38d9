/*
 * Shows the step where a new password is entered. The activity copies "phoneNum", "ticket" and
 * "code_type" from its intent into the arguments of a PasswordChangeInputNewPasswordFragment, and
 * adds that fragment once under the tag "login_fragment". When it finishes and the account service
 * reports a login, it opens the route that ClassRoomInterceptor holds for the "to_page" extra,
 * removing that route first so it opens a single time.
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
class PasswordChangeInputNewPasswordActivity : AccountBaseActivity() {

  private var newPasswordFragment: PasswordChangeInputNewPasswordFragment = PasswordChangeInputNewPasswordFragment()

  public override fun onCreate(savedInstanceState: Bundle?) {
    setSlideable(false)
    super.onCreate(savedInstanceState)
  }

  public override fun initSkin() { }

  public override fun setLayout() {
    setContentView(R.layout.account_password_change_input_new_password_activity)

    val args = Bundle()
    args.putString("phoneNum", intent.getStringExtra("phoneNum"))
    args.putString("ticket", intent.getStringExtra("ticket"))
    // Falls back to 4 when the intent carries no "code_type" extra.
    args.putInt("code_type", intent.getIntExtra("code_type", 4))
    newPasswordFragment.setArguments(args)

    // Skip when the fragment manager already holds the tagged fragment, for example after
    // recreation, so no second copy is added.
    if (supportFragmentManager.findFragmentByTag("login_fragment") != null) {
      return
    }
    val fragmentManager = supportFragmentManager
    val ft = fragmentManager.beginTransaction()
    ft.add(R.id.account_fragment_container, newPasswordFragment, "login_fragment")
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
   * The route check runs after super.finish, so a pending route opens as this screen closes. A
   * null or empty "to_page" opens nothing.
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
          RouteOpener.openRoute(this@PasswordChangeInputNewPasswordActivity, pendingRoute)
        }
      }
    }
  }
}
