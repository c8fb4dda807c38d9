/*
 * Hosts the phone-number step of password recovery. setLayout inflates the container and adds a
 * PasswordRecoverInputNumberFragment that carries the intent's "phoneNum" extra, and initView
 * blanks the title and hides the right button. The screen closes itself in onResume once the
 * account service reports a login. When it finishes while logged in, it opens any route that
 * ClassRoomInterceptor holds pending for the "to_page" extra.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.network2.ClassRoomInterceptor
import com.edu.android.daliketang.account.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouteUri
class PasswordRecoverInputNumberActivity : AccountBaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    private var fragment = PasswordRecoverInputNumberFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                        changeQuickRedirect, false, 2552).isSupported) {
            return
        }
        // setSlideable is called before super.onCreate, so the flag is already set when the base
        // class's creation steps run.
        setSlideable(false)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 2553).isSupported) {
            return
        }
        super.onResume()
        // The login check runs on every resume, so coming back to this screen after logging in
        // elsewhere closes it at once.
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
        if (accountDepend.isLogin) {
            finish()
        }
    }


    override fun setLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                        2554).isSupported) {
            return
        }
        setContentView(R.layout.account_password_recover_input_number_activity)
        val bundle = Bundle()
        bundle.putString("phoneNum", intent.getStringExtra("phoneNum"))
        fragment.arguments = bundle
        // After a recreation the fragment manager restores the tagged fragment by itself.
        // Returning here stops a second copy from being added on top of it.
        if (supportFragmentManager.findFragmentByTag("login_fragment") != null) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.account_fragment_container, fragment,
            "login_fragment")
        transaction.commit()
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                        2555).isSupported) {
            return
        }
        setCTitle("")
        mRightBtn.setText("")
        setRightBtnVisibility(false)
        setRightBtnEnable(false)
    }

    override fun initData(savedInstanceState: Bundle?): Boolean {
        return false
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                        2556).isSupported) {
            return
        }
        // The activity is finished first. The redirect below runs only for a logged-in user whose
        // "to_page" extra is non-empty and has a pending route.
        super.finish()
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
        if (!accountDepend.isLogin) {
            return
        }
        if (intent != null) {
            val toPage = intent.getStringExtra("to_page")
            if (!TextUtils.isEmpty(toPage)) {
                val route = ClassRoomInterceptor.getInstance()
                    .getPendingRoute(toPage)
                if (route != null) {
                    // The pending entry for toPage is removed before the route is opened.
                    ClassRoomInterceptor.getInstance()
                        .removePendingRoute(toPage)
                    RouteOpener.openRoute(this, route)
                }
            }
        }
    }

    override fun initSkin() {}

}
