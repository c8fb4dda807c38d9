/*
 * Hosts the new-password step of password recovery, with the form itself in
 * PasswordRecoverInputNewPasswordFragment. setLayout copies the phoneNum and ticket extras from
 * the launching intent into the fragment's arguments, then places the fragment in the container.
 * Each time the screen resumes while the account service reports a login, it closes itself. finish
 * then opens any route stored in ClassRoomInterceptor under the to_page extra.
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
class PasswordRecoverInputNewPasswordActivity : AccountBaseActivity() {

    private var inputFragment = PasswordRecoverInputNewPasswordFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        setSlideable(false)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        // Once recovery has ended in a login, coming back to this screen closes it, and that call
        // runs the pending-route handling in finish.
        if (accountDepend.isLogin) {
            finish()
        }
    }

    override fun setLayout() {
        setContentView(R.layout.account_password_recover_input_new_password_activity)
        val bundle = Bundle()
        bundle.putString("phoneNum", intent.getStringExtra("phoneNum"))
        bundle.putString("ticket", intent.getStringExtra("ticket"))
        inputFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.account_fragment_container, inputFragment, "login_fragment")
            .commit()
    }

    override fun initView() {
        setCTitle("")
        mRightBtn.text = ""
        setRightBtnVisibility(false)
        setRightBtnEnable(false)
    }

    override fun initData(savedInstanceState: Bundle?): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        // super.finish has already run, so the screen closes even when no one is logged in and no
        // route follows.
        if (!accountDepend.isLogin) {
            return
        }
        // Once logged in, open the route that was waiting for this login, if any
        val intent = intent
        if (null != intent) {
            val toPage = intent.getStringExtra("to_page")
            if (!TextUtils.isEmpty(toPage)) {
                val uri = ClassRoomInterceptor.getInstance().getPendingRoute(toPage)
                if (uri != null) {
                    // Removing the route before opening it means each stored route is used only
                    // once.
                    ClassRoomInterceptor.getInstance().removePendingRoute(toPage)
                    RouteOpener.openRoute(this, uri)
                }
            }
        }
    }

    override fun initSkin() {}
}
