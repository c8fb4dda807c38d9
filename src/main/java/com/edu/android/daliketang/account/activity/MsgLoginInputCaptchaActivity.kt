/*
 * Hosts the captcha entry step of SMS login in a MsgLoginInputCaptchaFragment, passing on the
 * phoneNum intent extra as a fragment argument. Whenever the screen resumes while the account
 * service reports a login, it finishes itself. Its finish override then checks for a to_page extra
 * with a pending route in ClassRoomInterceptor, and if one exists it removes that route and opens
 * it.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.network2.ClassRoomInterceptor
import com.edu.android.daliketang.account.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouteUri
class MsgLoginInputCaptchaActivity : BaseActivity2() {

    /**
     * Created along with the activity and attached in setLayout, where its arguments are set
     * before the transaction commits.
     */
    private var captchaFragment = MsgLoginInputCaptchaFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, MsgLoginInputCaptchaActivity.changeQuickRedirect, false, 2305).isSupported) {
            return
        }
        // Swipe-to-dismiss is turned off, and this is set before super.onCreate runs.
        setSlideable(false)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2306).isSupported) {
            return
        }
        super.onResume()
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
        // Any resume while logged in closes the screen, and the pending-route handling in finish
        // follows.
        if (accountDepend.isLogin) {
            finish()
        }
    }

    override fun setLayout() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2307).isSupported) {
            return
        }
        setContentView(R.layout.account_msg_login_input_captcha_activity)
        val bundle = Bundle()
        // A missing extra puts null into the bundle, and the fragment then receives no number.
        bundle.putString("phoneNum", intent.getStringExtra("phoneNum"))
        captchaFragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.account_fragment_container, captchaFragment, "login_fragment")
        transaction.commit()
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2308).isSupported) {
            return
        }
        setCTitle("")
        // The right button is blanked, hidden and disabled, and the title is left empty.
        mRightBtn.text = ""
        setRightBtnVisibility(false)
        setRightBtnEnable(false)
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2309).isSupported) {
            return
        }
        // super.finish always runs first. The route steps after it run only when logged in, so
        // leaving without a login opens nothing.
        super.finish()
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
        if (!accountDepend.isLogin) {
            return
        }
        val intent = intent
        if (intent != null) {
            val toPage = intent.getStringExtra("to_page")
            if (!TextUtils.isEmpty(toPage)) {
                val pendingRoute = ClassRoomInterceptor.getInstance().getPendingRoute(toPage)
                if (pendingRoute != null) {
                    // The route is removed before it is opened, so it is used once and a later
                    // finish for the same to_page finds nothing.
                    ClassRoomInterceptor.getInstance().removePendingRoute(toPage)
                    RouteOpener.openRoute(this, pendingRoute)
                }
            }
        }
    }

    override fun initData(bundle: Bundle?): Boolean {
        return false
    }

    override fun initSkin() {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
